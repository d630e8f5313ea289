/*
 * Two-method contract for showing, and later hiding, a blocking progress indicator.
 */
package loading

interface BlockingProgressView {
    fun showBlockingProgress()

    fun hideBlockingProgress()
}
