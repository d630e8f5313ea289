/*
 * Keeps the signed-in user's id, email and names in the private "user" preferences. A user counts
 * as signed in exactly while an id is stored, and logout clears every key.
 */
package usermanager

import android.app.Application
import android.content.Context
import com.audiencemedia.app1928.R
import com.calnovo.services.model.response.UserDto
import javax.inject.Inject
import javax.inject.Singleton

/** The signed-in user, kept across starts. */
@Singleton
class UserManagerRepository @Inject constructor(private val application: Application) {
    private val preferences = application.getSharedPreferences("user", Context.MODE_PRIVATE)

    fun getNewsstandId() = application.resources.getInteger(R.integer.newsstand_id)

    fun isUserLogged() = preferences.contains(KEY_ID)

    /**
     * With an id stored, a missing email or name reads as an empty string; without an id the
     * result is null, whatever else is stored.
     */
    fun getUser(): UserDto? = preferences.getString(KEY_ID, null)?.let {
        UserDto(it, preferences.getString(KEY_EMAIL, "")!!, preferences.getString(KEY_FIRST_NAME, "")!!, preferences.getString(KEY_LAST_NAME, "")!!)
    }

    /**
     * apply() writes to disk in the background, but the in-memory preferences change at once, so
     * isUserLogged and getUser see the new user straight away.
     */
    fun saveUser(user: UserDto) = preferences.edit()
        .putString(KEY_ID, user.id)
        .putString(KEY_EMAIL, user.email)
        .putString(KEY_FIRST_NAME, user.firstName)
        .putString(KEY_LAST_NAME, user.lastName)
        .apply()

    fun logout() = preferences.edit().clear().apply()

    private companion object {
        const val KEY_ID = "id"
        const val KEY_EMAIL = "email"
        const val KEY_FIRST_NAME = "first_name"
        const val KEY_LAST_NAME = "last_name"
    }
}
