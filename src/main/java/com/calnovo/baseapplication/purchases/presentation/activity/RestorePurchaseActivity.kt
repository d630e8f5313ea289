/*
 * Screen that lets the user restore purchases through a Google account, with the injected
 * presenter driving it through the RestorePurchasesView callbacks implemented here. The restore
 * button hands the click to the presenter. When showGoogleAccountsChooser is invoked, the system
 * account picker opens, and the chosen account name comes back through onActivityResult to the
 * presenter. Loading, error and completion callbacks update the UI, and completion returns
 * RESULT_OK to whoever started the screen.
 */
package com.calnovo.baseapplication.purchases.presentation.activity

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import app.databinding.RestorePurchasesBinding

import restorepurchases.RestorePurchasesPresenter
import restorepurchases.RestorePurchasesView

import com.audiencemedia.app1928.R
import com.calnovo.core.presentation.view.CalnovoToolbar

import extensions.BlockingProgress

import javax.inject.Inject

class RestorePurchaseActivity : BaseActivity(), RestorePurchasesView {

    companion object {
        /**
         * Request code for callers that start this screen for a result;
         * onRestorePurchasesCompleted answers them with RESULT_OK.
         */
        const val REQUEST_CODE_RESTORE_PURCHASES = 1005

        fun getCallingIntent(context: Context): Intent {
            return Intent(context, RestorePurchaseActivity::class.java)
        }
    }

    /**
     * This is a lateinit field, so reading it before injection has happened throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    override lateinit var presenter: RestorePurchasesPresenter

    private lateinit var binding: RestorePurchasesBinding
    private lateinit var toolbar: CalnovoToolbar
    /**
     * Limits the account chooser to accounts of this type.
     */
    private val googleAccountType: String = "com.google"

    override fun getSourceScreen(): String = getString(R.string.an_screen_restore_purchases)

    /**
     * setContentView must run before setToolbar, because the toolbar is looked up with
     * findViewById in the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RestorePurchasesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbar()
        setViews()
    }

    /**
     * API 23 and up use the shorter newChooseAccountIntent overload. Older versions use the
     * overload that takes an alwaysPromptForAccount flag, passed here as false.
     */
    override fun showGoogleAccountsChooser() {
        // 333 is the request code of the Google account chooser, handled in onActivityResult
        startActivityForResult(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            AccountManager.newChooseAccountIntent(null, null, arrayOf(googleAccountType), null, null, null, null)
        else
            AccountManager.newChooseAccountIntent(null, null, arrayOf(googleAccountType), false, null, null, null, null),
            333)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The subject is the constant RESULT_OK and the branch value is resultCode, so the inner
        // when runs only on a successful result. Cancelled results are ignored.
        when (Activity.RESULT_OK) {
            resultCode -> when (requestCode) {
                333 -> onGoogleAccountChosen(data)
            }
        }
    }

    private fun onGoogleAccountChosen(data: Intent?) {
        // If there is no data or no account name extra, the presenter is not called.
        data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)?.let { presenter.onGoogleAccountToRestoreSelected(it) }
    }

    private fun setToolbar() {
        toolbar = findViewById(R.id.toolbar)
        toolbar.withActivity(this)
                .withBackButton(true)
                .withTitleVisible(true)
                .withTitle(getString(R.string.auth_restore_purchases_button))
    }

    private fun setViews() {
        // The message is a format string that is filled in with the application name.
        binding.tvMessage.text = getString(R.string.restore_purchases_text, getString(R.string.application_name))
        binding.btnRestorePurchases.setOnClickListener { presenter.onRestorePurchasesClick() }
    }

    override fun onRestorePurchasesCompleted() {
        // The result is set before finish so the caller receives it.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onNetworkError() {
        // showSnackbar may return null, in which case nothing is shown.
        BlockingProgress.showSnackbar(this, getString(R.string.network_error))?.show()
    }

    override fun onUnexpectedError() {
        BlockingProgress.showSnackbar(this, getString(R.string.unexpected_error))?.show()
    }

    override fun showLoading(loading: Boolean) {
        BlockingProgress.show(this, false, getString(R.string.restore_purchases_waiting_message))
    }

    override fun hideLoading() {
        BlockingProgress.hide(this)
    }
}
