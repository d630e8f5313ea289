package com.calnovo.core.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.audiencemedia.app1928.R

/** The app bar of a screen: withActivity makes it the activity's action bar, and the other with… calls, which chain, set it up. */
class CalnovoToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Toolbar(context, attrs) {
    private lateinit var activity: AppCompatActivity
    private var logoEnabled = false
    private var logoId = 0

    fun withActivity(activity: AppCompatActivity) = apply {
        this.activity = activity
        activity.setSupportActionBar(this)
    }

    /** Shows the up arrow. */
    fun withHomeAsUp(enabled: Boolean) = apply { activity.supportActionBar?.setDisplayHomeAsUpEnabled(enabled) }

    /** Makes the up arrow act as the device's back button. */
    fun withHomeButton(enabled: Boolean) = apply { if (enabled) setNavigationOnClickListener { activity.onBackPressed() } }

    fun withBackButton(enabled: Boolean) = withHomeAsUp(enabled).withHomeButton(enabled)

    fun withNavigationEnabled(enabled: Boolean) = withBackButton(enabled)

    fun withTitleVisible(visible: Boolean) = apply { activity.supportActionBar?.setDisplayShowTitleEnabled(visible) }

    fun withTitleEnabled(enabled: Boolean) = withTitleVisible(enabled)

    fun withTitle(title: String) = apply { activity.supportActionBar?.title = title }

    fun withLogoEnabled(enabled: Boolean) = apply {
        logoEnabled = enabled
        setSearchMode(false)
    }

    fun withLogo(@DrawableRes logo: Int) = apply {
        logoId = logo
        setSearchMode(false)
    }

    /** In search mode the logo makes room for the search view and its back button. */
    fun setSearchMode(searchMode: Boolean) {
        logo = if (logoEnabled && !searchMode && logoId != 0) context.getDrawable(logoId) else null
        listOf(R.id.toolbar_action_back, R.id.top_searchview).forEach { findViewById<View>(it)?.isVisible = searchMode }
    }

    fun setTitleVisible(visible: Boolean) {
        withTitleVisible(visible)
    }

    fun setTitleText(title: String) {
        withTitle(title).withTitleVisible(true)
    }
}
