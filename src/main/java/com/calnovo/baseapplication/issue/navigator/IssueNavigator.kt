package com.calnovo.baseapplication.issue.navigator

import android.content.Context
import android.content.Intent
import android.view.View
import com.calnovo.baseapplication.issue.presentation.view.activity.MagazineProfileActivity
import issue.MagazineProfileRequest
import javax.inject.Inject

/** Opens an issue's screens. */
class IssueNavigator @Inject constructor() {
    fun navigateToIssueDetail(item: MagazineProfileRequest, view: View, sourceScreen: String) =
        view.context.startActivity(MagazineProfileActivity.getCallingIntent(view.context, item, sourceScreen = sourceScreen))

    /** The thank-you page of a paid purchase. */
    fun navigateToThankYou(context: Context) =
        // ThankYouActivity and its getCallingIntent come with the purchases issue; started by name until then.
        context.startActivity(Intent().setClassName(context, "com.calnovo.baseapplication.thankyou.presentation.ThankYouActivity"))
}
