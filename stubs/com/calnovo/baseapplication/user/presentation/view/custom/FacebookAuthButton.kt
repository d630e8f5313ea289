// Stand-in for the Facebook sign-in button (Facebook login SDK): no Facebook sign-in can start or return
// here, so a tap tells the screen it is unavailable.
package com.calnovo.baseapplication.user.presentation.view.custom

import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.AppCompatButton
import com.audiencemedia.app1928.R

class FacebookAuthButton(context: Context, listener: AuthenticationFieldsListener) : AppCompatButton(context) {
    init {
        setText(R.string.facebook_sign_in)
        setOnClickListener { listener.onAuthenticationError(context.getString(R.string.facebook_sign_in_unavailable)) }
    }

    /** Facebook's answer to its login screen, which the stand-in never opens. */
    @Suppress("UNUSED_PARAMETER")
    fun onFacebookSignInResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit
}
