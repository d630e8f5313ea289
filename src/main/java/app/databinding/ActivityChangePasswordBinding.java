/*
 * Gives the change-password screen typed access to its title area, three password fields with
 * their TextInputLayout wrappers, and the cancel and confirm controls. inflate builds the tree
 * from the layout resource and passes its root to bind, and bind can also be called directly with
 * an already inflated root. bind checks ten ids in a fixed order and stops at the first absent
 * one, throwing a NullPointerException whose message names that id, so it never returns a binding
 * with a null field. The root itself fills both rootView and authenticationContainer.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.audiencemedia.app1928.R;
import com.google.android.material.textfield.TextInputLayout;
import com.calnovo.baseapplication.base.presentation.custom.PasswordTextInputEditText;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: this is the root LinearLayout, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout authenticationContainer;

  /**
   * Typed as TextView, so any TextView subclass under this id binds; narrowing the type needs the
   * matching change to the lookup in bind.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView changePasswordTitle;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final PasswordTextInputEditText confirmPasswordField;

  @NonNull
  public final TextInputLayout confirmPasswordTip;

  @NonNull
  public final PasswordTextInputEditText newPasswordField;

  @NonNull
  public final TextInputLayout newPasswordTip;

  @NonNull
  public final PasswordTextInputEditText oldPasswordField;

  @NonNull
  public final TextInputLayout oldPasswordTip;

  @NonNull
  public final RelativeLayout titleContainer;

  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout authenticationContainer, @NonNull TextView cancelButton,
      @NonNull TextView changePasswordTitle, @NonNull TextView confirmButton,
      @NonNull PasswordTextInputEditText confirmPasswordField,
      @NonNull TextInputLayout confirmPasswordTip,
      @NonNull PasswordTextInputEditText newPasswordField, @NonNull TextInputLayout newPasswordTip,
      @NonNull PasswordTextInputEditText oldPasswordField, @NonNull TextInputLayout oldPasswordTip,
      @NonNull RelativeLayout titleContainer) {
    this.rootView = rootView;
    this.authenticationContainer = authenticationContainer;
    this.cancelButton = cancelButton;
    this.changePasswordTitle = changePasswordTitle;
    this.confirmButton = confirmButton;
    this.confirmPasswordField = confirmPasswordField;
    this.confirmPasswordTip = confirmPasswordTip;
    this.newPasswordField = newPasswordField;
    this.newPasswordTip = newPasswordTip;
    this.oldPasswordField = oldPasswordField;
    this.oldPasswordTip = oldPasswordTip;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout root's XML layout params have no parent to resolve against, and the
   * view stays detached for the caller to place, for example through getRoot.
   */
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns this layout's root for bind.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    // Adding after inflation, instead of inflating with attachToRoot true, keeps root as this
    // layout's view rather than parent; true here with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that isn't a LinearLayout fails with
    // ClassCastException, not with the missing-id message.
    LinearLayout authenticationContainer = (LinearLayout) rootView;
    int id;
    // Lookups run in declaration order, so when several views are absent the error names the
    // earliest; for example, with both cancel_button and title_container missing it reports
    // cancel_button.
    missingId: {
      // A lookup matches only a view whose id equals that integer.
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.change_password_title;
      TextView changePasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordTitle == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirm_password_field;
      // The generic lookup result is cast on assignment, so a view with this id but of another
      // class throws ClassCastException here instead of breaking out.
      PasswordTextInputEditText confirmPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordField == null) {
        break missingId;
      }

      id = R.id.confirm_password_tip;
      TextInputLayout confirmPasswordTip = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordTip == null) {
        break missingId;
      }

      id = R.id.new_password_field;
      PasswordTextInputEditText newPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordField == null) {
        break missingId;
      }

      id = R.id.new_password_tip;
      TextInputLayout newPasswordTip = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordTip == null) {
        break missingId;
      }

      id = R.id.old_password_field;
      PasswordTextInputEditText oldPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordField == null) {
        break missingId;
      }

      id = R.id.old_password_tip;
      TextInputLayout oldPasswordTip = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordTip == null) {
        break missingId;
      }

      id = R.id.title_container;
      RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The root is cast again here, and that same object is passed as both rootView and
      // authenticationContainer.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, authenticationContainer,
          cancelButton, changePasswordTitle, confirmButton, confirmPasswordField, confirmPasswordTip,
          newPasswordField, newPasswordTip, oldPasswordField, oldPasswordTip, titleContainer);
    }
    // Reached only through a break, so id is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
