package com.calnovo.core.presentation.presenter

import com.calnovo.core.domain.exception.CalnovoErrorType
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Runs a presenter's tasks on the io dispatcher and hands their result or failure to callbacks on
 * the main one. A lost connection reaches onError as CalnovoErrorType.NetworkError.
 */
open class BasePresenter {
    private val scope = CoroutineScope(SupervisorJob())

    fun <T> runTask(
        task: suspend () -> T,
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
        coroutineDispatchers: CoroutineDispatchers,
    ) {
        scope.launch(coroutineDispatchers.main) {
            val result = try {
                withContext(coroutineDispatchers.io) { task() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: IOException) {
                onError(CalnovoErrorType.NetworkError(e))
                return@launch
            } catch (e: Exception) {
                onError(e)
                return@launch
            }
            onSuccess(result)
        }
    }

    fun <T> runTask(
        coroutineDispatchers: CoroutineDispatchers,
        doOnTask: suspend () -> T,
        onSuccess: (T) -> Unit,
        onFailure: (Throwable) -> Unit,
    ) = runTask(doOnTask, onSuccess, onFailure, coroutineDispatchers)

    /** Stops every task still running; their callbacks are not called. */
    fun cancelTasks() = scope.coroutineContext.cancelChildren()

    open fun onAuthenticationError() = Unit
}
