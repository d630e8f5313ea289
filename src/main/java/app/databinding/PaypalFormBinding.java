/*
 * Holds a typed reference to the single e-mail input of paypal_form. Both inflate overloads end in
 * bind, which finds paypal_email_field below the root and returns a binding only when it exists.
 * Otherwise bind throws a NullPointerException naming that id. The root must be a LinearLayout,
 * because bind casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.audiencemedia.app1928.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Typed references to paypal_form, the PayPal account form included in
 * activity_add_payment_method.
 */
public final class PaypalFormBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as the LinearLayout that bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText paypalEmailField;

  private PaypalFormBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText paypalEmailField) {
    this.rootView = rootView;
    this.paypalEmailField = paypalEmailField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaypalFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached, and without a parent the root's layout_ attributes yield no layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaypalFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.paypal_form, parent, false);
    // Needs a non-null parent when true; adding after inflation keeps this layout's root as the
    // bound view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaypalFormBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the exception after the block can name it.
    int id;
    // With one lookup, the only way out of this block without returning is a missing
    // paypal_email_field.
    missingId: {
      id = R.id.paypal_email_field;
      TextInputEditText paypalEmailField = ViewBindings.findChildViewById(rootView, id);
      if (paypalEmailField == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a LinearLayout.
      return new PaypalFormBinding((LinearLayout) rootView, paypalEmailField);
    }
    // Here id is always R.id.paypal_email_field, since that is the only lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
