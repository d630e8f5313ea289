// Stand-in for the reader SDK's preferences: the button the reader offers at the end of an issue.
package com.calnovo.sdk

import androidx.annotation.StringRes

class CalnovoProPreferences {
    data class IssueViewIdentifier(val issueId: Int)

    class ThankYouAction(@StringRes val buttonText: Int, val action: (IssueViewIdentifier) -> Unit, @StringRes val successText: Int)

    var thankYouAction: ThankYouAction? = null
        private set

    /** The reader shows [buttonText]; a click runs [action] on the issue, then shows [successText]. */
    fun setThankYouForReadingButtonAction(@StringRes buttonText: Int, action: (IssueViewIdentifier) -> Unit, @StringRes successText: Int) {
        thankYouAction = ThankYouAction(buttonText, action, successText)
    }
}
