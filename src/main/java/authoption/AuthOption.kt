package authoption

const val AUTH_VIEW_UNKNOWN = -1
const val AUTH_VIEW_EMAIL = 0
const val AUTH_VIEW_FACEBOOK = 1
const val AUTH_VIEW_RESTORE = 2

/** The row type of an auth option named in the configuration (R.array.auth_options). */
fun toAuthViewType(authOption: String) = when (authOption) {
    "email" -> AUTH_VIEW_EMAIL
    "facebook" -> AUTH_VIEW_FACEBOOK
    else -> AUTH_VIEW_UNKNOWN
}
