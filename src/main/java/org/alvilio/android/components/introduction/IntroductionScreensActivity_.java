/*
 * Subclass of IntroductionScreensActivity that keeps selectedPage across recreation and hooks
 * view-change callbacks into its lifecycle. onCreate installs this instance's notifier, and init_
 * restores selectedPage from the saved bundle and then registers the activity as listener, all
 * before super.onCreate runs. Setting the layout afterwards fires onViewChanged, which calls the
 * inherited no-argument onCreate. onSaveInstanceState writes the same "selectedPage" key that
 * restoreSavedInstanceState_ reads. IntentBuilder_ launches the activity from a fragment or a
 * context.
 */
package org.alvilio.android.components.introduction;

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

public final class IntroductionScreensActivity_ extends IntroductionScreensActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the registration in init_ attach here; the
        // previous one is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the restore, so the view-change callback already sees the saved page.
        setContentView(org.alvilio.android.R.layout.activity_introduction_screens);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Restoring before super.onCreate means superclass code already reads the saved
        // selectedPage, not its initial value.
        restoreSavedInstanceState_(savedInstanceState);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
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

    public static IntroductionScreensActivity_.IntentBuilder_ intent(Context context) {
        return new IntroductionScreensActivity_.IntentBuilder_(context);
    }

    public static IntroductionScreensActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new IntroductionScreensActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in restoreSavedInstanceState_; saving page 2 makes the
        // next onCreate set selectedPage to 2.
        outState.putInt("selectedPage", selectedPage);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A first launch has no bundle, so selectedPage keeps its initial value.
        if (savedInstanceState == null) {
            return;
        }
        // If a non-null bundle lacks the key, getInt returns 0, selecting the first page.
        selectedPage = savedInstanceState.getInt("selectedPage");
    }

    public void onViewChanged(HasViews hasViews) {
        // Each content change notice reruns the inherited no-argument onCreate.
        onCreate();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntroductionScreensActivity_.IntentBuilder_>
    {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, IntroductionScreensActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The host activity acts as the context; fragment_ is kept so results reach the
            // fragment.
            super(fragment.getActivity(), IntroductionScreensActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment starts the activity so its own onActivityResult gets the result.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // An Activity context gets the result via ActivityCompat, along with any
                    // options in lastOptions.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot take a result, so requestCode is not passed
                    // on.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
