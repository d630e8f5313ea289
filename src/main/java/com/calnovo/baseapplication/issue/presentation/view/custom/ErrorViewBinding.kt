package com.calnovo.baseapplication.issue.presentation.view.custom

import android.view.View

/** A screen with a full-screen error view (the error_view layout) in place of its content. */
interface ErrorViewBinding {
    var errorView: View?
}
