/*
 * Turns ContentBlockListItemView into a view that fills itself from view_content_block_list_item.
 * build creates the view and forces inflation, for use from code. The framework's later
 * onFinishInflate call finds alreadyInflated_ set and skips the second inflation. init_ installs
 * the notifier and puts the previous one straight back, so no listener is registered on it.
 */
package org.alvilio.android.components.contentblock;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.alvilio.android.R;

public final class ContentBlockListItemView_
    extends ContentBlockListItemView
    implements HasViews {

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public ContentBlockListItemView_(Context context) {
    super(context);
    init_();
  }

  public static ContentBlockListItemView build(Context context) {
    ContentBlockListItemView_ instance = new ContentBlockListItemView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // Inflation happens only on the first call, whether it comes from build or the framework, so
    // the children are never added twice.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.view_content_block_list_item, this);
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
    // The cast is unchecked, so the caller chooses T; a wrong T fails with ClassCastException
    // where the result is assigned.
    return (T) findViewById(id);
  }
}
