/*
 * Binds the payment_method_call_to_action layout, a ConstraintLayout holding a button, an image
 * and two text views, to typed fields. inflate creates the layout and hands its root to bind. bind
 * checks the four children in order and then takes the root itself as
 * paymentMethodCallToActionRoot. The result is a fixed set of references with no behaviour of its
 * own.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.audiencemedia.app1928.R;

public final class PaymentMethodCallToActionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button addPaymentButton;

    @NonNull
    public final ImageView addPaymentIv;

    @NonNull
    public final TextView addPaymentMessageTv;

    @NonNull
    public final TextView addPaymentTitleTv;

    /**
     * The same object as rootView and getRoot(), because bind fills it by casting the root.
     */
    @NonNull
    public final ConstraintLayout paymentMethodCallToActionRoot;

    /**
     * Receives the root twice, as rootView and as paymentMethodCallToActionRoot, and stores both
     * without checks.
     */
    private PaymentMethodCallToActionBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button addPaymentButton, @NonNull ImageView addPaymentIv,
            @NonNull TextView addPaymentMessageTv, @NonNull TextView addPaymentTitleTv,
            @NonNull ConstraintLayout paymentMethodCallToActionRoot) {
        this.rootView = rootView;
        this.addPaymentButton = addPaymentButton;
        this.addPaymentIv = addPaymentIv;
        this.addPaymentMessageTv = addPaymentMessageTv;
        this.addPaymentTitleTv = addPaymentTitleTv;
        this.paymentMethodCallToActionRoot = paymentMethodCallToActionRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentMethodCallToActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentMethodCallToActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching, if requested, is a separate
        // addView, so bind sees the layout root.
        View root = inflater.inflate(R.layout.payment_method_call_to_action, parent, false);
        // If attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentMethodCallToActionBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one ends in the exception below.
        int id;
        missingId: {
            // The button is looked up first, so if it is absent the message names
            // add_payment_button whatever else is missing.
            id = R.id.add_payment_button;
            Button addPaymentButton = ViewBindings.findChildViewById(rootView, id);
            if (addPaymentButton == null) {
                break missingId;
            }

            id = R.id.add_payment_iv;
            ImageView addPaymentIv = ViewBindings.findChildViewById(rootView, id);
            if (addPaymentIv == null) {
                break missingId;
            }

            id = R.id.add_payment_message_tv;
            TextView addPaymentMessageTv = ViewBindings.findChildViewById(rootView, id);
            if (addPaymentMessageTv == null) {
                break missingId;
            }

            id = R.id.add_payment_title_tv;
            TextView addPaymentTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (addPaymentTitleTv == null) {
                break missingId;
            }

            // The cast runs after every lookup has passed, so a wrong root type shows up as
            // ClassCastException only when all four children exist.
            ConstraintLayout paymentMethodCallToActionRoot = (ConstraintLayout) rootView;

            return new PaymentMethodCallToActionBinding((ConstraintLayout) rootView,
                    addPaymentButton, addPaymentIv, addPaymentMessageTv, addPaymentTitleTv,
                    paymentMethodCallToActionRoot);
        }
        // id holds the id of the lookup that broke out of the block, and getResourceName turns it
        // into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
