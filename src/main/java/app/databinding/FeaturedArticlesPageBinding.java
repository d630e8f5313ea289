/*
 * Binds the page inflated from fragment_featured_articles_page: a RelativeLayout root holding a
 * RecyclerView, a SwipeRefreshLayout and two further views. inflate builds the layout and hands
 * its root to bind, which requires all four ids in order. The view under viewstub_empty_view is
 * kept as a raw ViewStub. The view under viewstub_error_view is passed to ErrorViewBinding.bind
 * and exposed as that nested binding.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.audiencemedia.app1928.R;

public final class FeaturedArticlesPageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Kept as a ViewStub, so inflating it is up to the caller. Because the field is typed
     * ViewStub, bind throws ClassCastException if the view under this id is anything else.
     */
    @NonNull
    public final ViewStub viewstubEmptyView;

    /**
     * Not a stub handle. Whatever view holds viewstub_error_view when bind runs is what
     * ErrorViewBinding.bind receives, and this field gives no ViewStub access.
     */
    @NonNull
    public final ErrorViewBinding viewstubErrorView;

    private FeaturedArticlesPageBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull ViewStub viewstubEmptyView, @NonNull ErrorViewBinding viewstubErrorView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.viewstubEmptyView = viewstubEmptyView;
        this.viewstubErrorView = viewstubErrorView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeaturedArticlesPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeaturedArticlesPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout resource name differs from the class name. The parent is used only for layout
        // params unless attachToParent is set.
        View root = inflater.inflate(R.layout.fragment_featured_articles_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeaturedArticlesPageBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one ends in the exception below.
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.viewstub_empty_view;
            // The result is cast to ViewStub on assignment, so this lookup checks the type as well
            // as whether the view is present.
            ViewStub viewstubEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (viewstubEmptyView == null) {
                break missingId;
            }

            id = R.id.viewstub_error_view;
            // Typed as View because its only use is as the argument to ErrorViewBinding.bind.
            View viewstubErrorView = ViewBindings.findChildViewById(rootView, id);
            if (viewstubErrorView == null) {
                break missingId;
            }
            ErrorViewBinding binding_viewstubErrorView = ErrorViewBinding.bind(viewstubErrorView);

            return new FeaturedArticlesPageBinding((RelativeLayout) rootView, recyclerView,
                    swipeRefreshLayout, viewstubEmptyView, binding_viewstubErrorView);
        }
        // id holds the last id tried, which is the one that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
