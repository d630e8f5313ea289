package com.calnovo.baseapplication.user.domain

import androidx.annotation.StringRes
import com.audiencemedia.app1928.R

/** A text of a screen that the configuration may replace; overrideRes is empty when it does not. */
interface OverridableText {
    @get:StringRes
    val overrideRes: Int
}

enum class SignUpTextKey(override val overrideRes: Int) : OverridableText {
    Title(R.string.sign_up_title_override),
    CreateAccountButton(R.string.sign_up_create_account_override),
    EmailTip(R.string.sign_up_email_override),
    FirstNameTip(R.string.sign_up_first_name_override),
    LastNameTip(R.string.sign_up_last_name_override),
    PasswordTip(R.string.sign_up_password_override),
    ConfirmPasswordTip(R.string.sign_up_confirm_password_override),
}
