/*
 * View binding for the fragment_search layout. inflate builds the view hierarchy and hands the
 * root to bind. bind looks up the one required child and wraps it in an ErrorViewBinding. The root
 * is cast to FrameLayout, so the layout's top element must be one. A missing child stops bind at
 * once with a NullPointerException naming its resource, so the public field is never left null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.databinding.ErrorViewBinding;
import com.audiencemedia.app1928.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ErrorViewBinding viewstubEmptyView;

  private FragmentSearchBinding(@NonNull FrameLayout rootView, @NonNull ErrorViewBinding viewstubEmptyView) {
    this.rootView = rootView;
    this.viewstubEmptyView = viewstubEmptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params; when attachToParent
    // is true, addView attaches the view afterwards.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id = R.id.viewstub_empty_view;
    View viewstubEmptyView = ViewBindings.findChildViewById(rootView, id);
    if (viewstubEmptyView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentSearchBinding((FrameLayout) rootView, ErrorViewBinding.bind(viewstubEmptyView));
  }
}
