package com.calnovo.baseapplication.purchases

import android.app.Activity
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.calnovo.baseapplication.views
import com.calnovo.baseapplication.waitUntil
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo

val app: Application get() = RuntimeEnvironment.getApplication()

/** Runs the main looper, and its clock for animations, until [condition] holds, while background tasks finish. */
fun waitFor(condition: () -> Boolean) = waitUntil(10, condition)

/**
 * Lets the snackbars still shown time out: their manager outlives the test and would hold the next test's
 * snackbars behind one whose timeout was dropped with the looper's queue.
 */
fun letSnackbarsTimeOut() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

fun setOnline(online: Boolean) = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
    if (online) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null
)

private fun textViews(view: View) = views(view).filterIsInstance<TextView>()

/** The texts a person sees on the screen. */
fun Activity.shownTexts() = textViews(window.decorView).filter { it.isShown }.map { it.text.toString() }

fun Activity.click(text: String) = textViews(window.decorView).first { it.isShown && it.isClickable && it.text.toString() == text }.performClick()

fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

val latestDialog get() = ShadowDialog.getLatestDialog() as AlertDialog?

val latestDialogMessage get() = latestDialog!!.findViewById<TextView>(android.R.id.message)!!.text.toString()
