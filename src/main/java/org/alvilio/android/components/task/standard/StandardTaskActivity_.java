/*
 * Extends StandardTaskActivity with AndroidAnnotations view wiring. onCreate registers the
 * activity as a listener on its own notifier. Each setContentView call then fires onViewChanged,
 * which binds the continue and skip buttons to the superclass handlers. The nested IntentBuilder_
 * builds intents aimed at this subclass and starts them from a fragment, an activity or a plain
 * context.
 */
package org.alvilio.android.components.task.standard;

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

public final class StandardTaskActivity_
    extends StandardTaskActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration always targets whichever notifier is current, so this activity's own
        // notifier is swapped in while init_ and super.onCreate run. The previous notifier is put
        // back afterwards, leaving the shared static state as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after registration, so the notifyViewChanged it triggers reaches this activity
        // and wires the buttons.
        setContentView(org.alvilio.android.R.layout.activity_new_task);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: asking for the wrong View subtype fails with ClassCastException where
        // the caller assigns the result.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the new views can already be found when
        // onViewChanged looks them up.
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

    public static StandardTaskActivity_.IntentBuilder_ intent(Context context) {
        return new StandardTaskActivity_.IntentBuilder_(context);
    }

    public static StandardTaskActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new StandardTaskActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View continueButton = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.continueButton);
        View skipButton = hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.skipButton);
        // If the layout lacks either button, that handler is simply left unbound instead of
        // failing.
        if (continueButton!= null) {
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StandardTaskActivity_.this.continueButtonClicked();
                }
            });
        }
        if (skipButton!= null) {
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StandardTaskActivity_.this.skipButtonClicked();
                }
            });
        }
        // This runs on every setContentView call, so replacing the content view again rebinds the
        // listeners and repeats this callback.
        onCreate();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<StandardTaskActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, StandardTaskActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), StandardTaskActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment-based builder starts through the fragment, so the result goes back to it.
            // An Activity context uses ActivityCompat with any stored options. Any other context,
            // such as an application context, starts without a result and ignores requestCode.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
