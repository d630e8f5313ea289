/*
 * Holds typed references to the views of the thank_you_layout: a back button, a read button, the
 * publication cover, its name, the total price, and the title and content of what the order
 * contains. There are two ways in: inflate builds the layout and passes its root to bind, or a
 * caller passes an already inflated root to bind. bind looks up each view by id, in a fixed order,
 * and creates an instance only when every lookup succeeds, so no public field is ever null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.audiencemedia.app1928.R;

/** Typed references to thank_you_layout. */
public final class ThankYouLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView ivPublicationCover;

  @NonNull
  public final Button readButton;

  @NonNull
  public final TextView tvOrderContainsContent;

  @NonNull
  public final TextView tvOrderContainsTitle;

  @NonNull
  public final TextView tvPublicationName;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * The constructor is private, so an instance comes only from bind after all seven views were
   * found.
   */
  private ThankYouLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button backButton,
      @NonNull ImageView ivPublicationCover, @NonNull Button readButton,
      @NonNull TextView tvOrderContainsContent, @NonNull TextView tvOrderContainsTitle,
      @NonNull TextView tvPublicationName, @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.ivPublicationCover = ivPublicationCover;
    this.readButton = readButton;
    this.tvOrderContainsContent = tvOrderContainsContent;
    this.tvOrderContainsTitle = tvOrderContainsTitle;
    this.tvPublicationName = tvPublicationName;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThankYouLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThankYouLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so the parent only supplies layout
    // params. Attaching is done by addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.thank_you_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThankYouLayoutBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup leaves this labelled block with id still set, so control reaches the
    // error report below. The views are checked from back_button to tv_total_price, so the message
    // names the first one missing in that order.
    missingId: {
      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_publication_cover;
      ImageView ivPublicationCover = ViewBindings.findChildViewById(rootView, id);
      if (ivPublicationCover == null) {
        break missingId;
      }

      id = R.id.read_button;
      Button readButton = ViewBindings.findChildViewById(rootView, id);
      if (readButton == null) {
        break missingId;
      }

      id = R.id.tv_order_contains_content;
      TextView tvOrderContainsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderContainsContent == null) {
        break missingId;
      }

      id = R.id.tv_order_contains_title;
      TextView tvOrderContainsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderContainsTitle == null) {
        break missingId;
      }

      id = R.id.tv_publication_name;
      TextView tvPublicationName = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicationName == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new ThankYouLayoutBinding((LinearLayout) rootView, backButton, ivPublicationCover,
          readButton, tvOrderContainsContent, tvOrderContainsTitle, tvPublicationName,
          tvTotalPrice);
    }
    // getResourceName returns the full package:type/entry name for the missing id, and the message
    // is built from that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
