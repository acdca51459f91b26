/*
 * A story continue button that inflates view_story_continue_button into itself and sends clicks on
 * its continueButton child to continueButtonClicked. Construction registers the object on its own
 * notifier; the first onFinishInflate inflates the layout and fires that notifier, so the click
 * listener is attached only once the child exists.
 */
package org.alvilio.android.components.story;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.alvilio.android.R;

public final class StoryContinueButton_
    extends StoryContinueButton
    implements HasViews, OnViewChangedListener {

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public StoryContinueButton_(Context context) {
    super(context);
    init_();
  }

  /**
   * Creates the view in code and runs inflation straight away, since no inflater calls
   * onFinishInflate for it.
   */
  public static StoryContinueButton build(Context context) {
    StoryContinueButton_ instance = new StoryContinueButton_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // Only the first call inflates and notifies; repeat calls go straight to the superclass.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.view_story_continue_button, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Registration happens while this instance's notifier is current, and the previous notifier is
    // restored right after.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    View view_viewById_continueButton = (View) hasViews.internalFindViewById(R.id.continueButton);
    // A missing continueButton leaves the view without a click handler instead of throwing.
    if (view_viewById_continueButton!= null) {
      view_viewById_continueButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          StoryContinueButton_.this.continueButtonClicked();
        }
      }
      );
    }
  }

}
