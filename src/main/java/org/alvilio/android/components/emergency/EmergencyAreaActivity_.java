/*
 * Extends EmergencyAreaActivity so that it sets its layout, binds click handlers and can be
 * launched through an intent builder. During onCreate, this instance's notifier is made the
 * current one so that init_ can register the activity as a listener, and the previous notifier is
 * restored afterwards. Each setContentView call then notifies that notifier, which runs
 * onViewChanged to find views and attach handlers before calling the no-argument onCreate().
 * IntentBuilder_ starts the activity from either a Context or a Fragment.
 */
package org.alvilio.android.components.emergency;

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
import org.alvilio.android.R;

public final class EmergencyAreaActivity_
    extends EmergencyAreaActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Listener registration goes to whichever notifier is current, so this instance's notifier
    // must be in place before init_ and swapped back after super.onCreate.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    // This call still reaches this instance's notifier through the overridden setContentView, so
    // onViewChanged runs here.
    setContentView(R.layout.emergency_area_activity);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked, so a view of an unexpected type fails only where the caller assigns
    // the result.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView variant notifies, so handlers are bound again for each new view tree.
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

  public static EmergencyAreaActivity_.IntentBuilder_ intent(Context context) {
    return new EmergencyAreaActivity_.IntentBuilder_(context);
  }

  public static EmergencyAreaActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new EmergencyAreaActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    View view_viewById_addContactButton = (View) hasViews.internalFindViewById(R.id.addContactButton);
    View view_viewById_emergencyPhoto = (View) hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.emergencyPhoto);
    // These null checks let the layout leave out either view; a missing view simply gets no
    // handler.
    if (view_viewById_addContactButton!= null) {
      view_viewById_addContactButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          EmergencyAreaActivity_.this.addContactButtonClicked();
        }
      }
      );
    }
    if (view_viewById_emergencyPhoto!= null) {
      view_viewById_emergencyPhoto.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          EmergencyAreaActivity_.this.emergencyPhotoClicked();
        }
      }
      );
    }
    // This runs after the handlers are bound, so the no-argument onCreate() sees views that are
    // already wired.
    onCreate();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<EmergencyAreaActivity_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, EmergencyAreaActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The context comes from fragment.getActivity(), so the fragment should already be attached.
      super(fragment.getActivity(), EmergencyAreaActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment launch comes first so the result goes back to the fragment. An Activity context
      // launches with lastOptions, and any other context starts with no result at all, ignoring
      // requestCode.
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
