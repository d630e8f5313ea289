/*
 * Binds the sign-in layout, whose root is a LinearLayout containing a ScrollView, a RecyclerView
 * of auth options and title and subtitle texts. Callers get an instance from either inflate method
 * or from bind on an existing view. bind checks the four ids in order and throws for the first one
 * missing. The root is cast only after all four are found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.audiencemedia.app1928.R;

/**
 * Binding for the sign-in layout.
 */
public final class FragmentSigninBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ScrollView in this layout. Other bindings use the id name content for other view
   * types, since the type comes from each layout.
   */
  @NonNull
  public final ScrollView content;

  /**
   * Exposed so callers can attach an adapter and layout manager. The binding sets neither.
   */
  @NonNull
  public final RecyclerView fragmentSigninAuthOptionsRv;

  @NonNull
  public final TextView signInSubtitle;

  @NonNull
  public final TextView signInTitle;

  /**
   * Private, so the only way to get an instance is through bind and its checks.
   */
  private FragmentSigninBinding(@NonNull LinearLayout rootView, @NonNull ScrollView content,
      @NonNull RecyclerView fragmentSigninAuthOptionsRv, @NonNull TextView signInSubtitle,
      @NonNull TextView signInTitle) {
    this.rootView = rootView;
    this.content = content;
    this.fragmentSigninAuthOptionsRv = fragmentSigninAuthOptionsRv;
    this.signInSubtitle = signInSubtitle;
    this.signInTitle = signInTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and without parent-based
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is separate so that bind sees the layout
    // root.
    View root = inflater.inflate(R.layout.fragment_signin, parent, false);
    // addView appends the root after it was inflated with parent's layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSigninBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // If the view with this id is not a ScrollView, the assignment throws ClassCastException.
      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The remaining ids are checked in field order.
      id = R.id.fragment_signin_auth_options_rv;
      RecyclerView fragmentSigninAuthOptionsRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSigninAuthOptionsRv == null) {
        break missingId;
      }

      id = R.id.sign_in_subtitle;
      TextView signInSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (signInSubtitle == null) {
        break missingId;
      }

      id = R.id.sign_in_title;
      // Last lookup. A missing sign_in_title is reported only if every earlier id resolved.
      TextView signInTitle = ViewBindings.findChildViewById(rootView, id);
      if (signInTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens here, after all four children are found.
      return new FragmentSigninBinding((LinearLayout) rootView, content, fragmentSigninAuthOptionsRv,
          signInSubtitle, signInTitle);
    }
    // For example, a layout lacking sign_in_subtitle gives a message ending in that resource's
    // full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
