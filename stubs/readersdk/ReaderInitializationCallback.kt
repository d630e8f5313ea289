// Stand-in for the reader SDK's start-up callback: told once the reader is ready.
package readersdk

import timber.log.Timber

fun interface ReaderInitializationCallback {
    fun onInitialized()

    companion object {
        fun create() = ReaderInitializationCallback { Timber.i("Reader SDK initialized") }
    }
}
