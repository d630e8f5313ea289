/*
 * Connects the views of the add-payment-method screen to typed fields, so callers do not look them
 * up by id. Callers get an instance from inflate, which builds the layout and passes its root to
 * bind, or from bind directly on a root that already exists. bind resolves every child in a fixed
 * order and wraps the included layouts in their own binding objects. Only after that does it call
 * the private constructor, so each looked-up view has been checked for null first. Once built, the
 * object holds nothing but these final references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.audiencemedia.app1928.R;

import app.toolbar.AppBarBinding;

/**
 * Handles for activity_add_payment_method. Each id constant must equal the id set in the inflated layout, or its check fails. Four included layouts are exposed as
 * nested bindings rather than as views.
 */
public final class ActivityAddPaymentMethodBinding implements ViewBinding {
    /**
     * The root that was inflated or passed in, which getRoot hands out. bind fills this field and
     * activityPaymentInfoRoot from the same cast of the root, so both point to one view.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CoordinatorLayout activityPaymentInfoRoot;

    /**
     * This is a nested binding, not a view. bind finds the include's root by R.id.app_bar and
     * passes it to AppBarBinding.bind.
     */
    @NonNull
    public final AppBarBinding appBar;

    @NonNull
    public final LinearLayout billingInfoFormContainer;

    /**
     * Wraps the view found under billing_info_form_view_id. The LinearLayout under
     * billing_info_form_container is a separate field, and bind requires both.
     */
    @NonNull
    public final BillingInfoFormBinding billingInfoFormViewId;

    @NonNull
    public final RelativeLayout billingInfoRl;

    @NonNull
    public final LinearLayout cardFormContainer;

    /**
     * Follows the same pattern as the billing form: cardFormContainer holds the plain container,
     * and this field holds the nested binding for the view under card_form_view_id.
     */
    @NonNull
    public final CardFormViewBinding cardFormViewId;

    @NonNull
    public final LinearLayout cardHeaderContainer;

    @NonNull
    public final RelativeLayout creditCardRl;

    /**
     * Typed as the androidx CardView, so bind throws ClassCastException if the view under
     * main_content has any other class.
     */
    @NonNull
    public final CardView mainContent;

    @NonNull
    public final LinearLayout paymentInfoFooter;

    @NonNull
    public final LinearLayout paypalFormContainer;

    /**
     * The nested binding for the view under paypal_form_view_id, kept beside the plain
     * paypalFormContainer LinearLayout.
     */
    @NonNull
    public final PaypalFormBinding paypalFormViewId;

    @NonNull
    public final RelativeLayout paypalHeaderContainer;

    @NonNull
    public final RelativeLayout paypalRl;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RadioButton radioCards;

    @NonNull
    public final RadioButton radioPaypal;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView tvBillingTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so bind is the only code that creates an instance. It stores the references in the
     * order bind passes them and checks nothing itself.
     */
    private ActivityAddPaymentMethodBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout activityPaymentInfoRoot, @NonNull AppBarBinding appBar,
            @NonNull LinearLayout billingInfoFormContainer,
            @NonNull BillingInfoFormBinding billingInfoFormViewId,
            @NonNull RelativeLayout billingInfoRl, @NonNull LinearLayout cardFormContainer,
            @NonNull CardFormViewBinding cardFormViewId,
            @NonNull LinearLayout cardHeaderContainer, @NonNull RelativeLayout creditCardRl,
            @NonNull CardView mainContent, @NonNull LinearLayout paymentInfoFooter,
            @NonNull LinearLayout paypalFormContainer,
            @NonNull PaypalFormBinding paypalFormViewId,
            @NonNull RelativeLayout paypalHeaderContainer, @NonNull RelativeLayout paypalRl,
            @NonNull ProgressBar progressBar, @NonNull RadioButton radioCards,
            @NonNull RadioButton radioPaypal, @NonNull ScrollView scrollView,
            @NonNull TextView tvBillingTitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.activityPaymentInfoRoot = activityPaymentInfoRoot;
        this.appBar = appBar;
        this.billingInfoFormContainer = billingInfoFormContainer;
        this.billingInfoFormViewId = billingInfoFormViewId;
        this.billingInfoRl = billingInfoRl;
        this.cardFormContainer = cardFormContainer;
        this.cardFormViewId = cardFormViewId;
        this.cardHeaderContainer = cardHeaderContainer;
        this.creditCardRl = creditCardRl;
        this.mainContent = mainContent;
        this.paymentInfoFooter = paymentInfoFooter;
        this.paypalFormContainer = paypalFormContainer;
        this.paypalFormViewId = paypalFormViewId;
        this.paypalHeaderContainer = paypalHeaderContainer;
        this.paypalRl = paypalRl;
        this.progressBar = progressBar;
        this.radioCards = radioCards;
        this.radioPaypal = radioPaypal;
        this.scrollView = scrollView;
        this.tvBillingTitle = tvBillingTitle;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the root with its concrete CoordinatorLayout type instead of the plain View that
     * ViewBinding declares, so callers need no cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * The no-parent form. The root gets no layout params from a parent and is not attached
     * anywhere, so the caller must place getRoot() in a container or set it as content.
     */
    @NonNull
    public static ActivityAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed even when the root is not attached, so the inflater can build
        // layout params for the root from it. Attaching is done separately so that bind receives
        // the layout's own root and not the parent.
        View root = inflater.inflate(R.layout.activity_add_payment_method,
                parent, false);
        // If attachToParent is true and parent is null, the call below throws
        // NullPointerException, so setting the flag requires a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any root inflated from this layout. The root must itself be a CoordinatorLayout, or
     * the first cast throws ClassCastException before any lookup runs.
     */
    @NonNull
    public static ActivityAddPaymentMethodBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one ends in the exception below.
        int id;
        // id is reassigned before each lookup, so when a break leaves this labelled block it still
        // holds the id that failed, and the code after the block reads it. The block can only be
        // left through a break, because its last statement returns.
        missingId: {
            // The root itself stands for the activity_payment_info_root view, so it is cast rather
            // than looked up.
            CoordinatorLayout activityPaymentInfoRoot = (CoordinatorLayout) rootView;

            id = R.id.app_bar;
            // Only the include's root is checked here; the views inside it are left to
            // AppBarBinding.bind.
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

            id = R.id.billing_info_form_container;
            // findChildViewById's result is cast to the declared local type on assignment. A view
            // with the right id but another class fails with ClassCastException, not with the
            // missing-view exception.
            LinearLayout billingInfoFormContainer = ViewBindings.findChildViewById(rootView, id);
            if (billingInfoFormContainer == null) {
                break missingId;
            }

            id = R.id.billing_info_form_view_id;
            View billingInfoFormViewId = ViewBindings.findChildViewById(rootView, id);
            if (billingInfoFormViewId == null) {
                break missingId;
            }
            // The billing form's root has already passed the null check, so the nested bind always
            // receives a real view.
            BillingInfoFormBinding binding_billingInfoFormViewId = BillingInfoFormBinding.bind(
                    billingInfoFormViewId);

            id = R.id.billing_info_rl;
            RelativeLayout billingInfoRl = ViewBindings.findChildViewById(rootView, id);
            if (billingInfoRl == null) {
                break missingId;
            }

            // Lookups run in a fixed order. If both card_form_container and tv_title are absent,
            // the break here fires first and the message names only card_form_container.
            id = R.id.card_form_container;
            LinearLayout cardFormContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardFormContainer == null) {
                break missingId;
            }

