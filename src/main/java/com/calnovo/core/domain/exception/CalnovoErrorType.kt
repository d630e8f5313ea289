package com.calnovo.core.domain.exception

sealed class CalnovoErrorType(message: String? = null, cause: Throwable? = null) : CalnovoException(message, cause) {
    /** No connection to the backend. */
    class NetworkError(cause: Throwable? = null) : CalnovoErrorType(cause?.message, cause)

    /** The backend refused the request. */
    class ApiError(val errorCode: String?, val errorMessage: String?) : CalnovoErrorType(errorMessage)
}
