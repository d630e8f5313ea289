package listener

/** A screen that is told when the user has signed in or signed up. */
interface LoginDoneListener {
    fun onLoginDone()
}
