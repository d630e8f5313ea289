/*
 * Binds the card form layout, a CardView holding first-name, last-name and card-number inputs, and
 * exposes the three edit fields and three TextInputLayouts. inflate creates the tree and passes
 * its root to bind. bind resolves six ids in order and either returns a fully populated binding or
 * throws naming the first missing one. The CardView cast happens only after every lookup succeeds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.audiencemedia.app1928.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CardFormViewBinding implements ViewBinding {
  /**
   * Also the value getRoot returns; no other field refers to the root.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextInputEditText cardFirstNameField;

  @NonNull
  public final TextInputLayout cardFirstNameTip;

  @NonNull
  public final TextInputEditText cardLastNameField;

  @NonNull
  public final TextInputEditText cardNumberField;

  @NonNull
  public final TextInputLayout cardNumberTip;

  /**
   * Its id is last_name_tip, without the card_ prefix the other ids share; renaming the layout id
   * means changing the lookup in bind as well.
   */
  @NonNull
  public final TextInputLayout lastNameTip;

  private CardFormViewBinding(@NonNull CardView rootView,
      @NonNull TextInputEditText cardFirstNameField, @NonNull TextInputLayout cardFirstNameTip,
      @NonNull TextInputEditText cardLastNameField, @NonNull TextInputEditText cardNumberField,
      @NonNull TextInputLayout cardNumberTip, @NonNull TextInputLayout lastNameTip) {
    this.rootView = rootView;
    this.cardFirstNameField = cardFirstNameField;
    this.cardFirstNameTip = cardFirstNameTip;
    this.cardLastNameField = cardLastNameField;
    this.cardNumberField = cardNumberField;
    this.cardNumberTip = cardNumberTip;
    this.lastNameTip = lastNameTip;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFormViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFormViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching, when requested, is done by addView below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.card_form_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFormViewBinding bind(@NonNull View rootView) {
    // Each lookup below sets id first, so the shared failure path can report exactly which view
    // was absent.
    int id;
    missingId: {
      id = R.id.card_first_name_field;
      TextInputEditText cardFirstNameField = ViewBindings.findChildViewById(rootView, id);
      if (cardFirstNameField == null) {
        break missingId;
      }

      id = R.id.card_first_name_tip;
      TextInputLayout cardFirstNameTip = ViewBindings.findChildViewById(rootView, id);
      if (cardFirstNameTip == null) {
        break missingId;
      }

      id = R.id.card_last_name_field;
      TextInputEditText cardLastNameField = ViewBindings.findChildViewById(rootView, id);
      if (cardLastNameField == null) {
        break missingId;
      }

      id = R.id.card_number_field;
      TextInputEditText cardNumberField = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberField == null) {
        break missingId;
      }

      id = R.id.card_number_tip;
      TextInputLayout cardNumberTip = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberTip == null) {
        break missingId;
      }

      id = R.id.last_name_tip;
      TextInputLayout lastNameTip = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTip == null) {
        break missingId;
      }

      // A root that passed every lookup but isn't a CardView throws ClassCastException here.
      return new CardFormViewBinding((CardView) rootView, cardFirstNameField, cardFirstNameTip,
          cardLastNameField, cardNumberField, cardNumberTip, lastNameTip);
    }
    // Example: if card_number_field is missing, the first- and last-name lookups pass, the message
    // ends with id/card_number_field, and the two later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
