/*
 * The app's own exception base, with a message and cause.
 */
package com.calnovo.core.domain.exception

open class CalnovoException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
