package com.calnovo.baseapplication.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.home.presentation.view.activity.HomeActivity
import com.calnovo.baseapplication.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class HomeScreenTest {
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun startsOnTheShopTab() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitUntil { views(home.window.decorView).any { it.isShown && (it as? TextView)?.text == "Latest issues" } }
        assertEquals(R.id.menu_shop, home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_bar)!!.selectedItemId)
    }
}
