package com.calnovo.baseapplication.user.presentation.view.fragment

import android.app.Activity
import com.calnovo.core.domain.exception.CalnovoErrorType
import utils.getErrorFromResource

/** The screen hosting an authentication fragment, told of its results. */
interface OnAuthenticationFragmentInteraction {
    fun authenticationError(message: String?)

    fun networkError(retry: () -> Unit)

    fun unexpectedError(retry: () -> Unit)

    fun authenticationSuccess()

    fun closeAuthenticationScreen()
}

/** Tells the host why a request failed; retry repeats it. */
fun OnAuthenticationFragmentInteraction.onRequestFailed(activity: Activity?, error: Throwable, retry: () -> Unit) = when (error) {
    is CalnovoErrorType.ApiError -> authenticationError(activity?.getErrorFromResource(error.errorCode.orEmpty(), error.errorMessage.orEmpty()))
    is CalnovoErrorType.NetworkError -> networkError(retry)
    else -> unexpectedError(retry)
}
