/*
 * Builds a view that inflates the photo task layout into itself and routes clicks on its photo and
 * reset buttons to photoButtonClicked and resetButtonClicked of PhotoTaskContentLayout. The
 * constructor registers the instance as a listener on its own OnViewChangedNotifier. Inflation in
 * onFinishInflate then fires that notifier, which calls onViewChanged to look up both buttons and
 * attach their click listeners. Create it through build, because the constructor alone adds no
 * child views and wires no buttons.
 */
package org.alvilio.android.components.task.standard.logic.photo;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhotoTaskContentLayout_
    extends PhotoTaskContentLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so any later call skips inflation and only reaches super;
     * without it the layout would be added a second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PhotoTaskContentLayout_(Context context) {
        super(context);
        init_();
    }

    public static PhotoTaskContentLayout build(Context context) {
        PhotoTaskContentLayout_ instance = new PhotoTaskContentLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), org.alvilio.android.R.layout.view_photo_task_content_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier makes this instance's notifier the current static one, so the register
        // call below is stored there; the previous notifier is put back right after, so other
        // views keep theirs.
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
        // A missing id yields null here, and that button then simply gets no listener.
        View photoButton = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.photoButton);
        View resetButton = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.resetButton);
        if (photoButton!= null) {
            photoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoTaskContentLayout_.this.photoButtonClicked();
                }
            });
        }
        if (resetButton!= null) {
            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoTaskContentLayout_.this.resetButtonClicked();
                }
            });
        }
    }

}
