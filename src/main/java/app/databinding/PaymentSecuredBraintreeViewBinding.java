/*
 * Binds a small LinearLayout holding an image and a text view to typed fields. inflate builds the
 * layout and passes its root to bind. bind requires imageView2 and textView and reuses the root as
 * secureWithBtLl.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.audiencemedia.app1928.R;

public final class PaymentSecuredBraintreeViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView2;

    /**
     * The same object as rootView, exposed under its layout id so callers can reach the root by
     * that name.
     */
    @NonNull
    public final LinearLayout secureWithBtLl;

    @NonNull
    public final TextView textView;

    private PaymentSecuredBraintreeViewBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imageView2, @NonNull LinearLayout secureWithBtLl,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.imageView2 = imageView2;
        this.secureWithBtLl = secureWithBtLl;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentSecuredBraintreeViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentSecuredBraintreeViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params, so bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.payment_secured_braintree_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentSecuredBraintreeViewBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one ends in the exception below.
        int id;
        missingId: {
            // The ids imageView2 and textView are used as they stand, and bind fails unless the
            // layout keeps exactly these ids.
            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            // The root is cast between the two lookups. A root that has imageView2 but is not a
            // LinearLayout throws ClassCastException here, before textView is checked.
            LinearLayout secureWithBtLl = (LinearLayout) rootView;

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new PaymentSecuredBraintreeViewBinding((LinearLayout) rootView, imageView2,
                    secureWithBtLl, textView);
        }
        // id holds whichever of imageView2 or textView was missing when the block was left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
