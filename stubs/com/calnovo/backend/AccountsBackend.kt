// Stand-in for the app's backend server: the accounts, kept in memory while the app runs.
package com.calnovo.backend

import com.calnovo.core.domain.exception.CalnovoErrorType
import com.calnovo.services.api.AuthenticationService
import com.calnovo.services.model.response.UserDto
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccountsBackend @Inject constructor(private val server: Server) : AuthenticationService {
    private class Account(val user: UserDto, var password: String)

    private val accounts = mutableMapOf<String, Account>()

    override suspend fun signUp(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        accountId: String?,
        optOutMarketing: Boolean,
    ) = server.call {
        synchronized(accounts) {
            val key = email.lowercase()
            if (key in accounts) throw CalnovoErrorType.ApiError(EMAIL_TAKEN, "An account with this e-mail already exists.")
            UserDto("user-${accounts.size + 1}", email, firstName, lastName).also { accounts[key] = Account(it, password) }
        }
    }

    override suspend fun signIn(email: String, password: String) = server.call {
        val account = synchronized(accounts) { accounts[email.lowercase()] }
        if (account?.password != password) throw CalnovoErrorType.ApiError(INVALID_LOGIN, "Wrong e-mail or password.")
        account.user
    }

    override suspend fun requestPasswordReset(email: String) = server.call {
        if (synchronized(accounts) { email.lowercase() !in accounts }) throw notFound("account $email")
    }

    private fun account(userId: String) = synchronized(accounts) { accounts.values.firstOrNull { it.user.id == userId } } ?: throw notFound("user $userId")

    /** The account's user, for the other parts of the backend. */
    fun user(userId: String) = account(userId).user

    override suspend fun changePassword(userId: String, currentPassword: String, newPassword: String) = server.call {
        val account = account(userId)
        if (account.password != currentPassword) throw CalnovoErrorType.ApiError(INVALID_LOGIN, "Wrong password.")
        account.password = newPassword
    }

    companion object {
        const val EMAIL_TAKEN = "400003"
        const val INVALID_LOGIN = "403042"
    }
}
