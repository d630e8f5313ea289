/*
 * Shows the sign-in screen as a list of auth options and runs e-mail sign-in through
 * SignInPresenter. Sign-up and forgot password are added as children over R.id.sign_in_container
 * and go on the child back stack. showOwnContentWhenAlone runs on every back stack change and
 * after the view is created. It hides this screen's own content while a child is open and turns on
 * a back callback that pops that child. Failures go through onRequestFailed to snackbars, most
 * with a retry action, and success is reported to the host activity when it is a
 * LoginResultListener.
 */
package com.calnovo.baseapplication.user.presentation.view.fragment

import adapter.AuthOptionsAdapter
import com.calnovo.baseapplication.purchases.presentation.activity.RestorePurchaseActivity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentSigninBinding
import authoption.AUTH_VIEW_RESTORE
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.user.presentation.presenter.signin.SignInPresenter
import com.calnovo.baseapplication.user.presentation.view.custom.AuthenticationFieldsListener
import extensions.hide
import extensions.removeBlockingLoading
import extensions.show
import extensions.showBlockingLoading
import login.LoginResultListener
import javax.inject.Inject

/**
 * Argument keys, written by newInstanceOfSignInFragment and read back through requireArguments().
 */
private const val ARG_TITLE = "SIGN_IN_TAB"
private const val ARG_SOURCE = "SOURCE"
private const val ARG_RESTORE = "SHOW_RESTORE_PURCHASES"

/** The sign-in screen titled signInTab; source names the screen it is shown on. */
fun newInstanceOfSignInFragment(signInTab: String, source: String, showRestorePurchases: Boolean) = SignInFragment().apply {
    arguments = bundleOf(ARG_TITLE to signInTab, ARG_SOURCE to source, ARG_RESTORE to showRestorePurchases)
}

/**
 * Signs in with e-mail and password and tells a LoginResultListener host. Sign-up and forgot password
 * open over it as its children, which report back through OnAuthenticationFragmentInteraction.
 */
class SignInFragment : BaseBindingFragment<FragmentSigninBinding>(), AuthenticationFieldsListener,
    AuthOptionsAdapter.SignInListener, OnAuthenticationFragmentInteraction {

    /**
     * Must be injected before onViewCreated, which reads getAuthOptions from it; a lateinit read
     * before that throws.
     */
    @Inject
    public override lateinit var presenter: SignInPresenter

    /**
     * Read from the arguments on every use; a missing key gives an empty string, while a fragment
     * with no arguments makes requireArguments throw.
     */
    private val source get() = requireArguments().getString(ARG_SOURCE).orEmpty()

    /**
     * Starts disabled, so back gets the default handling until a child screen opens and
     * showOwnContentWhenAlone turns this on.
     */
    private val closeChildOnBack = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = closeAuthenticationScreen()
    }

    override fun attachBinding(list: MutableList<FragmentSigninBinding>, layoutInflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) {
        list += FragmentSigninBinding.inflate(layoutInflater, container, attachToRoot)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added in onCreate, so it is registered once per fragment instance even when the view is
        // recreated.
        childFragmentManager.addOnBackStackChangedListener(::showOwnContentWhenAlone)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // AUTH_VIEW_RESTORE is appended last, and only when the flag is true: with options [A, B]
        // the list is [A, B, AUTH_VIEW_RESTORE], or just [A, B] when the flag is false, because
        // takeIf gives null and listOfNotNull drops it.
        val options = presenter.getAuthOptions() + listOfNotNull(AUTH_VIEW_RESTORE.takeIf { requireArguments().getBoolean(ARG_RESTORE) })
        withBinding {
            signInTitle.text = requireArguments().getString(ARG_TITLE)
            fragmentSigninAuthOptionsRv.layoutManager = LinearLayoutManager(context)
            fragmentSigninAuthOptionsRv.adapter = AuthOptionsAdapter(requireContext(), options, this@SignInFragment, source)
        }
        // Tied to viewLifecycleOwner, so the callback is removed with the view and added again on
        // each new view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, closeChildOnBack)
        // Needed because a child may still be on the back stack after the view is recreated, and
        // the listener only fires on changes.
        showOwnContentWhenAlone()
    }

    private fun showOwnContentWhenAlone() {
        // Any entry on the child back stack counts as an open child.
        val childOpen = childFragmentManager.backStackEntryCount > 0
        closeChildOnBack.isEnabled = childOpen
        withBinding { if (childOpen) content.hide() else content.show() }
    }

    private fun openChild(screen: Fragment) {
        // add keeps this screen's content under the child, hidden, rather than replacing it.
        // addToBackStack lets popBackStack close the child and fires the listener.
        childFragmentManager.beginTransaction().add(R.id.sign_in_container, screen).addToBackStack(null).commit()
    }

    override fun signIn(email: String, password: String) {
        // Each outcome removes the blocking loading before reporting.
        showLoading(true)
        // The retry action calls signIn again with the same credentials, so the loading is shown
        // again.
        presenter.signIn(email, password, onSignedIn = {
            hideLoading()
            onAuthenticationSuccess()
        }, onFailure = {
            hideLoading()
            onRequestFailed(activity, it) { signIn(email, password) }
        })
    }

    /**
     * The sign-up child gets this screen's source and the e-mail it was opened with.
     */
    override fun openSignUp(email: String) = openChild(SignUpFragment().apply {
        arguments = bundleOf(SignUpFragment.EXTRA_SIGN_UP_SOURCE_SCREEN to source, SignUpFragment.EXTRA_PARAM_EMAIL to email)
    })

    override fun openForgotPassword() = openChild(ForgotPasswordFragment())

    override fun openRestorePurchases() {
        // Its RESULT_OK for this request reaches the host activity, which takes it as a login.
        val restore = Intent(requireContext(), RestorePurchaseActivity::class.java)
        // Started from the activity, not the fragment, so the result is delivered to the activity.
        @Suppress("DEPRECATION")
        requireActivity().startActivityForResult(restore, RestorePurchaseActivity.REQUEST_CODE_RESTORE_PURCHASES)
    }

    /**
     * The blocking flag is not read: the loading shown is always the activity's blocking one, and
     * nothing is shown when the activity is not an AppCompatActivity.
     */
    override fun showLoading(blocking: Boolean) {
        (activity as? AppCompatActivity)?.showBlockingLoading()
    }

    private fun hideLoading() {
        (activity as? AppCompatActivity)?.removeBlockingLoading()
    }

    /**
     * A host that is not a LoginResultListener is not told.
     */
    override fun onAuthenticationSuccess() {
        (activity as? LoginResultListener)?.onLoginDone()
    }

    override fun onAuthenticationError(errorMessage: String) = authenticationError(errorMessage)

    /**
     * A null message, such as an ApiError with no activity, falls back to the unexpected error
     * text.
     */
    override fun authenticationError(message: String?) = showSnackbar(message ?: getString(R.string.unexpected_error))

    /**
     * The snackbar's retry action runs retry, which repeats the failed request.
     */
    override fun networkError(retry: () -> Unit) = showSnackbar(getString(R.string.network_error), getString(R.string.retry), retry)

    override fun unexpectedError(retry: () -> Unit) = showSnackbar(getString(R.string.unexpected_error), getString(R.string.retry), retry)

    /**
     * A child's success ends in the same onLoginDone as this screen's own sign-in.
     */
    override fun authenticationSuccess() = onAuthenticationSuccess()

    override fun closeAuthenticationScreen() {
        // Pops only the topmost child; the back stack listener then shows this screen's content
        // again once no entry is left.
        childFragmentManager.popBackStack()
    }
}
