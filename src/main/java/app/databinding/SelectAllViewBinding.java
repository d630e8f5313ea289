/*
 * Binds a small layout made of a ConstraintLayout root and a single CheckBox. bind looks up the
 * checkbox by id, exposes the root both through getRoot and through a public field, and throws if
 * the checkbox is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.audiencemedia.app1928.R;

public final class SelectAllViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox selectAll;

  /**
   * The same object as rootView, public under the root's id name.
   */
  @NonNull
  public final ConstraintLayout selectAllRoot;

  private SelectAllViewBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox selectAll,
      @NonNull ConstraintLayout selectAllRoot) {
    this.rootView = rootView;
    this.selectAll = selectAll;
    this.selectAllRoot = selectAllRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAllViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returned detached. The caller adds getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectAllViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_all_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAllViewBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.select_all;
      // The only lookup, so any missing-view error from this class names select_all.
      CheckBox selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      // The root cast comes after the checkbox lookup, so a missing checkbox is reported first.
      ConstraintLayout selectAllRoot = (ConstraintLayout) rootView;

      // rootView is passed twice, so getRoot() and selectAllRoot return the same view.
      return new SelectAllViewBinding((ConstraintLayout) rootView, selectAll, selectAllRoot);
    }
    // id can only hold R.id.select_all here, the single lookup that can break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
