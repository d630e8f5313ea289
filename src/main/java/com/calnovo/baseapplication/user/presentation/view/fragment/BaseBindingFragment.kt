/*
 * Base fragment that owns a view binding for the lifetime of its view and offers shared UI
 * helpers. onAttach injects and looks up the parent's authentication callback, onCreateView fills
 * the binding through the subclass's attachBinding, and onDestroyView clears it. binding throws
 * outside that span, while withBinding quietly skips. The error-view helpers act only for
 * subclasses that also implement ErrorViewBinding, and snackbars and text overrides act on the
 * current view.
 */
package com.calnovo.baseapplication.user.presentation.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.di.inject
import com.calnovo.baseapplication.issue.presentation.view.custom.ErrorViewBinding
import com.calnovo.baseapplication.user.domain.OverridableText
import com.calnovo.core.presentation.presenter.BasePresenter
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import extensions.hide
import extensions.show

/**
 * A fragment whose view is a view binding and whose @Inject members are injected when it is
 * attached. Its presenter's tasks stop when it is destroyed.
 */
abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {
    /**
     * Cancelled in onDestroy; a subclass holding other presenters cancels those itself.
     */
    protected abstract val presenter: BasePresenter

    /**
     * Null before onCreateView and after onDestroyView.
     */
    private var _binding: VB? = null
    /**
     * Throws when read without a view, e.g. from a task finishing after onDestroyView; withBinding
     * is the guarded form.
     */
    val binding: VB get() = _binding!!
    private var snackbar: Snackbar? = null

    /** The parent fragment, when it hosts this one as an authentication screen. */
    var onAuthenticationFragmentInteraction: OnAuthenticationFragmentInteraction? = null

    /** The views, by id, that show the texts overrideTexts may replace. */
    open val textViewRefs: Map<out OverridableText, Int> = emptyMap()

    /**
     * The subclass adds one inflated binding to the list; onCreateView keeps the first, and an
     * empty list throws.
     */
    abstract fun attachBinding(list: MutableList<VB>, layoutInflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injected before onCreate and onCreateView run, so presenter and the other injected
        // members are ready for them.
        context.inject(this)
        // Null when there is no parent fragment or it does not implement the interface.
        onAuthenticationFragmentInteraction = parentFragment as? OnAuthenticationFragmentInteraction
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the returned root is attached by the fragment itself.
        _binding = mutableListOf<VB>().also { attachBinding(it, inflater, container, false) }.first()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        // Cancelled before super, while the presenter still has the fragment around it.
        presenter.cancelTasks()
        super.onDestroy()
    }

    /** Runs only while the view exists. */
    fun withBinding(block: VB.() -> Unit) {
        // Does nothing when no view exists.
        _binding?.block()
    }

    /** Puts each given text in its view of textViewRefs; a text field gets it as its hint. */
    fun overrideTexts(view: View, texts: Map<OverridableText, Int>) = textViewRefs.forEach { (key, id) ->
        val text = texts[key]?.let(::getString) ?: return@forEach
        // Keys missing from texts, ids not found and other view types are skipped.
        when (val target = view.findViewById<View>(id)) {
            is TextInputLayout -> target.hint = text
            is TextView -> target.text = text
        }
    }

    fun showSnackbar(message: String) {
        // Without a view nothing shows; the last snackbar is kept for clearSnackBar.
        view?.let { snackbar = Snackbar.make(it, message, Snackbar.LENGTH_LONG).apply { show() } }
    }

    fun showSnackbar(message: String, actionText: String, action: () -> Unit) {
        view?.let {
            // Stays until its action is tapped or clearSnackBar dismisses it.
            snackbar = Snackbar.make(it, message, Snackbar.LENGTH_INDEFINITE).setAction(actionText) { action() }.apply { show() }
        }
    }

    fun clearSnackBar() {
        snackbar?.dismiss()
        snackbar = null
    }

    /**
     * Passes no message, so a message left by an earlier network error is cleared.
     */
    fun showUnexpectedErrorView(onRetry: () -> Unit) =
        showErrorView(R.string.generic_error_title, null, R.drawable.empty_state_error_generic, onRetry)

    fun showNetworkErrorView(onRetry: () -> Unit) = showErrorView(
        R.string.generic_network_error_title, R.string.generic_network_error_message, R.drawable.empty_state_no_connection, onRetry
    )

    fun hideErrorView() {
        (this as? ErrorViewBinding)?.errorView?.hide()
    }

    private fun showErrorView(@StringRes title: Int, @StringRes message: Int?, @DrawableRes image: Int, onRetry: () -> Unit) {
        // Without ErrorViewBinding or an error view, nothing is shown; each part below is looked
        // up by id and skipped if missing.
        val errorView = (this as? ErrorViewBinding)?.errorView ?: return
        errorView.findViewById<TextView>(R.id.empty_state_view_title_tv)?.setText(title)
        errorView.findViewById<TextView>(R.id.empty_state_view_message_tv)?.text = message?.let(::getString)
        errorView.findViewById<ImageView>(R.id.empty_state_view_image_iv)?.setImageResource(image)
        errorView.findViewById<TextView>(R.id.empty_state_view_cta_b)?.apply {
            setText(R.string.attachment_upload_error_try_again)
            show()
            setOnClickListener {
                // Hidden before the retry runs, so a new failure of the retry can show it again.
                errorView.hide()
                onRetry()
            }
        }
        errorView.show()
    }
}
