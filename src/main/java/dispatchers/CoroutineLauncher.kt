package dispatchers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

/** Fire-and-forget work, such as tracking calls, that no screen waits for. */
object CoroutineLauncher {
    private val scope = CoroutineScope(SupervisorJob())

    fun launch(block: suspend () -> Unit, dispatchers: CoroutineDispatchers) = scope.launch(dispatchers.io) {
        try {
            block()
        } catch (e: Exception) {
            Timber.w(e, "Background task failed")
        }
    }
}
