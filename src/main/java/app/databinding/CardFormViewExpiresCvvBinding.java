/*
 * Binds the expiry and CVV views, which are inflated straight into an existing parent, and exposes
 * the CVV input with its TextInputLayout and the month and year spinners. Because the inflated
 * views become children of parent, the parent itself is the root the binding wraps and searches.
 * bind finds four ids in order and throws naming the first absent one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.audiencemedia.app1928.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

public final class CardFormViewExpiresCvvBinding implements ViewBinding {
  /**
   * Typed as a plain View rather than a layout class, since it is whatever parent the caller
   * supplied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText cardCvvField;

  @NonNull
  public final TextInputLayout cardCvvTip;

  @NonNull
  public final AppCompatSpinner spinnerExpiresOnMonth;

  @NonNull
  public final AppCompatSpinner spinnerExpiresOnYear;

  private CardFormViewExpiresCvvBinding(@NonNull View rootView,
      @NonNull TextInputEditText cardCvvField, @NonNull TextInputLayout cardCvvTip,
      @NonNull AppCompatSpinner spinnerExpiresOnMonth,
      @NonNull AppCompatSpinner spinnerExpiresOnYear) {
    this.rootView = rootView;
    this.cardCvvField = cardCvvField;
    this.cardCvvTip = cardCvvTip;
    this.spinnerExpiresOnMonth = spinnerExpiresOnMonth;
    this.spinnerExpiresOnYear = spinnerExpiresOnYear;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload: a parent is mandatory, and a null one fails at requireNonNull with
   * the message parent before anything is inflated.
   */
  @NonNull
  public static CardFormViewExpiresCvvBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // This two-argument inflate attaches the views to parent, so bind below runs on parent rather
    // than on the view the call returns.
    inflater.inflate(R.layout.card_form_view_expires_cvv, parent);
    return bind(parent);
  }

  @NonNull
  public static CardFormViewExpiresCvvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_cvv_field;
      TextInputEditText cardCvvField = ViewBindings.findChildViewById(rootView, id);
      if (cardCvvField == null) {
        break missingId;
      }

      id = R.id.card_cvv_tip;
      TextInputLayout cardCvvTip = ViewBindings.findChildViewById(rootView, id);
      if (cardCvvTip == null) {
        break missingId;
      }

      id = R.id.spinner_expires_on_month;
      AppCompatSpinner spinnerExpiresOnMonth = ViewBindings.findChildViewById(rootView, id);
      if (spinnerExpiresOnMonth == null) {
        break missingId;
      }

      id = R.id.spinner_expires_on_year;
      AppCompatSpinner spinnerExpiresOnYear = ViewBindings.findChildViewById(rootView, id);
      if (spinnerExpiresOnYear == null) {
        break missingId;
      }

      // No cast is needed because rootView is stored as a plain View.
      return new CardFormViewExpiresCvvBinding(rootView, cardCvvField, cardCvvTip,
          spinnerExpiresOnMonth, spinnerExpiresOnYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
