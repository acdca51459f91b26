/*
 * Turns DashboardActionButton into a view that fills itself from view_dashboard_action_button. The
 * children are inflated and the notifier fired once, on the first onFinishInflate. That call comes
 * from build when the view is made in code, or from the framework when it is made from XML. The
 * notifier stays empty, since init_ installs it and at once restores the previous one.
 */
package org.alvilio.android.components.dashboard;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.alvilio.android.R;

public final class DashboardActionButton_
    extends DashboardActionButton
    implements HasViews {

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public DashboardActionButton_(Context context) {
    super(context);
    init_();
  }

  public static DashboardActionButton build(Context context) {
    DashboardActionButton_ instance = new DashboardActionButton_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // The flag keeps a second onFinishInflate call from inflating the layout into this view again.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.view_dashboard_action_button, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The unchecked cast lets callers pick the view type; a mismatch surfaces as
    // ClassCastException at the caller.
    return (T) findViewById(id);
  }
}
