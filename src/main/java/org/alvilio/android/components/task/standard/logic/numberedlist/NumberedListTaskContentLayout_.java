/*
 * The numbered-list task content view fills itself from view_numbered_list_task_content_layout on
 * its first onFinishInflate and then routes clicks on addItemButton to onAddItemButtonClicked.
 * Construction registers the object on its own notifier, and that notifier is fired only after
 * inflation, so the handler is set once the button exists.
 */
package org.alvilio.android.components.task.standard.logic.numberedlist;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NumberedListTaskContentLayout_
    extends NumberedListTaskContentLayout
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NumberedListTaskContentLayout_(Context context) {
        super(context);
        init_();
    }

    /**
     * Runs inflation directly, because no inflater calls onFinishInflate on a view made in code.
     */
    public static NumberedListTaskContentLayout build(Context context) {
        NumberedListTaskContentLayout_ instance = new NumberedListTaskContentLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates and notifies, so the layout and click handler are never
        // added twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), org.alvilio.android.R.layout.view_numbered_list_task_content_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration happens while this instance's notifier is current; the old notifier is
        // restored so other objects keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View addItemButton = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.addItemButton);
        // If addItemButton is missing, the view is left without an add handler instead of failing.
        if (addItemButton!= null) {
            addItemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NumberedListTaskContentLayout_.this.onAddItemButtonClicked();
                }
            });
        }
    }

}
