/*
 * Builds a list item view that inflates the training list item layout into itself; build creates
 * and inflates the view in one step.
 */
package org.alvilio.android.components.therapyplan;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.alvilio.android.R;

public final class TherapyPlanTrainingListItemView_
    extends TherapyPlanTrainingListItemView
    implements HasViews {

  /**
   * Keeps onFinishInflate from inflating twice: build calls it once, and any later call only
   * reaches super.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public TherapyPlanTrainingListItemView_(Context context) {
    super(context);
    init_();
  }

  public static TherapyPlanTrainingListItemView build(Context context) {
    TherapyPlanTrainingListItemView_ instance = new TherapyPlanTrainingListItemView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.view_therapy_plan_training_list_item, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  /**
   * Searches only this view's children, so it finds nothing until build or onFinishInflate has
   * inflated the layout.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }
}
