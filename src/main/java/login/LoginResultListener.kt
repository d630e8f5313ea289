package login

import listener.LoginDoneListener

/** The host of the sign-in overlay; one type with LoginDoneListener, so sign-up reaches it too. */
interface LoginResultListener : LoginDoneListener
