/*
 * Sets up VideoFullscreenActivity: it reads the video resource id from the intent extras and, once
 * the fullscreen video layout is set, calls the activity's no-argument onCreate. onCreate
 * registers the activity on its own OnViewChangedNotifier and injects the extras before
 * super.onCreate. Each setContentView overload then fires that notifier, so onViewChanged runs
 * after every content change. setIntent injects the extras again, so a new intent updates the id.
 * IntentBuilder_ builds the launch intent and starts the activity from a Fragment, an Activity or
 * any other Context.
 */
package org.alvilio.android.components.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public final class VideoFullscreenActivity_
    extends VideoFullscreenActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The extras are injected before super.onCreate, so the video id is already set when the
    // superclass code runs.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    // Called after super.onCreate, so the overridden setContentView below fires onViewChanged only
    // once the superclass has been created.
    setContentView(R.layout.activity_video_fullscreen);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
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

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    injectExtras_();
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // With no extras, or no such key, the id keeps its current value.
    if (extras_!= null) {
      if (extras_.containsKey(EXTRA_VIDEO_RESOURCE_ID)) {
        this.setVideoResourceId(extras_.getInt(EXTRA_VIDEO_RESOURCE_ID));
      }
    }
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<VideoFullscreenActivity_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, VideoFullscreenActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), VideoFullscreenActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A Fragment launches the activity itself so the result comes back to it. A Context that is
      // not an Activity uses plain startActivity, which takes no request code, so requestCode goes
      // unused on that path.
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

  @Override
  public void onViewChanged(HasViews hasViews) {
    onCreate();
  }

}
