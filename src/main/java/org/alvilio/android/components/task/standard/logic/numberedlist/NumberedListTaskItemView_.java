/*
 * One item row of a numbered-list task, filled from view_numbered_list_task_item on its first
 * onFinishInflate, whose deleteButton clicks go to deleteButtonClicked. init_ registers the object
 * on its own notifier during construction, and inflation fires that notifier so the delete handler
 * is attached after the row's children exist.
 */
package org.alvilio.android.components.task.standard.logic.numberedlist;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NumberedListTaskItemView_
    extends NumberedListTaskItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NumberedListTaskItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Creates a row in code and inflates it at once, since such a view gets no inflation callback.
     */
    public static NumberedListTaskItemView build(Context context) {
        NumberedListTaskItemView_ instance = new NumberedListTaskItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation and notification happen once; repeated onFinishInflate calls only reach the
        // superclass.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), org.alvilio.android.R.layout.view_numbered_list_task_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Restores whichever notifier was current before, so registering this row does not change
        // what other objects use.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View deleteButton = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.deleteButton);
        // A row layout without deleteButton simply gets no delete handler.
        if (deleteButton!= null) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NumberedListTaskItemView_.this.deleteButtonClicked();
                }
            });
        }
    }

}
