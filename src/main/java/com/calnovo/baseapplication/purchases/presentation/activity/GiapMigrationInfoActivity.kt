/*
 * A screen that shows payment information under a toolbar with a back button and title, and logs a
 * screen view to analytics each time it is created. Callers open it through the companion's intent
 * builder.
 */
package com.calnovo.baseapplication.purchases.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.audiencemedia.app1928.R
import com.calnovo.core.presentation.presenter.BasePresenter
import com.calnovo.core.presentation.view.CalnovoToolbar
import app.databinding.ActivityGiapMigrationInfoBinding
import analytics.Analytics

class GiapMigrationInfoActivity : BaseActivity() {
    private lateinit var binding: ActivityGiapMigrationInfoBinding
    private lateinit var toolbar: CalnovoToolbar

    private fun setToolbar() {
        toolbar = findViewById(R.id.toolbar)
        toolbar
            .withActivity(this)
            .withBackButton(true)
            .withTitleVisible(true)
            .withTitle(getString(R.string.payment_info_title))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGiapMigrationInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar is looked up in the inflated layout, so this must follow setContentView;
        // before it, findViewById finds nothing and the assignment throws.
        setToolbar()
        trackScreen()
    }

    /**
     * Logs the screen under two fixed string resources, whatever params are passed.
     */
    fun trackScreen(vararg params: String) {
        Analytics.logScreen(getString(R.string.an_more), getString(R.string.an_giap_migration_info))
    }

    /**
     * The presenter is null, so all of this screen's behaviour lives in the activity itself.
     */
    override val presenter: BasePresenter? = null

    companion object {

        /**
         * Builds an explicit intent with no extras, because the screen reads no input data.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, GiapMigrationInfoActivity::class.java)
        }
    }
}
