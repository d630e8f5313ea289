/*
 * Binds the search-result layout, whose root is a RelativeLayout. It holds a RecyclerView, a
 * ViewStub for the empty state and a nested ErrorViewBinding for the error view. bind looks up the
 * children in field order, takes the container from the root itself and wraps the error view in
 * its own binding. The first absent id stops binding with NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.audiencemedia.app1928.R;

public final class FragmentSearchResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The same object as rootView, exposed under the root's id name.
   */
  @NonNull
  public final RelativeLayout searchContainer;

  /**
   * Holds the stub itself, under its name as written in the layout.
   */
  @NonNull
  public final ViewStub viewstubEmtpySearchSearchResult;

  /**
   * A nested binding, not a View. Its views are reached through it.
   */
  @NonNull
  public final ErrorViewBinding viewstubErrorViewSearchResult;

  private FragmentSearchResultBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout searchContainer,
      @NonNull ViewStub viewstubEmtpySearchSearchResult,
      @NonNull ErrorViewBinding viewstubErrorViewSearchResult) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.searchContainer = searchContainer;
    this.viewstubEmtpySearchSearchResult = viewstubEmtpySearchSearchResult;
    this.viewstubErrorViewSearchResult = viewstubErrorViewSearchResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes layout params. Attaching is done after inflation so bind
    // receives this layout's root.
    View root = inflater.inflate(R.layout.fragment_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast happens after the RecyclerView lookup. A missing recycler_view is therefore
      // reported before a wrong root type surfaces as ClassCastException.
      RelativeLayout searchContainer = (RelativeLayout) rootView;

      id = R.id.viewstub_emtpy_search_search_result;
      // A ViewStub removes itself from the hierarchy once inflated, so this lookup succeeds only
      // on a tree where the stub is still in place.
      ViewStub viewstubEmtpySearchSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (viewstubEmtpySearchSearchResult == null) {
        break missingId;
      }

      id = R.id.viewstub_error_view_search_result;
      // Fetched as a plain View because it is passed to ErrorViewBinding.bind instead of being
      // stored.
      View viewstubErrorViewSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (viewstubErrorViewSearchResult == null) {
        break missingId;
      }
      ErrorViewBinding binding_viewstubErrorViewSearchResult = ErrorViewBinding.bind(viewstubErrorViewSearchResult);

      // rootView fills both the root and searchContainer, so the two refer to the same view.
      return new FragmentSearchResultBinding((RelativeLayout) rootView, recyclerView,
          searchContainer, viewstubEmtpySearchSearchResult, binding_viewstubErrorViewSearchResult);
    }
    // For example, if only the empty-state stub is absent, id equals
    // R.id.viewstub_emtpy_search_search_result and the message ends in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
