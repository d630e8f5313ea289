/*
 * Binds the screen inflated from fragment_forgot_password: a RelativeLayout root holding a back
 * image, a title container, a title, a description, a send button and an email input. The email
 * input is a material TextInputLayout wrapping a TextInputEditText. inflate builds the layout and
 * hands its root to bind. bind resolves all seven children in order and returns an instance only
 * if each one exists. The root is cast, not looked up, and is exposed only through getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.audiencemedia.app1928.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ForgotPasswordBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * An ImageView rather than a Button; callers set any click handling on this view.
     */
    @NonNull
    public final ImageView backButton;

    /**
     * Holds the editable text, so read the entered address from this field and not from emailTip.
     */
    @NonNull
    public final TextInputEditText emailField;

    /**
     * The wrapping layout is a separate view found by its own id. A layout that drops the wrapper
     * fails bind even if email_field is still there.
     */
    @NonNull
    public final TextInputLayout emailTip;

    @NonNull
    public final TextView forgotPasswordDescription;

    @NonNull
    public final TextView forgotPasswordTitle;

    @NonNull
    public final Button sendButton;

    /**
     * A RelativeLayout inside the root, distinct from rootView.
     */
    @NonNull
    public final RelativeLayout titleContainer;

    /**
     * Private; bind passes the references in declaration order, and nothing else creates an
     * instance.
     */
    private ForgotPasswordBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
            @NonNull TextInputEditText emailField, @NonNull TextInputLayout emailTip,
            @NonNull TextView forgotPasswordDescription, @NonNull TextView forgotPasswordTitle,
            @NonNull Button sendButton, @NonNull RelativeLayout titleContainer) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.emailField = emailField;
        this.emailTip = emailTip;
        this.forgotPasswordDescription = forgotPasswordDescription;
        this.forgotPasswordTitle = forgotPasswordTitle;
        this.sendButton = sendButton;
        this.titleContainer = titleContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so root is this layout's RelativeLayout whatever parent is
        // given.
        View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ForgotPasswordBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one ends in the exception below.
        int id;
        missingId: {
            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.email_field;
            // The result is cast to TextInputEditText on assignment. A plain EditText under
            // email_field would throw ClassCastException here, not the missing-view exception.
            TextInputEditText emailField = ViewBindings.findChildViewById(rootView, id);
            if (emailField == null) {
                break missingId;
            }

            id = R.id.email_tip;
            TextInputLayout emailTip = ViewBindings.findChildViewById(rootView, id);
            if (emailTip == null) {
                break missingId;
            }

            id = R.id.forgot_password_description;
            TextView forgotPasswordDescription = ViewBindings.findChildViewById(rootView, id);
            if (forgotPasswordDescription == null) {
                break missingId;
            }

            id = R.id.forgot_password_title;
            TextView forgotPasswordTitle = ViewBindings.findChildViewById(rootView, id);
            if (forgotPasswordTitle == null) {
                break missingId;
            }

            id = R.id.send_button;
            Button sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.title_container;
            RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            // The root is cast only here, after all seven lookups. A root of another type with
            // every child present throws ClassCastException at this point.
            return new ForgotPasswordBinding((RelativeLayout) rootView, backButton, emailField,
                    emailTip, forgotPasswordDescription, forgotPasswordTitle, sendButton,
                    titleContainer);
        }
        // For example, a layout without send_button passes the first five checks and breaks at the
        // sixth. The message reports send_button, and title_container is never searched for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
