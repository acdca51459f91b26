/*
 * Extends StandardTaskContent with AndroidAnnotations view wiring for a custom view. The
 * constructor registers the view on its own notifier. onFinishInflate inflates the task content
 * layout into the view once and fires that notifier. onViewChanged then binds six task-type
 * buttons and a done button to the matching superclass handlers. build creates an instance in code
 * and drives the same inflation path.
 */
package org.alvilio.android.components.task.standard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StandardTaskContent_
    extends StandardTaskContent
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation, so a second onFinishInflate call does not add the layout's children twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StandardTaskContent_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static StandardTaskContent build(Context context, AttributeSet attrs) {
        StandardTaskContent_ instance = new StandardTaskContent_(context, attrs);
        // Instances made in code never pass through XML inflation, so onFinishInflate is called
        // here to inflate the layout and bind the buttons.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this as the root attaches the layout's children directly to this
            // view, so findViewById in onViewChanged can reach them.
            inflate(getContext(), org.alvilio.android.R.layout.view_standard_task_content, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, including calls where the guard skipped
        // inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Registration targets whichever notifier is current. This view's own notifier is swapped
        // in around the call and the previous one restored, so the shared static state stays
        // unchanged.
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
        // Every button is looked up before any binding starts. An id absent from the inflated
        // layout yields null, and that button is skipped below.
        View taskTypeAudioButton = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.taskTypeAudioButton);
        View taskTypeNumberedListButton = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.taskTypeNumberedListButton);
        View taskTypePhotoButton = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.taskTypePhotoButton);
        View taskTypeQuizButton = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.taskTypeQuizButton);
        View taskTypeRatingButton = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.taskTypeRatingButton);
        View taskTypeTextButton = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.taskTypeTextButton);
        View doneButton = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.doneButton);
        // Each listener calls the handler on the outer instance, so clicks go to the superclass
        // methods and not to the clicked view.
        if (taskTypeAudioButton!= null) {
            taskTypeAudioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StandardTaskContent_.this.taskTypeAudioButtonClicked();
                }
            });
        }
        if (taskTypeNumberedListButton!= null) {
            taskTypeNumberedListButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StandardTaskContent_.this.taskTypeNumberedListButtonClicked();
                }
            });
        }
        if (taskTypePhotoButton!= null) {
            taskTypePhotoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StandardTaskContent_.this.taskTypePhotoButtonClicked();
                }
            });
        }
        if (taskTypeQuizButton!= null) {
            taskTypeQuizButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StandardTaskContent_.this.taskTypeQuizButtonClicked();
                }
            });
        }
        if (taskTypeRatingButton!= null) {
            taskTypeRatingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StandardTaskContent_.this.taskTypeRatingButtonClicked();
                }
            });
        }
        if (taskTypeTextButton!= null) {
            taskTypeTextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StandardTaskContent_.this.taskTypeTextButtonClicked();
                }
            });
        }
        if (doneButton!= null) {
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StandardTaskContent_.this.doneButtonClicked();
                }
            });
        }
    }

}
