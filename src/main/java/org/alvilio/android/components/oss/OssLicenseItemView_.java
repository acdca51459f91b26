/*
 * An open-source-license list item that inflates its layout and then makes its container
 * clickable, forwarding clicks to containerClicked. The object listens to its own notifier: init_
 * registers it there during construction, and the first onFinishInflate inflates the layout and
 * fires the notifier, which runs onViewChanged once the child views exist.
 */
package org.alvilio.android.components.oss;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.alvilio.android.R;

public final class OssLicenseItemView_
    extends OssLicenseItemView
    implements HasViews, OnViewChangedListener {

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public OssLicenseItemView_(Context context) {
    super(context);
    init_();
  }

  /**
   * Triggers inflation and listener wiring right away, because a view built in code gets no
   * inflation callback.
   */
  public static OssLicenseItemView build(Context context) {
    OssLicenseItemView_ instance = new OssLicenseItemView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // Inflation and notification happen once per instance; a later call only reaches the
    // superclass.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.components_ossLicenses_adapter_listView_item, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // This instance's notifier is current only while this object registers on it, then the
    // previous one comes back, so the listener is not attached to another object's notifier.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    View view_viewById_containerView = (View) hasViews.internalFindViewById(R.id.containerView);
    // If the layout has no containerView, no click handler is set and nothing fails.
    if (view_viewById_containerView!= null) {
      view_viewById_containerView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          OssLicenseItemView_.this.containerClicked();
        }
      }
      );
    }
  }

}
