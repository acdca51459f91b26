/*
 * Subclass of EmergencyContactListItemView that fills itself with the emergency_contact_list_item
 * layout exactly once and then tells the notifier its views changed; build creates one in code and
 * forces that step.
 */
package org.alvilio.android.components.emergency;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.alvilio.android.R;

public final class EmergencyContactListItemView_
    extends EmergencyContactListItemView
    implements HasViews {

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public EmergencyContactListItemView_(Context context) {
    super(context);
    init_();
  }

  public static EmergencyContactListItemView build(Context context) {
    EmergencyContactListItemView_ instance = new EmergencyContactListItemView_(context);
    // A view made in code gets no onFinishInflate from XML inflation, so without this call its
    // layout would stay empty.
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // The flag keeps the layout from being added twice if onFinishInflate runs again.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.emergency_contact_list_item, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Puts this view's notifier in place, then restores the previous one, leaving the shared
    // notifier unchanged.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The caller's expected type decides T; a mismatch throws ClassCastException where the result
    // is used.
    return (T) findViewById(id);
  }
}
