package tracking

/** Receives the reader's analytics events. */
fun interface AnalyticsTracker {
    fun trackEvent(name: String, params: Map<String, String>)
}
