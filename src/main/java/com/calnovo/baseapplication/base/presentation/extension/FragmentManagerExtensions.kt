/*
 * Wraps single fragment transactions so that each call does nothing for a null fragment, or for an
 * unknown tag in hide. Every wrapper except remove commits asynchronously; remove applies its
 * change before returning.
 */
package com.calnovo.baseapplication.base.presentation.extension

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun FragmentManager.replace(@IdRes containerId: Int, fragment: Fragment?) {
    fragment?.let { beginTransaction().replace(containerId, it).commit() }
}

fun FragmentManager.remove(fragment: Fragment?) {
    fragment?.let { beginTransaction().remove(it).commitNow() }
}

/** Keeps a reference to the fragment in the state, when it is one this manager holds. */
fun FragmentManager.putFragmentSafe(bundle: Bundle, key: String, fragment: Fragment?) {
    // putFragment throws for a fragment this manager does not hold, so these checks skip such
    // fragments instead.
    if (fragment != null && fragment.isAdded && fragment.parentFragmentManager == this) putFragment(bundle, key, fragment)
}

fun FragmentManager.add(@IdRes containerId: Int, fragment: Fragment?, tag: String, addToBackStack: Boolean) {
    // When addToBackStack is true, the tag also names the back-stack entry.
    fragment?.let { beginTransaction().add(containerId, it, tag).apply { if (addToBackStack) addToBackStack(tag) }.commit() }
}

fun FragmentManager.show(fragment: Fragment?) {
    fragment?.let { beginTransaction().show(it).commit() }
}

fun FragmentManager.hide(tag: String) {
    findFragmentByTag(tag)?.let { beginTransaction().hide(it).commit() }
}
