/*
 * Gives typed access to the children of the fragment_signup layout. inflate builds the hierarchy
 * and casts its root to ScrollView. The private constructor then resolves each field in
 * declaration order through find, one lookup per id. There is no public bind, so a binding can
 * only come from inflate. The first id that find cannot resolve ends construction with a
 * NullPointerException naming that resource, so no field is ever left null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.audiencemedia.app1928.R;
import com.google.android.material.textfield.TextInputLayout;

/** Binding for the sign-up layout, fragment_signup. */
public final class FragmentSignupBinding implements ViewBinding {
  /**
   * The inflated layout's top view; the cast in inflate requires it to be a ScrollView.
   */
  @NonNull private final ScrollView rootView;
  @NonNull public final ImageView closeButton;
  /**
   * Each EditText below is paired with a TextInputLayout field that has the same stem ending in
   * Tip, and each is looked up by its own id.
   */
  @NonNull public final TextInputLayout emailTip;
  @NonNull public final EditText emailField;
  @NonNull public final TextInputLayout firstNameTip;
  @NonNull public final EditText firstNameField;
  @NonNull public final TextInputLayout lastNameTip;
  @NonNull public final EditText lastNameField;
  @NonNull public final TextInputLayout accountIdTip;
  @NonNull public final EditText accountIdField;
  @NonNull public final TextInputLayout passwordTip;
  @NonNull public final EditText passwordField;
  @NonNull public final TextInputLayout confirmPasswordTip;
  @NonNull public final EditText confirmPasswordField;
  @NonNull public final CheckBox optOutMarketingCheckbox;
  @NonNull public final TextView checkboxDescription;
  @NonNull public final Button createAccountButton;
  @NonNull public final TextView termsOfServiceButton;
  @NonNull public final RecyclerView fragmentSignupFormExtraAuthOptionsRv;

  /**
   * find's generic return type is inferred from each field's type. A view of a different class
   * under one of these ids therefore fails here with a ClassCastException, not later when the
   * field is used.
   */
  private FragmentSignupBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
    closeButton = find(rootView, R.id.close_button);
    emailTip = find(rootView, R.id.email_tip);
    emailField = find(rootView, R.id.email_field);
    firstNameTip = find(rootView, R.id.firstName_tip);
    firstNameField = find(rootView, R.id.firstName_field);
    lastNameTip = find(rootView, R.id.lastName_tip);
    lastNameField = find(rootView, R.id.lastName_field);
    accountIdTip = find(rootView, R.id.account_id_tip);
    accountIdField = find(rootView, R.id.account_id_field);
    passwordTip = find(rootView, R.id.password_tip);
    passwordField = find(rootView, R.id.password_field);
    confirmPasswordTip = find(rootView, R.id.confirm_password_tip);
    confirmPasswordField = find(rootView, R.id.confirm_password_field);
    optOutMarketingCheckbox = find(rootView, R.id.opt_out_marketing_checkbox);
    checkboxDescription = find(rootView, R.id.checkbox_description);
    createAccountButton = find(rootView, R.id.create_account_button);
    termsOfServiceButton = find(rootView, R.id.terms_of_service_button);
    fragmentSignupFormExtraAuthOptionsRv = find(rootView, R.id.fragment_signup_form_extra_auth_options_rv);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentSignupBinding((ScrollView) root);
  }

  /**
   * Searches rootView's descendants for the id and returns the view typed as the caller expects. A
   * null result becomes a NullPointerException whose message carries the resource's full name in
   * package:type/entry form.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
