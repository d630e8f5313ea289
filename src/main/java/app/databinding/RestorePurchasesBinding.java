/*
 * Holds typed references to the button and message text of restore_purchases. Both inflate
 * overloads end in bind, which looks up btn_restore_purchases and then tv_message below the root.
 * bind throws a NullPointerException naming the first one absent, so with both missing the message
 * names btn_restore_purchases. The root must be a LinearLayout, because bind casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.audiencemedia.app1928.R;

/** Typed references to restore_purchases. */
public final class RestorePurchasesBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as the LinearLayout that bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRestorePurchases;

  @NonNull
  public final TextView tvMessage;

  private RestorePurchasesBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRestorePurchases, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnRestorePurchases = btnRestorePurchases;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestorePurchasesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root's layout_ attributes produce no layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestorePurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.restore_purchases, parent, false);
    // A true attachToParent requires a non-null parent. Adding after inflation keeps this layout's
    // root as the view that is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestorePurchasesBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // A null lookup breaks out of this labelled block and skips the return, so only a complete
    // layout yields a binding.
    missingId: {
      id = R.id.btn_restore_purchases;
      // The found view is returned typed as Button, the type this field declares.
      Button btnRestorePurchases = ViewBindings.findChildViewById(rootView, id);
      if (btnRestorePurchases == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a LinearLayout, after both children were
      // found.
      return new RestorePurchasesBinding((LinearLayout) rootView, btnRestorePurchases, tvMessage);
    }
    // id holds whichever lookup failed; for example, R.id.tv_message when only the message view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
