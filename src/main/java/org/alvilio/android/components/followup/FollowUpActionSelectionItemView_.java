/*
 * A list item for choosing a follow-up action that fills itself from
 * list_item_follow_up_action_selection on its first onFinishInflate; build creates it in code and
 * runs that step at once, so the returned view already has its children.
 */
package org.alvilio.android.components.followup;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.alvilio.android.R;

public final class FollowUpActionSelectionItemView_
    extends FollowUpActionSelectionItemView
    implements HasViews {

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public FollowUpActionSelectionItemView_(Context context) {
    super(context);
    init_();
  }

  /**
   * A view made in code receives no inflation callback, so this call is what attaches the layout.
   */
  public static FollowUpActionSelectionItemView build(Context context) {
    FollowUpActionSelectionItemView_ instance = new FollowUpActionSelectionItemView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // The guard keeps the layout from being inflated twice if onFinishInflate is reached again,
    // for example from an XML inflater.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.list_item_follow_up_action_selection, this);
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
    return (T) findViewById(id);
  }
}
