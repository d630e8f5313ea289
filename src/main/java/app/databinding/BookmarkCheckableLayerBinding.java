/*
 * Exposes the bookmark overlay's root, its checkbox image and its vertical guideline as typed
 * fields. inflate builds the bookmark_checkable_layer layout and hands its root to bind. bind
 * looks up the two children and returns an instance only when both are present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.audiencemedia.app1928.R;

public final class BookmarkCheckableLayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bookmarkCheckbox;

    /**
     * The same object as rootView, because bind takes it by casting the root, not by looking it
     * up.
     */
    @NonNull
    public final ConstraintLayout checkableLayer;

    /**
     * A Guideline is a ConstraintLayout helper view that draws nothing. It is still looked up like
     * any child, so a layout without it fails bind.
     */
    @NonNull
    public final Guideline verticalGuideline;

    private BookmarkCheckableLayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bookmarkCheckbox, @NonNull ConstraintLayout checkableLayer,
            @NonNull Guideline verticalGuideline) {
        this.rootView = rootView;
        this.bookmarkCheckbox = bookmarkCheckbox;
        this.checkableLayer = checkableLayer;
        this.verticalGuideline = verticalGuideline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookmarkCheckableLayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookmarkCheckableLayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so root is the layout's own ConstraintLayout. Attaching, if
        // requested, happens below and needs a non-null parent.
        View root = inflater.inflate(R.layout.bookmark_checkable_layer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookmarkCheckableLayerBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one ends in the exception below.
        int id;
        missingId: {
            // The checkbox is looked up before the root is cast. A root that lacks
            // bookmark_checkbox therefore fails with the missing-view message even if the root has
            // the wrong type.
            id = R.id.bookmark_checkbox;
            ImageView bookmarkCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (bookmarkCheckbox == null) {
                break missingId;
            }

            // The cast comes after the first check, so a root that has the checkbox but is not a
            // ConstraintLayout throws ClassCastException here.
            ConstraintLayout checkableLayer = (ConstraintLayout) rootView;

            id = R.id.vertical_guideline;
            Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
            if (verticalGuideline == null) {
                break missingId;
            }

            return new BookmarkCheckableLayerBinding((ConstraintLayout) rootView, bookmarkCheckbox,
                    checkableLayer, verticalGuideline);
        }
        // id still holds whichever of the two lookups failed, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
