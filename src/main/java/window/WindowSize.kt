package window

/** Width class of the window, as Material's window size classes divide it. */
enum class WindowSize {
    Compact, Medium, Expanded;

    companion object {
        fun of(widthDp: Int) = when {
            widthDp < 600 -> Compact
            widthDp < 840 -> Medium
            else -> Expanded
        }
    }
}
