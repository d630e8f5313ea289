/*
 * Holds typed references to the add-issue dialog layout under a ConstraintLayout root. The layout
 * has two buttons of a custom conversion type, a cover image, title and message texts, a loading
 * progress bar, a Group and two guidelines. bind resolves all nine ids in field order and fails on
 * the first missing one. The constructor is private, so every instance has passed those checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.audiencemedia.app1928.R;
import com.calnovo.baseapplication.library.presentation.view.custom.CalnovoConversionButton;

public final class DialogAddIssueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnCancel and btnPositive share a type and differ only by id, so swapping the ids in the
   * layout would silently swap the buttons.
   */
  @NonNull
  public final CalnovoConversionButton btnCancel;

  @NonNull
  public final CalnovoConversionButton btnPositive;

  /**
   * A ConstraintLayout Group sets visibility and elevation on the views it references. It is found
   * by id like any other child.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ImageView ivCover;

  /**
   * leftGuide and rightGuide are Guidelines held so their positions can be read or set from code.
   */
  @NonNull
  public final Guideline leftGuide;

  @NonNull
  public final ProgressBar pbFreePurchaseLoading;

  @NonNull
  public final Guideline rightGuide;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow the field order, and bind passes its locals in the same order.
   */
  private DialogAddIssueBinding(@NonNull ConstraintLayout rootView,
      @NonNull CalnovoConversionButton btnCancel, @NonNull CalnovoConversionButton btnPositive,
      @NonNull Group contentGroup, @NonNull ImageView ivCover, @NonNull Guideline leftGuide,
      @NonNull ProgressBar pbFreePurchaseLoading, @NonNull Guideline rightGuide,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPositive = btnPositive;
    this.contentGroup = contentGroup;
    this.ivCover = ivCover;
    this.leftGuide = leftGuide;
    this.pbFreePurchaseLoading = pbFreePurchaseLoading;
    this.rightGuide = rightGuide;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddIssueBinding inflate(@NonNull LayoutInflater inflater) {
    // The dialog root is returned detached. The caller attaches it or hands it to the dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below so this call returns the dialog root rather than parent.
    View root = inflater.inflate(R.layout.dialog_add_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddIssueBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // Lookups follow field order, which here is alphabetical by field name. With both btn_cancel
      // and tv_title absent, only btn_cancel is reported.
      CalnovoConversionButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      CalnovoConversionButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.content_group;
      // A Group is a View subclass, so findChildViewById can return it and the typed assignment
      // holds.
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.left_guide;
      // Guidelines draw nothing but are still required. A layout without left_guide fails here
      // before the progress bar is checked.
      Guideline leftGuide = ViewBindings.findChildViewById(rootView, id);
      if (leftGuide == null) {
        break missingId;
      }

      id = R.id.pb_free_purchase_loading;
      ProgressBar pbFreePurchaseLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbFreePurchaseLoading == null) {
        break missingId;
      }

      id = R.id.right_guide;
      Guideline rightGuide = ViewBindings.findChildViewById(rootView, id);
      if (rightGuide == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes after all nine lookups, so it is the last check
      // bind makes.
      return new DialogAddIssueBinding((ConstraintLayout) rootView, btnCancel, btnPositive,
          contentGroup, ivCover, leftGuide, pbFreePurchaseLoading, rightGuide, tvMessage, tvTitle);
    }
    // id names the failing lookup. For example, if only tv_message is missing, the message ends in
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
