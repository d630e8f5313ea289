/*
 * Binds the migration-info layout, whose root is a CoordinatorLayout, to typed fields: three text
 * views, a progress bar and a nested binding for an included app bar. The inflate methods create
 * the layout and pass its root to bind. bind resolves each id in order, wraps the app bar view in
 * its own binding and throws on the first id it cannot find. The root is also exposed through a
 * public field, alongside getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.audiencemedia.app1928.R;

import app.toolbar.AppBarBinding;

public final class ActivityGiapMigrationInfoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as rootView, made public under the layout root's own id name.
   */
  @NonNull
  public final CoordinatorLayout activityPaymentSummaryRoot;

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final MaterialTextView infoText1;

  @NonNull
  public final MaterialTextView infoText2;

  @NonNull
  public final MaterialTextView infoText3;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityGiapMigrationInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityPaymentSummaryRoot, @NonNull AppBarBinding appBar,
      @NonNull MaterialTextView infoText1, @NonNull MaterialTextView infoText2,
      @NonNull MaterialTextView infoText3, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.activityPaymentSummaryRoot = activityPaymentSummaryRoot;
    this.appBar = appBar;
    this.infoText1 = infoText1;
    this.infoText2 = infoText2;
    this.infoText3 = infoText3;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiapMigrationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiapMigrationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params, but attaching is done separately below so the
    // layout root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_giap_migration_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiapMigrationInfoBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // This field needs no lookup because the root itself is the view. The cast is done before
      // any child lookup, so a root of another type fails here with ClassCastException before any
      // id is checked.
      CoordinatorLayout activityPaymentSummaryRoot = (CoordinatorLayout) rootView;

      id = R.id.app_bar;
      // Fetched as a plain View because it is handed to AppBarBinding.bind rather than stored
      // directly.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The appBar field holds this nested binding, not the raw view. Callers reach the app bar's
      // own children through it.
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = R.id.info_text1;
      MaterialTextView infoText1 = ViewBindings.findChildViewById(rootView, id);
      if (infoText1 == null) {
        break missingId;
      }

      id = R.id.info_text2;
      MaterialTextView infoText2 = ViewBindings.findChildViewById(rootView, id);
      if (infoText2 == null) {
        break missingId;
      }

      id = R.id.info_text3;
      MaterialTextView infoText3 = ViewBindings.findChildViewById(rootView, id);
      if (infoText3 == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // Last lookup. If every earlier id resolved but this one is absent, the message names the
      // progress_bar resource.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as activityPaymentSummaryRoot, so both fields
      // refer to the same view.
      return new ActivityGiapMigrationInfoBinding((CoordinatorLayout) rootView,
          activityPaymentSummaryRoot, binding_appBar, infoText1, infoText2, infoText3, progressBar);
    }
    // id holds whichever lookup failed. For example, a missing info_text2 gives a message ending
    // in the name of that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
