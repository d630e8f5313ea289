/*
 * Resolves string resource ids to text through ResourcesRepository and passes the resulting names
 * to Analytics. Every event method here ends in logEvent, apart from logStringEvent, which sends a
 * raw name to Analytics.trackEvent.
 */
package analytics

import android.util.SparseArray
import androidx.annotation.StringRes
import androidx.core.util.forEach
import javax.inject.Inject
import resources.ResourcesRepository

/** Analytics events whose names, parameter keys and values are string resources. */
class CalnovoAnalyticsRepository @Inject constructor(private val resources: ResourcesRepository) {
    fun getValue(@StringRes id: Int): String = resources.getString(id)

    fun logEvent(@StringRes eventId: Int, params: SparseArray<String>) {
        val named = HashMap<String, String>()
        // Keys are resource ids of parameter names and are visited in ascending order; if two ids
        // resolve to the same text, the later value replaces the earlier one.
        params.forEach { key, value -> named[resources.getString(key)] = value }
        Analytics.logEvent(resources.getString(eventId), named)
    }

    fun trackEvent(@StringRes eventId: Int, params: SparseArray<String>) = logEvent(eventId, params)

    fun logAddLibraryEvent(@StringRes eventId: Int, params: SparseArray<String>) = logEvent(eventId, params)

    fun logNoParamEvent(@StringRes eventId: Int) = logEvent(eventId, SparseArray())

    fun logAction(@StringRes actionId: Int) = logNoParamEvent(actionId)

    fun logStringEvent(name: String) = Analytics.trackEvent(name)
}
