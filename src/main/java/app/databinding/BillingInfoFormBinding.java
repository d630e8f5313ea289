/*
 * Holds typed references to the four text inputs of billing_info_form. Both inflate overloads end
 * in bind, which looks up the address, city, province and country fields below the root in that
 * order. bind returns a binding only when all four exist and otherwise throws a
 * NullPointerException naming the first absent id. The root must be a LinearLayout, because bind
 * casts it.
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
 * Typed references to billing_info_form, the billing address included in
 * activity_add_payment_method.
 */
public final class BillingInfoFormBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as the LinearLayout that bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText addressField;

  @NonNull
  public final TextInputEditText cityField;

  @NonNull
  public final TextInputEditText provinceField;

  @NonNull
  public final TextInputEditText countryField;

  private BillingInfoFormBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText addressField, @NonNull TextInputEditText cityField,
      @NonNull TextInputEditText provinceField, @NonNull TextInputEditText countryField) {
    this.rootView = rootView;
    this.addressField = addressField;
    this.cityField = cityField;
    this.provinceField = provinceField;
    this.countryField = countryField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingInfoFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without layout params from its layout_ attributes and
    // attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingInfoFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.billing_info_form, parent, false);
    // Needs a non-null parent when true. The root is added after inflation, so the binding wraps
    // this layout's root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingInfoFormBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the exception after the block can name whichever field was
    // missing.
    int id;
    // Every null result breaks out of this block. Only a root holding all four fields reaches the
    // return inside it.
    missingId: {
      id = R.id.address_field;
      TextInputEditText addressField = ViewBindings.findChildViewById(rootView, id);
      if (addressField == null) {
        break missingId;
      }

      id = R.id.city_field;
      TextInputEditText cityField = ViewBindings.findChildViewById(rootView, id);
      if (cityField == null) {
        break missingId;
      }

      id = R.id.province_field;
      TextInputEditText provinceField = ViewBindings.findChildViewById(rootView, id);
      if (provinceField == null) {
        break missingId;
      }

      id = R.id.country_field;
      TextInputEditText countryField = ViewBindings.findChildViewById(rootView, id);
      if (countryField == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a LinearLayout, after all four lookups have
      // succeeded.
      return new BillingInfoFormBinding((LinearLayout) rootView, addressField, cityField,
          provinceField, countryField);
    }
    // For example, when city_field is absent, id is R.id.city_field and the message names that
    // resource in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
