package analytics

import timber.log.Timber

/** The app's analytics events and screens; each is written to the log under the "Analytics" tag. */
object Analytics {
    fun trackEvent(name: String, params: Map<String, String> = emptyMap()) = log("event", name, params)

    fun logEvent(name: String, params: Map<String, String>) = log("event", name, params)

    fun trackScreen(category: String, screen: String) = log("screen", category, mapOf("screen" to screen))

    fun logScreen(category: String, screen: String) = trackScreen(category, screen)

    private fun log(kind: String, name: String, params: Map<String, String>) {
        Timber.tag("Analytics").i("%s %s %s", kind, name, params)
    }
}
