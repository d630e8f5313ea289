package com.calnovo.baseapplication

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.home.presentation.view.activity.HomeActivity
import com.calnovo.baseapplication.home.presentation.view.activity.TabPagerAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import tabs.HomeTabs.TabKey
import java.time.Duration

/**
 * Runs the main looper, [step] ms of its clock at a time, until the condition holds; background tasks deliver their
 * results there. Gives up after 20 s of real time, so a busy machine only makes a test slower.
 */
fun waitUntil(condition: () -> Boolean) = waitUntil(20, condition)

fun waitUntil(step: Long, condition: () -> Boolean) {
    val deadline = System.nanoTime() + Duration.ofSeconds(20).toNanos()
    while (System.nanoTime() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
        if (condition()) return
        Thread.sleep(10)
    }
    fail("condition not met")
}

/** Runs the main looper for [millis] of real time, for what must not happen: background tasks have that long to answer. */
fun settle(millis: Long = 1000) {
    val end = System.nanoTime() + Duration.ofMillis(millis).toNanos()
    while (System.nanoTime() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }
}

/** Takes the device off the network, or puts it back. */
fun setOnline(context: Context, online: Boolean) = shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
    if (online) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) else null
)

/** Forgets the snackbars of earlier tests: Material's snackbar manager outlives each test's looper. */
fun resetSnackbars() {
    val manager = Class.forName("com.google.android.material.snackbar.SnackbarManager")
    val instance = manager.getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null)
    listOf("currentSnackbar", "nextSnackbar").forEach { manager.getDeclaredField(it).apply { isAccessible = true }.set(instance, null) }
}

/** The app as a user opens it, or as [intent] (a tab, a deep link, a search) opens it. */
fun startHome(intent: Intent? = null): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()

private val HomeActivity.tabs get() = findViewById<ViewPager>(R.id.viewpager)!!.let { it.adapter as TabPagerAdapter to it.currentItem }

/** The fragment of a tab of the home screen. */
fun HomeActivity.tab(key: TabKey): Fragment = tabs.first.getFragment(key)!!

/** The home screen's bottom bar, whose items pick the tabs. */
val HomeActivity.bar: BottomNavigationView get() = findViewById(R.id.bottom_bar)!!

/** The sign-in the home screen lays over the Read tab of a signed-out user. */
val HomeActivity.signIn: Fragment? get() = supportFragmentManager.findFragmentByTag("SIGN_IN_TAG")

/** The fragment of the tab showing. */
val HomeActivity.current: Fragment? get() = tabs.let { (adapter, position) -> adapter.getFragment(position) }

/** The view and every view under it. */
fun views(root: View): List<View> =
    listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

/** The application with some of its settings (booleans and strings) changed. */
fun configured(app: Application, vararg settings: Pair<Int, Any>): Application = object : Application() {
    init { attachBaseContext(app) }

    @Suppress("DEPRECATION")
    override fun getResources() = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
        override fun getBoolean(id: Int) = settings.toMap()[id] as? Boolean ?: super.getBoolean(id)
        override fun getString(id: Int) = settings.toMap()[id] as? String ?: super.getString(id)
    }
}
