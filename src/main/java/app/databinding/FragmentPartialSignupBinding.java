/*
 * Binds the partial sign-up screen, a ConstraintLayout holding a button, two EditTexts, two
 * indicator ImageViews, a RecyclerView and several TextViews. inflate builds the tree and hands
 * its root to bind. bind resolves twelve ids in a fixed order and stops at the first missing one
 * with a NullPointerException naming it, otherwise building the binding. The root is not looked up
 * by id; it is cast and stored twice, as rootView and as fragmentPartialSignupTitle.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.audiencemedia.app1928.R;

public final class FragmentPartialSignupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPartialNext;

  @NonNull
  public final EditText etPartialAccountId;

  @NonNull
  public final EditText etPartialEmail;

  @NonNull
  public final ImageView fragmentPartialSignupAccountidOptionIndicator;

  @NonNull
  public final TextView fragmentPartialSignupAccountidOptionSubtitle;

  @NonNull
  public final ImageView fragmentPartialSignupEmailOptionIndicator;

  @NonNull
  public final TextView fragmentPartialSignupEmailOptionSubtitle;

  @NonNull
  public final TextView fragmentPartialSignupEmailOptionTitle;

  @NonNull
  public final RecyclerView fragmentPartialSignupExtraOptions;

  /**
   * The field name follows the layout id fragment_partial_signup_option_accounid_title spelled as
   * it stands, so the id and the lookup must change together.
   */
  @NonNull
  public final TextView fragmentPartialSignupOptionAccounidTitle;

  @NonNull
  public final TextView fragmentPartialSignupSubtitle;

  /**
   * Although it is a separate field, this is the root view, so any change made through it, such as
   * padding or visibility, applies to the whole screen.
   */
  @NonNull
  public final ConstraintLayout fragmentPartialSignupTitle;

  /**
   * Named after the layout id textView2, which bind looks up as R.id.textView2.
   */
  @NonNull
  public final TextView textView2;

  private FragmentPartialSignupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPartialNext, @NonNull EditText etPartialAccountId,
      @NonNull EditText etPartialEmail, @NonNull ImageView fragmentPartialSignupAccountidOptionIndicator,
      @NonNull TextView fragmentPartialSignupAccountidOptionSubtitle,
      @NonNull ImageView fragmentPartialSignupEmailOptionIndicator,
      @NonNull TextView fragmentPartialSignupEmailOptionSubtitle,
      @NonNull TextView fragmentPartialSignupEmailOptionTitle,
      @NonNull RecyclerView fragmentPartialSignupExtraOptions,
      @NonNull TextView fragmentPartialSignupOptionAccounidTitle,
      @NonNull TextView fragmentPartialSignupSubtitle,
      @NonNull ConstraintLayout fragmentPartialSignupTitle, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.btnPartialNext = btnPartialNext;
    this.etPartialAccountId = etPartialAccountId;
    this.etPartialEmail = etPartialEmail;
    this.fragmentPartialSignupAccountidOptionIndicator = fragmentPartialSignupAccountidOptionIndicator;
    this.fragmentPartialSignupAccountidOptionSubtitle = fragmentPartialSignupAccountidOptionSubtitle;
    this.fragmentPartialSignupEmailOptionIndicator = fragmentPartialSignupEmailOptionIndicator;
    this.fragmentPartialSignupEmailOptionSubtitle = fragmentPartialSignupEmailOptionSubtitle;
    this.fragmentPartialSignupEmailOptionTitle = fragmentPartialSignupEmailOptionTitle;
    this.fragmentPartialSignupExtraOptions = fragmentPartialSignupExtraOptions;
    this.fragmentPartialSignupOptionAccounidTitle = fragmentPartialSignupOptionAccounidTitle;
    this.fragmentPartialSignupSubtitle = fragmentPartialSignupSubtitle;
    this.fragmentPartialSignupTitle = fragmentPartialSignupTitle;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartialSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartialSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the ConstraintLayout root itself; attaching is a separate addView
    // that runs only when asked and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_partial_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already inflated view of this layout; it must be a ConstraintLayout, which is first
   * checked at the cast before textView2's lookup, once ten other lookups have passed.
   */
  @NonNull
  public static FragmentPartialSignupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are checked top to bottom and the first absent one is reported; for example, with both
      // btn_partial_next and textView2 gone, the message names btn_partial_next.
      id = R.id.btn_partial_next;
      Button btnPartialNext = ViewBindings.findChildViewById(rootView, id);
      if (btnPartialNext == null) {
        break missingId;
      }

      id = R.id.et_partial_account_id;
      EditText etPartialAccountId = ViewBindings.findChildViewById(rootView, id);
      if (etPartialAccountId == null) {
        break missingId;
      }

      id = R.id.et_partial_email;
      EditText etPartialEmail = ViewBindings.findChildViewById(rootView, id);
      if (etPartialEmail == null) {
        break missingId;
      }

      id = R.id.fragment_partial_signup_accountid_option_indicator;
      ImageView fragmentPartialSignupAccountidOptionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPartialSignupAccountidOptionIndicator == null) {
        break missingId;
      }

      id = R.id.fragment_partial_signup_accountid_option_subtitle;
      TextView fragmentPartialSignupAccountidOptionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPartialSignupAccountidOptionSubtitle == null) {
        break missingId;
      }

      id = R.id.fragment_partial_signup_email_option_indicator;
      ImageView fragmentPartialSignupEmailOptionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPartialSignupEmailOptionIndicator == null) {
        break missingId;
      }

      id = R.id.fragment_partial_signup_email_option_subtitle;
      TextView fragmentPartialSignupEmailOptionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPartialSignupEmailOptionSubtitle == null) {
        break missingId;
      }

      id = R.id.fragment_partial_signup_email_option_title;
      TextView fragmentPartialSignupEmailOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPartialSignupEmailOptionTitle == null) {
        break missingId;
      }

      id = R.id.fragment_partial_signup_extra_options;
      // The generic result is cast on assignment, so a view with this id that isn't a RecyclerView
      // throws ClassCastException here rather than reaching the missing-id path.
      RecyclerView fragmentPartialSignupExtraOptions = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPartialSignupExtraOptions == null) {
        break missingId;
      }

      id = R.id.fragment_partial_signup_option_accounid_title;
      TextView fragmentPartialSignupOptionAccounidTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPartialSignupOptionAccounidTitle == null) {
        break missingId;
      }

      id = R.id.fragment_partial_signup_subtitle;
      TextView fragmentPartialSignupSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPartialSignupSubtitle == null) {
        break missingId;
      }

      // No lookup and no id update happen here: a root that isn't a ConstraintLayout throws
      // ClassCastException, and a later failure still reports the id set on the next line.
      ConstraintLayout fragmentPartialSignupTitle = (ConstraintLayout) rootView;

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // rootView is cast a second time here and is the same object passed as
      // fragmentPartialSignupTitle.
      return new FragmentPartialSignupBinding((ConstraintLayout) rootView, btnPartialNext,
          etPartialAccountId, etPartialEmail, fragmentPartialSignupAccountidOptionIndicator,
          fragmentPartialSignupAccountidOptionSubtitle, fragmentPartialSignupEmailOptionIndicator,
          fragmentPartialSignupEmailOptionSubtitle, fragmentPartialSignupEmailOptionTitle,
          fragmentPartialSignupExtraOptions, fragmentPartialSignupOptionAccounidTitle,
          fragmentPartialSignupSubtitle, fragmentPartialSignupTitle, textView2);
    }
    // Example: if only fragment_partial_signup_subtitle is missing, ten lookups pass, id holds the
    // subtitle id, and the message ends in id/fragment_partial_signup_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
