/*
 * Holds typed references to the price and product name text views of purchase_cart_view. Both
 * inflate overloads end in bind, which looks up tv_price and then tv_product_name below the root.
 * bind throws a NullPointerException naming the first one absent, so with both missing the message
 * names tv_price. The root must be a LinearLayout, because bind casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.audiencemedia.app1928.R;

/**
 * Typed references to purchase_cart_view, the product name and price included in
 * purchase_cart_summary_view.
 */
public final class PurchaseCartViewBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as the LinearLayout that bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductName;

  private PurchaseCartViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPrice,
      @NonNull TextView tvProductName) {
    this.rootView = rootView;
    this.tvPrice = tvPrice;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseCartViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root's layout_ attributes give no layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseCartViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.purchase_cart_view, parent, false);
    // attachToParent true needs a non-null parent; the root is added after inflation so the
    // binding wraps it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseCartViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so a failed lookup can be named after the block.
    int id;
    // Each null lookup breaks out here; only a root with both text views reaches the return.
    missingId: {
      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // The LinearLayout cast runs after both lookups succeed and throws ClassCastException for
      // any other root type.
      return new PurchaseCartViewBinding((LinearLayout) rootView, tvPrice, tvProductName);
    }
    // For example, when only tv_product_name is absent, id is R.id.tv_product_name and the message
    // names it in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
