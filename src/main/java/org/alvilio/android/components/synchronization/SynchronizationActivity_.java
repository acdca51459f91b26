/*
 * The synchronization screen attaches activity_synchronization in onCreate, then binds the retry
 * button and runs the superclass's no-argument onCreate from onViewChanged. Each setContentView
 * overload fires this activity's notifier, so button wiring and setup happen after the views exist
 * and again on any later layout change.
 */
package org.alvilio.android.components.synchronization;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.alvilio.android.R;

public final class SynchronizationActivity_
    extends SynchronizationActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This activity's notifier is swapped in while super.onCreate runs, so listeners registered
    // there go to it; the old one is restored before the layout is set.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    // Setting the layout last fires onViewChanged, which wires the retry button and calls
    // onCreate().
    setContentView(R.layout.activity_synchronization);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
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
  public void onViewChanged(HasViews hasViews) {
    View view_viewById_buttonRetry = (View) hasViews.internalFindViewById(R.id.buttonRetry);
    // Without a buttonRetry view, retry clicks are simply not handled.
    if (view_viewById_buttonRetry!= null) {
      view_viewById_buttonRetry.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SynchronizationActivity_.this.buttonRetryClicked$app_phoenixRelease();
        }
      }
      );
    }
    // Runs after the click listener is set, so the setup code can rely on the retry button being
    // wired.
    onCreate();
  }

}
