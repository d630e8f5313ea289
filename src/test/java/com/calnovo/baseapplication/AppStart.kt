package com.calnovo.baseapplication

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.home.presentation.view.activity.HomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start, as a person opens it: HomeActivity launched, then the texts on screen printed and
 * a screenshot written to target/home.png. -Dapp.tab=menu_read (a bottom-bar id) or -Dapp.query=…
 * (a search) make the launch intent. Not a test: run it as the README says.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val tab = System.getProperty("app.tab")?.let { context.resources.getIdentifier(it, "id", context.packageName) }
        val intent = System.getProperty("app.query")?.let { HomeActivity.getCallingIntentSearch(context, Intent.ACTION_SEARCH, it) }
            ?: tab?.let { HomeActivity.getCallingIntent(context, it) } ?: Intent(context, HomeActivity::class.java)
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        settle(3000)
        val root = home.window.decorView
        texts(root).forEach(::println)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/home.png (${home.getString(R.string.app_name)})")
    }

    private fun texts(view: View) = views(view).filterIsInstance<TextView>()
        .filter { it.isShown && it.text.isNotBlank() && it.getGlobalVisibleRect(Rect()) }.map { it.text.toString() }
}
