/*
 * Runs the dashboard screen on top of DashboardActivity. onCreate sets activity_dashboard, and
 * each setContentView variant then fires this activity's notifier, which calls onViewChanged.
 * onViewChanged finds the two therapy-plan buttons, sends both to onGoToTherapyPlanClicked and
 * then runs the no-argument onCreate hook. IntentBuilder_ builds an Intent for this class and
 * starts it from a Context or a Fragment.
 */
package org.alvilio.android.components.dashboard;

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

public final class DashboardActivity_
    extends DashboardActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Installs this activity's notifier globally while init_ and super.onCreate run, so the
    // registration in init_ goes to it. The previous notifier is restored before setContentView.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    // The overridden setContentView below calls notifyViewChanged, and that call is what reaches
    // onViewChanged.
    setContentView(R.layout.activity_dashboard);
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
    // Notifying after every layout change means a replaced content view gets its click listeners
    // attached again.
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

  public static DashboardActivity_.IntentBuilder_ intent(Context context) {
    return new DashboardActivity_.IntentBuilder_(context);
  }

  public static DashboardActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new DashboardActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    View view_viewById_selectTrainingTherapyPlanButtonSecondary = (View) hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.selectTrainingTherapyPlanButtonSecondary);
    View view_viewById_selectTrainingTherapyPlanButtonPrimary = (View) hasViews.internalFindViewById(org.alvilio.android.phoenix.R.id.selectTrainingTherapyPlanButtonPrimary);
    // A button missing from the current layout is skipped instead of failing; both buttons lead to
    // the same handler.
    if (view_viewById_selectTrainingTherapyPlanButtonSecondary!= null) {
      view_viewById_selectTrainingTherapyPlanButtonSecondary.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DashboardActivity_.this.onGoToTherapyPlanClicked();
        }
      }
      );
    }
    if (view_viewById_selectTrainingTherapyPlanButtonPrimary!= null) {
      view_viewById_selectTrainingTherapyPlanButtonPrimary.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DashboardActivity_.this.onGoToTherapyPlanClicked();
        }
      }
      );
    }
    // Runs only after both listeners are attached, and again on each later setContentView, since
    // every one re-enters this method.
    onCreate();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<DashboardActivity_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, DashboardActivity_.class);
    }

    /**
     * The fragment's activity serves as the Context, and the fragment is kept so that it can
     * receive the result.
     */
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), DashboardActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A builder made from a Fragment lets the fragment get the result. An Activity context goes
      // through ActivityCompat with the options in lastOptions. Any other Context just starts the
      // activity, so requestCode is dropped and no result returns.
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
