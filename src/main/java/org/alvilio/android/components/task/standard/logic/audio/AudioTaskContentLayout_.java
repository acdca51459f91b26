/*
 * The audio task content view inflates fragment_audio_task_content_layout on its first
 * onFinishInflate and then sends clicks on the record and reset buttons to recordButtonClicked and
 * resetButtonClicked. The object is its own listener: init_ registers it on its private notifier
 * during construction, and inflation fires that notifier so the handlers are attached once the
 * children exist.
 */
package org.alvilio.android.components.task.standard.logic.audio;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AudioTaskContentLayout_
    extends AudioTaskContentLayout
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AudioTaskContentLayout_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created in code gets no inflation callback, so build runs it; the returned layout is
     * ready to be placed.
     */
    public static AudioTaskContentLayout build(Context context) {
        AudioTaskContentLayout_ instance = new AudioTaskContentLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation and handler wiring happen once per instance, even if
        // onFinishInflate is called again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), org.alvilio.android.R.layout.fragment_audio_task_content_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is saved and put back right after registration, so this view
        // registers only with its own notifier.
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
        // Both lookups happen before any handler is set; either button may be absent and is then
        // skipped.
        View recordButton = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.recordButton);
        View resetButton = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.resetButton);
        // Each handler is set only if its button was found, so a layout with just one of the two
        // still works.
        if (recordButton!= null) {
            recordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioTaskContentLayout_.this.recordButtonClicked();
                }
            });
        }
        if (resetButton!= null) {
            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioTaskContentLayout_.this.resetButtonClicked();
                }
            });
        }
    }

}
