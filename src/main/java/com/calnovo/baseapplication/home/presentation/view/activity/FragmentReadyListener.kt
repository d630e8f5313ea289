/*
 * A callback told when the fragment for a home tab is ready.
 */
package com.calnovo.baseapplication.home.presentation.view.activity

import tabs.HomeTabs.TabKey

interface FragmentReadyListener {
    fun onFragmentReady(tab: TabKey)
}
