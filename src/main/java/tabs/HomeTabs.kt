package tabs

/** The home screen's tabs. */
class HomeTabs {
    /** Keys are compared by value, so a new key finds the tab made for an equal one. */
    sealed class TabKey {
        data class Shop(private val tab: String = "shop") : TabKey()

        data class Explore(val latestNews: Boolean) : TabKey()

        data class Read(private val tab: String = "read") : TabKey()

        data class Search(private val tab: String = "search") : TabKey()

        object Account : TabKey()
    }
}
