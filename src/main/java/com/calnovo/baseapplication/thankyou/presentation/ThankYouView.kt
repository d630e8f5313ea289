package com.calnovo.baseapplication.thankyou.presentation

interface ThankYouView {
    fun showLoading(loading: Boolean)

    fun hideLoading()

    fun onNetworkError()

    fun onUnexpectedError()

    fun showSingleIssueData()

    fun showSubscriptionData()

    fun showForbiddenDownloadError(exception: Throwable, title: Int?, message: Int?)
}

/** Shows each download the reader SDK refuses, for as long as the caller collects. */
suspend fun collectSubscribeDownloadErrors(activity: ThankYouActivity): Nothing =
    activity.eventManager.downloadErrors.collect { activity.showForbiddenDownloadError(it, it.title, it.messageId) }
