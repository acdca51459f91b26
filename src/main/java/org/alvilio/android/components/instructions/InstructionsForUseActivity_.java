/*
 * Subclass of InstructionsForUseActivity that hooks view-change callbacks into its lifecycle and
 * offers an intent builder for launching it. During onCreate it puts its own notifier in the
 * static slot, registers itself as listener, and then sets the layout. Each setContentView
 * overload fires that notifier, which calls back into onViewChanged and the inherited no-argument
 * onCreate. IntentBuilder_ starts the activity from either a fragment or a context.
 */
package org.alvilio.android.components.instructions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InstructionsForUseActivity_ extends InstructionsForUseActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's one so that the listener registration
        // inside init_ attaches here; the returned notifier is kept for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back so the static slot is left as it was found.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after registration, so this call's notification reaches
        // onViewChanged.
        setContentView(org.alvilio.android.R.layout.activity_instructions_for_use);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast driven by the caller's expected type; a mismatch fails with
        // ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Notifying after the content is in place lets the listener see the new views; since every
        // overload does this, each content change reruns onCreate().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static InstructionsForUseActivity_.IntentBuilder_ intent(Context context) {
        return new InstructionsForUseActivity_.IntentBuilder_(context);
    }

    public static InstructionsForUseActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new InstructionsForUseActivity_.IntentBuilder_(supportFragment);
    }

    public void onViewChanged(HasViews hasViews) {
        onCreate();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<InstructionsForUseActivity_.IntentBuilder_>
    {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, InstructionsForUseActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, and fragment_ is kept so results
            // can return to the fragment.
            super(fragment.getActivity(), InstructionsForUseActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, the fragment itself starts the activity, so the result is delivered
            // to it.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // An Activity context receives the result through ActivityCompat, which also
                    // passes any options kept in lastOptions.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A plain context cannot receive a result, so the activity is started without
                    // requestCode.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
