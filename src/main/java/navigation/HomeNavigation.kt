package navigation

import androidx.coordinatorlayout.widget.CoordinatorLayout

/** What other screens ask of the home screen. */
interface HomeNavigation {
    val coordinatorLayout: CoordinatorLayout

    fun showBars()

    fun hideBars()

    fun goToLibrary()

    fun openStorefront()
}