            id = R.id.card_form_view_id;
            View cardFormViewId = ViewBindings.findChildViewById(rootView, id);
            if (cardFormViewId == null) {
                break missingId;
            }
            CardFormViewBinding binding_cardFormViewId = CardFormViewBinding.bind(cardFormViewId);

            id = R.id.card_header_container;
            LinearLayout cardHeaderContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardHeaderContainer == null) {
                break missingId;
            }

            id = R.id.credit_card_rl;
            RelativeLayout creditCardRl = ViewBindings.findChildViewById(rootView, id);
            if (creditCardRl == null) {
                break missingId;
            }

            id = R.id.main_content;
            CardView mainContent = ViewBindings.findChildViewById(rootView, id);
            if (mainContent == null) {
                break missingId;
            }

            id = R.id.payment_info_footer;
            LinearLayout paymentInfoFooter = ViewBindings.findChildViewById(rootView, id);
            if (paymentInfoFooter == null) {
                break missingId;
            }

            id = R.id.paypal_form_container;
            LinearLayout paypalFormContainer = ViewBindings.findChildViewById(rootView, id);
            if (paypalFormContainer == null) {
                break missingId;
            }

            id = R.id.paypal_form_view_id;
            View paypalFormViewId = ViewBindings.findChildViewById(rootView, id);
            if (paypalFormViewId == null) {
                break missingId;
            }
            PaypalFormBinding binding_paypalFormViewId = PaypalFormBinding.bind(paypalFormViewId);

            id = R.id.paypal_header_container;
            RelativeLayout paypalHeaderContainer = ViewBindings.findChildViewById(rootView, id);
            if (paypalHeaderContainer == null) {
                break missingId;
            }

            id = R.id.paypal_rl;
            RelativeLayout paypalRl = ViewBindings.findChildViewById(rootView, id);
            if (paypalRl == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.radio_cards;
            RadioButton radioCards = ViewBindings.findChildViewById(rootView, id);
            if (radioCards == null) {
                break missingId;
            }

            id = R.id.radio_paypal;
            RadioButton radioPaypal = ViewBindings.findChildViewById(rootView, id);
            if (radioPaypal == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tv_billing_title;
            TextView tvBillingTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBillingTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            // tv_title is checked last, so reaching the return below means every lookup in the
            // sequence succeeded.
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast again here instead of reusing activityPaymentInfoRoot, and both
            // give the same object.
            return new ActivityAddPaymentMethodBinding((CoordinatorLayout) rootView,
                    activityPaymentInfoRoot, binding_appBar, billingInfoFormContainer,
                    binding_billingInfoFormViewId, billingInfoRl, cardFormContainer,
                    binding_cardFormViewId, cardHeaderContainer, creditCardRl, mainContent,
                    paymentInfoFooter, paypalFormContainer, binding_paypalFormViewId,
                    paypalHeaderContainer, paypalRl, progressBar, radioCards, radioPaypal,
                    scrollView, tvBillingTitle, tvTitle);
        }
        // getResourceName turns the numeric id into a name of the form package:id/entry. For
        // example, a missing radio_paypal gives a message ending in id/radio_paypal.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws NullPointerException with that resource name, so a partly filled binding is never
        // returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
