package com.calnovo.baseapplication.base.presentation.custom

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.forEach
import com.google.android.material.bottomnavigation.BottomNavigationView

/** Bottom bar whose menu items are the home tabs; the menu order is the pager order. */
class CalnovoBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BottomNavigationView(context, attrs) {

    val tabIds: List<Int>
        get() = mutableListOf<Int>().apply { menu.forEach { if (it.isVisible) add(it.itemId) } }

    val currentTabMenuId: Int
        get() = selectedItemId

    fun actionIsShownInBottomBar(menuId: Int): Boolean = menuId in tabIds

    fun selectTabByMenuId(menuId: Int) {
        selectedItemId = menuId
    }
}
