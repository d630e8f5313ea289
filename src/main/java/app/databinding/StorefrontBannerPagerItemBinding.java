/*
 * Binds a banner pager item consisting of a LinearLayout root holding one ImageView. bind finds
 * the image by id and casts the root, throwing with the resource name if the image is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.audiencemedia.app1928.R;

public final class StorefrontBannerPagerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child kept. The rest of the item is reached through getRoot.
   */
  @NonNull
  public final ImageView bannerImage;

  private StorefrontBannerPagerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bannerImage) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorefrontBannerPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the item is returned detached with unresolved root layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorefrontBannerPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the view handed to bind is the item root.
    View root = inflater.inflate(R.layout.storefront_banner_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorefrontBannerPagerItemBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.banner_image;
      // The single required lookup. A layout without banner_image fails here.
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after the image is found.
      return new StorefrontBannerPagerItemBinding((LinearLayout) rootView, bannerImage);
    }
    // Only banner_image can be named here, as it is the only id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
