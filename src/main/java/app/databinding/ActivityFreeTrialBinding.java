/*
 * Holds typed references to the six views of the free-trial layout, whose root is a FrameLayout.
 * Both inflate methods end in bind, and callers that already have an inflated root can call bind
 * directly. bind looks up each child by id, stops at the first one it cannot find, and builds the
 * instance only when every view is present. All fields are final and set once in the private
 * constructor, so a binding stays tied to the view tree it was made from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.audiencemedia.app1928.R;

public final class ActivityFreeTrialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView activityFreeTrialContainerCv;

  @NonNull
  public final Button activityFreeTrialCtaB;

  @NonNull
  public final TextView activityFreeTrialDisclaimerTv;

  @NonNull
  public final LinearLayout activityFreeTrialLoadingContainerLl;

  @NonNull
  public final ProgressBar activityFreeTrialLoadingPb;

  @NonNull
  public final TextView activityFreeTrialMessageTv;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityFreeTrialBinding(@NonNull FrameLayout rootView,
      @NonNull CardView activityFreeTrialContainerCv, @NonNull Button activityFreeTrialCtaB,
      @NonNull TextView activityFreeTrialDisclaimerTv,
      @NonNull LinearLayout activityFreeTrialLoadingContainerLl,
      @NonNull ProgressBar activityFreeTrialLoadingPb,
      @NonNull TextView activityFreeTrialMessageTv) {
    this.rootView = rootView;
    this.activityFreeTrialContainerCv = activityFreeTrialContainerCv;
    this.activityFreeTrialCtaB = activityFreeTrialCtaB;
    this.activityFreeTrialDisclaimerTv = activityFreeTrialDisclaimerTv;
    this.activityFreeTrialLoadingContainerLl = activityFreeTrialLoadingContainerLl;
    this.activityFreeTrialLoadingPb = activityFreeTrialLoadingPb;
    this.activityFreeTrialMessageTv = activityFreeTrialMessageTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFreeTrialBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout_* attributes on the layout's root have nothing to be resolved
    // against, and nothing is attached, so the caller must add getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreeTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Attaching here would make inflate return parent
    // instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_free_trial, parent, false);
    if (attachToParent) {
      // addView(View) appends the root as the last child, keeping the layout params built from
      // parent during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreeTrialBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.activity_free_trial_container_cv;
      // Lookups run in field order, and the first null breaks out, so later ids are never looked
      // up. For example, if only the button is absent, id still holds
      // R.id.activity_free_trial_cta_b when the block exits.
      CardView activityFreeTrialContainerCv = ViewBindings.findChildViewById(rootView, id);
      if (activityFreeTrialContainerCv == null) {
        break missingId;
      }

      id = R.id.activity_free_trial_cta_b;
      Button activityFreeTrialCtaB = ViewBindings.findChildViewById(rootView, id);
      if (activityFreeTrialCtaB == null) {
        break missingId;
      }

      id = R.id.activity_free_trial_disclaimer_tv;
      TextView activityFreeTrialDisclaimerTv = ViewBindings.findChildViewById(rootView, id);
      if (activityFreeTrialDisclaimerTv == null) {
        break missingId;
      }

      id = R.id.activity_free_trial_loading_container_ll;
      LinearLayout activityFreeTrialLoadingContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (activityFreeTrialLoadingContainerLl == null) {
        break missingId;
      }

      id = R.id.activity_free_trial_loading_pb;
      ProgressBar activityFreeTrialLoadingPb = ViewBindings.findChildViewById(rootView, id);
      if (activityFreeTrialLoadingPb == null) {
        break missingId;
      }

      id = R.id.activity_free_trial_message_tv;
      TextView activityFreeTrialMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (activityFreeTrialMessageTv == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed. A root of another type therefore
      // fails with ClassCastException, not with the missing-view error.
      return new ActivityFreeTrialBinding((FrameLayout) rootView, activityFreeTrialContainerCv,
          activityFreeTrialCtaB, activityFreeTrialDisclaimerTv, activityFreeTrialLoadingContainerLl,
          activityFreeTrialLoadingPb, activityFreeTrialMessageTv);
    }
    // Reached only through a break. getResourceName turns the int id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull return contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
