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

/**
 * Typed references to error_view, the empty-state and error view that screens include. Its root is
 * also exposed as errorView so callers can show and hide the whole view.
 */
public final class ErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button emptyStateViewCtaB;

  @NonNull
  public final ImageView emptyStateViewImageIv;

  @NonNull
  public final TextView emptyStateViewMessageTv;

  @NonNull
  public final TextView emptyStateViewTitleTv;

  @NonNull
  public final LinearLayout errorView;

  private ErrorViewBinding(@NonNull LinearLayout rootView, @NonNull Button emptyStateViewCtaB,
      @NonNull ImageView emptyStateViewImageIv, @NonNull TextView emptyStateViewMessageTv,
      @NonNull TextView emptyStateViewTitleTv, @NonNull LinearLayout errorView) {
    this.rootView = rootView;
    this.emptyStateViewCtaB = emptyStateViewCtaB;
    this.emptyStateViewImageIv = emptyStateViewImageIv;
    this.emptyStateViewMessageTv = emptyStateViewMessageTv;
    this.emptyStateViewTitleTv = emptyStateViewTitleTv;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorViewBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_state_view_cta_b;
      Button emptyStateViewCtaB = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateViewCtaB == null) {
        break missingId;
      }

      id = R.id.empty_state_view_image_iv;
      ImageView emptyStateViewImageIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateViewImageIv == null) {
        break missingId;
      }

      id = R.id.empty_state_view_message_tv;
      TextView emptyStateViewMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateViewMessageTv == null) {
        break missingId;
      }

      id = R.id.empty_state_view_title_tv;
      TextView emptyStateViewTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateViewTitleTv == null) {
        break missingId;
      }

      // errorView is the root itself, cast rather than searched because findChildViewById looks
      // only below the root. When the layout is included, the include's id replaces error_view.
      LinearLayout errorView = (LinearLayout) rootView;

      return new ErrorViewBinding((LinearLayout) rootView, emptyStateViewCtaB,
          emptyStateViewImageIv, emptyStateViewMessageTv, emptyStateViewTitleTv, errorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
