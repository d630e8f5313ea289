/*
 * Robolectric checks that the app's layouts and some composables render. One test inflates every
 * generated view binding listed in the source databinding folder. The other shows the two error
 * screens and the international stores title, then clicks a retry.
 */
package com.calnovo.baseapplication

import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.viewbinding.ViewBinding
import com.calnovo.baseapplication.base.presentation.components.NoNetworkConnectionScreen
import com.calnovo.baseapplication.base.presentation.components.UnexpectedErrorScreen
import com.calnovo.baseapplication.profile.presentation.view.internationalStoresTitle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LayoutsAndComposablesTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun everyBindingInflatesItsLayout() {
        // Inflating through a ContextThemeWrapper with AppTheme lets layouts that read theme
        // attributes resolve them.
        val inflater = LayoutInflater.from(activity).cloneInContext(
            androidx.appcompat.view.ContextThemeWrapper(activity, com.audiencemedia.app1928.R.style.AppTheme)
        )
        // Each file name, minus its extension, becomes a class in app.databinding; AppBarBinding
        // is in another package and is added by name. The folder path is resolved against the
        // directory the test runs in.
        val names = File("src/main/java/app/databinding").list()!!.map { "app.databinding." + it.substringBefore('.') } +
            "app.toolbar.AppBarBinding"
        for (name in names) {
            val type = Class.forName(name)
            // Bindings of layouts with a merge root have no one-argument inflate, so the
            // two-argument form is called with a FrameLayout parent.
            val binding = try {
                type.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
            } catch (e: NoSuchMethodException) {
                type.getMethod("inflate", LayoutInflater::class.java, android.view.ViewGroup::class.java)
                    .invoke(null, inflater, FrameLayout(activity))
            } as ViewBinding
            assertTrue(name, binding.root.javaClass.name.isNotEmpty())
        }
    }

    @Test
    fun errorScreensOfferRetry() {
        var retries = 0
        activity.setContent {
            UnexpectedErrorScreen(onRetry = { retries++ })
            NoNetworkConnectionScreen(onRetry = { retries++ })
            internationalStoresTitle()
        }
        // setContent composes through the main looper, so it must run idle before the texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Something went wrong", "No connection", "International stores")))
        // clickText clicks only the first clickable node holding the text, so exactly one retry is
        // expected.
        clickText(activity.window.decorView, "Try again")
        assertEquals(1, retries)
    }
}
