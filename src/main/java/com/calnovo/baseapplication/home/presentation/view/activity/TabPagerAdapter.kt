/*
 * Creates one fragment per tab key, picked by the key's kind, and keeps each fragment the pager
 * places in a map by key. instantiateItem queues keys whose fragment is new to the map.
 * finishUpdate reports the queued keys to the listener once the pager's update completes. After
 * state restoration, restore looks the existing fragments up by the pager's tag format, so lookups
 * by key or by position work again.
 */
package com.calnovo.baseapplication.home.presentation.view.activity

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.calnovo.baseapplication.home.presentation.view.fragment.StorefrontFragment
import com.calnovo.baseapplication.library.presentation.view.fragment.LibraryFragment
import com.calnovo.baseapplication.profile.presentation.view.ProfileFragment
import com.calnovo.baseapplication.search.presentation.view.fragment.SearchFragment
import com.calnovo.baseapplication.story.presentation.view.fragment.ExploreFragment
import tabs.HomeTabs.TabKey

/**
 * One page per tab key, in the keys' order. Each tab's fragment is reported ready once the pager has
 * placed it, and is found again by an equal key.
 */
class TabPagerAdapter(
    private val fm: FragmentManager,
    private val keys: List<TabKey>,
    private val listener: FragmentReadyListener,
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Fragments placed so far, by key; equal keys share one slot.
     */
    private val fragments = mutableMapOf<TabKey, Fragment>()
    /**
     * Keys waiting to be reported at the next finishUpdate.
     */
    private val ready = mutableListOf<TabKey>()
    /**
     * The pager container's id, captured on each instantiateItem; restore needs it for the tag and
     * it stays 0 until a page is first placed.
     */
    private var pagerId = 0

    override fun getCount() = keys.size

    override fun getItem(position: Int): Fragment = when (val key = keys[position]) {
        is TabKey.Explore -> ExploreFragment.newInstance(key.latestNews)
        is TabKey.Read -> LibraryFragment()
        is TabKey.Search -> SearchFragment()
        // Account is matched by equality; any key kind not listed falls through to the storefront.
        TabKey.Account -> ProfileFragment()
        else -> StorefrontFragment()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        pagerId = container.id
        return super.instantiateItem(container, position).also {
            // put returns null only when the key had no fragment yet, so a page instantiated again
            // under the same key is not reported twice.
            if (fragments.put(keys[position], it as Fragment) == null) ready += keys[position]
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        super.finishUpdate(container)
        // The queue is copied and cleared before the listener runs, so a listener that triggers
        // another update neither sees nor disturbs the list being iterated.
        ready.toList().also { ready.clear() }.forEach(listener::onFragmentReady)
    }

    fun getFragment(key: TabKey): Fragment? = fragments[key]

    /**
     * Null for a position out of range or for a page not yet placed.
     */
    fun getFragment(position: Int): Fragment? = keys.getOrNull(position)?.let(fragments::get)

    /**
     * Null when the key is not among the keys.
     */
    fun getPosition(key: TabKey): Int? = keys.indexOf(key).takeIf { it >= 0 }

    /** Whether every tab's fragment is in place. */
    fun isCompleted() = fragments.size == keys.size

    /** Finds again the fragments the fragment manager restored. */
    fun restore() = keys.forEachIndexed { position, key ->
        fm.findFragmentByTag("android:switcher:$pagerId:${getItemId(position)}")?.let { fragments[key] = it }
    }
}
