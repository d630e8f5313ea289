/*
 * Binds payment_summary as a tree. The outer binding finds three included layouts by their include
 * ids and hands each found root to a nested binding's bind, then finds the progress bar.
 * PaymentSummaryViewBinding in turn binds its own include through PaymentInformationViewBinding,
 * so one call to PaymentSummaryBinding.bind walks down to the payment detail text views. Lookups
 * run in a fixed order, and the first absent id ends the walk with a NullPointerException naming
 * it. A nested bind that fails throws from inside the walk, before any later outer lookup runs.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.audiencemedia.app1928.R;

/** Typed references to payment_summary and the views it includes. */
public final class PaymentSummaryBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as the LinearLayout that bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the error view's own binding rather than a view, so callers reach its title, message,
   * image and button through it.
   */
  @NonNull
  public final ErrorViewBinding errorViewId;

  @NonNull
  public final PaymentMethodCallToActionBinding paymentMethodCallToActionId;

  /**
   * Nested binding for the summary include, which itself carries the payment information binding.
   */
  @NonNull
  public final PaymentSummaryViewBinding paymentSummaryViewId;

  @NonNull
  public final ProgressBar progressBar;

  private PaymentSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull ErrorViewBinding errorViewId,
      @NonNull PaymentMethodCallToActionBinding paymentMethodCallToActionId,
      @NonNull PaymentSummaryViewBinding paymentSummaryViewId, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.errorViewId = errorViewId;
    this.paymentMethodCallToActionId = paymentMethodCallToActionId;
    this.paymentSummaryViewId = paymentSummaryViewId;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes give no layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_summary, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSummaryBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Each include's id replaces its layout's root id, so the included roots are found by the
      // include ids and bound with their own bindings, which throw if their views are absent.
      id = R.id.error_view_id;
      // Found as a plain View because only the include root is needed here; ErrorViewBinding.bind
      // then casts it to LinearLayout.
      View errorViewId = ViewBindings.findChildViewById(rootView, id);
      if (errorViewId == null) {
        break missingId;
      }
      // Binding immediately means a view missing inside error_view throws before
      // payment_method_call_to_action_id is looked up.
      ErrorViewBinding binding_errorViewId = ErrorViewBinding.bind(errorViewId);

      id = R.id.payment_method_call_to_action_id;
      View paymentMethodCallToActionId = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodCallToActionId == null) {
        break missingId;
      }
      // The include is bound as soon as it is found, so a failure inside it stops the walk here.
      PaymentMethodCallToActionBinding binding_paymentMethodCallToActionId =
          PaymentMethodCallToActionBinding.bind(paymentMethodCallToActionId);

      id = R.id.payment_summary_view_id;
      View paymentSummaryViewId = ViewBindings.findChildViewById(rootView, id);
      if (paymentSummaryViewId == null) {
        break missingId;
      }
      // This call also binds payment_information_view_id, so the whole payment detail subtree is
      // checked at this step.
      PaymentSummaryViewBinding binding_paymentSummaryViewId =
          PaymentSummaryViewBinding.bind(paymentSummaryViewId);

      // Looked up last, so any broken include is reported before a missing progress bar.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a LinearLayout, after every lookup has
      // succeeded.
      return new PaymentSummaryBinding((LinearLayout) rootView, binding_errorViewId,
          binding_paymentMethodCallToActionId, binding_paymentSummaryViewId, progressBar);
    }
    // id names the step that broke out; for example, payment_summary_view_id when that include is
    // absent. Failures inside nested binds never get here, because they throw from their own bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Typed references to payment_summary_view, whose root is included as {@link #paymentSummaryRoot}. */
  public static final class PaymentSummaryViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found only below this include's root, like every lookup in this binding.
     */
    @NonNull
    public final Button btnDelete;

    @NonNull
    public final Button btnUpdate;

    /**
     * Bound from the include id payment_information_view_id inside this layout.
     */
    @NonNull
    public final PaymentInformationViewBinding paymentInformationViewId;

    /**
     * The same object that getRoot returns, exposed with the View type.
     */
    @NonNull
    public final View paymentSummaryRoot;

    private PaymentSummaryViewBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
        @NonNull Button btnUpdate, @NonNull PaymentInformationViewBinding paymentInformationViewId,
        @NonNull View paymentSummaryRoot) {
      // Assigns the fields in parameter order, so rootView and paymentSummaryRoot end up referring
      // to one view.
      this.rootView = rootView;
      this.btnDelete = btnDelete;
      this.btnUpdate = btnUpdate;
      this.paymentInformationViewId = paymentInformationViewId;
      this.paymentSummaryRoot = paymentSummaryRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static PaymentSummaryViewBinding inflate(@NonNull LayoutInflater inflater) {
      // No parent is given, so nothing is attached and the root's layout_ attributes give no
      // layout params.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentSummaryViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The payment_summary_view layout is inflated with attachToRoot false, so its own root comes
      // back.
      View root = inflater.inflate(R.layout.payment_summary_view, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static PaymentSummaryViewBinding bind(@NonNull View rootView) {
      // id holds the view currently looked up, so a missing one can be reported by name.
      int id;
      // A null lookup breaks out of this block; only a root with both buttons and the include
      // reaches the return.
      missingId: {
        // findChildViewById searches only below this root, so views with the same id elsewhere in
        // payment_summary are not matched.
        id = R.id.btn_delete;
        Button btnDelete = ViewBindings.findChildViewById(rootView, id);
        if (btnDelete == null) {
          break missingId;
        }

        id = R.id.btn_update;
        Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
        if (btnUpdate == null) {
          break missingId;
        }

        id = R.id.payment_information_view_id;
        View paymentInformationViewId = ViewBindings.findChildViewById(rootView, id);
        if (paymentInformationViewId == null) {
          break missingId;
        }
        // Throws from inside this bind when a text view of the information layout is absent, so
        // the missingId path below does not run.
        PaymentInformationViewBinding binding_paymentInformationViewId =
            PaymentInformationViewBinding.bind(paymentInformationViewId);

        // paymentSummaryRoot is the root itself, used as is rather than searched because
        // findChildViewById looks only below the root.
        View paymentSummaryRoot = rootView;

        // The LinearLayout cast runs only after the three lookups succeed and throws
        // ClassCastException for any other root type.
        return new PaymentSummaryViewBinding((LinearLayout) rootView, btnDelete, btnUpdate,
            binding_paymentInformationViewId, paymentSummaryRoot);
      }
      // Reached only for btn_delete, btn_update or the include id. For example, a missing
      // btn_update yields a message naming R.id.btn_update.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }

  /** Typed references to payment_information_view. */
  public static final class PaymentInformationViewBinding implements ViewBinding {
    /**
     * Returned by getRoot as a LinearLayout, the type bind casts the root to.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as a plain View, unlike the nine text views, so only View methods such as visibility
     * changes are available without a cast.
     */
    @NonNull
    public final View secondRow;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvCity;

    @NonNull
    public final TextView tvCountry;

    @NonNull
    public final TextView tvFirstRowItem;

    @NonNull
    public final TextView tvFirstRowLabel;

    @NonNull
    public final TextView tvPaymentMethod;

    @NonNull
    public final TextView tvSecondRowItem;

    @NonNull
    public final TextView tvSecondRowLabel;

    @NonNull
    public final TextView tvState;

    private PaymentInformationViewBinding(@NonNull LinearLayout rootView, @NonNull View secondRow,
        @NonNull TextView tvAddress, @NonNull TextView tvCity, @NonNull TextView tvCountry,
        @NonNull TextView tvFirstRowItem, @NonNull TextView tvFirstRowLabel,
        @NonNull TextView tvPaymentMethod, @NonNull TextView tvSecondRowItem,
        @NonNull TextView tvSecondRowLabel, @NonNull TextView tvState) {
      this.rootView = rootView;
      this.secondRow = secondRow;
      this.tvAddress = tvAddress;
      this.tvCity = tvCity;
      this.tvCountry = tvCountry;
      this.tvFirstRowItem = tvFirstRowItem;
      this.tvFirstRowLabel = tvFirstRowLabel;
      this.tvPaymentMethod = tvPaymentMethod;
      this.tvSecondRowItem = tvSecondRowItem;
      this.tvSecondRowLabel = tvSecondRowLabel;
      this.tvState = tvState;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static PaymentInformationViewBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the root's layout_ attributes are not turned into layout params.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentInformationViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.payment_information_view, parent, false);
      // attachToParent true requires a non-null parent. The root is added after inflation, so bind
      // receives this layout's root.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static PaymentInformationViewBinding bind(@NonNull View rootView) {
      // id holds the view currently looked up, so a missing one can be reported by name.
      int id;
      missingId: {
        // The ten lookups run in this fixed order, and the first one missing is reported. For
        // example, with tv_city and tv_state both absent, the message names tv_city.
        id = R.id.second_row;
        View secondRow = ViewBindings.findChildViewById(rootView, id);
        if (secondRow == null) {
          break missingId;
        }

        id = R.id.tv_address;
        TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
        if (tvAddress == null) {
          break missingId;
        }

        id = R.id.tv_city;
        TextView tvCity = ViewBindings.findChildViewById(rootView, id);
        if (tvCity == null) {
          break missingId;
        }

        id = R.id.tv_country;
        TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
        if (tvCountry == null) {
          break missingId;
        }

        id = R.id.tv_first_row_item;
        TextView tvFirstRowItem = ViewBindings.findChildViewById(rootView, id);
        if (tvFirstRowItem == null) {
          break missingId;
        }

        id = R.id.tv_first_row_label;
        TextView tvFirstRowLabel = ViewBindings.findChildViewById(rootView, id);
        if (tvFirstRowLabel == null) {
          break missingId;
        }

        id = R.id.tv_payment_method;
        TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
        if (tvPaymentMethod == null) {
          break missingId;
        }

        id = R.id.tv_second_row_item;
        TextView tvSecondRowItem = ViewBindings.findChildViewById(rootView, id);
        if (tvSecondRowItem == null) {
          break missingId;
        }

        id = R.id.tv_second_row_label;
        TextView tvSecondRowLabel = ViewBindings.findChildViewById(rootView, id);
        if (tvSecondRowLabel == null) {
          break missingId;
        }

        id = R.id.tv_state;
        TextView tvState = ViewBindings.findChildViewById(rootView, id);
        if (tvState == null) {
          break missingId;
        }

        // The constructor takes the ten views in the same order they were looked up; a root that
        // is not a LinearLayout makes this cast throw ClassCastException.
        return new PaymentInformationViewBinding((LinearLayout) rootView, secondRow, tvAddress,
            tvCity, tvCountry, tvFirstRowItem, tvFirstRowLabel, tvPaymentMethod, tvSecondRowItem,
            tvSecondRowLabel, tvState);
      }
      // getResourceName turns the failed id into package:type/name form for the exception text.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
