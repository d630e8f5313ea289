package exception

import com.calnovo.core.domain.exception.CalnovoErrorType
import com.calnovo.core.domain.exception.CalnovoException

object CalnovoExceptionHandler {
    private const val UNAUTHORIZED = "401"

    /** Hands the error to the handler of its kind: a lost connection, an expired session or anything else. */
    fun handle(e: CalnovoException, onAuthenticationError: () -> Unit, onNetworkError: () -> Unit, onUnexpectedError: () -> Unit) = when {
        e is CalnovoErrorType.NetworkError -> onNetworkError()
        e is CalnovoErrorType.ApiError && e.errorCode == UNAUTHORIZED -> onAuthenticationError()
        else -> onUnexpectedError()
    }
}
