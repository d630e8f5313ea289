/*
 * Binds one sort-dialog row: a radio button, a title text and a vertical guideline under a
 * ConstraintLayout root. A row comes either from inflate, which creates the layout and then calls
 * bind, or from bind on an existing view. bind checks all three ids before building the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.audiencemedia.app1928.R;

public final class CustomSortDialogRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton sortRadiobutton;

  @NonNull
  public final TextView sortTitle;

  /**
   * Guideline is a View subclass, so it is located by id like the other children and can be read
   * or changed through this field.
   */
  @NonNull
  public final Guideline verticalGuideline;

  private CustomSortDialogRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton sortRadiobutton, @NonNull TextView sortTitle,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.sortRadiobutton = sortRadiobutton;
    this.sortTitle = sortTitle;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSortDialogRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root's layout_* attributes unresolved, which matters when the
    // row is later added to a list or dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSortDialogRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done separately so bind receives the
    // row root.
    View root = inflater.inflate(R.layout.custom_sort_dialog_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSortDialogRowBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.sort_radiobutton;
      // Checked first. A missing radio button is reported before the title or guideline is looked
      // up.
      RadioButton sortRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (sortRadiobutton == null) {
        break missingId;
      }

      id = R.id.sort_title;
      TextView sortTitle = ViewBindings.findChildViewById(rootView, id);
      if (sortTitle == null) {
        break missingId;
      }

      id = R.id.vertical_guideline;
      // The guideline is required like the visible views, so a row layout without it fails binding
      // here.
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups succeed.
      return new CustomSortDialogRowBinding((ConstraintLayout) rootView, sortRadiobutton, sortTitle,
          verticalGuideline);
    }
    // id holds the first id that resolved to null, and getResourceName gives its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
