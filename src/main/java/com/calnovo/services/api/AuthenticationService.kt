/*
 * Backend account calls: sign-up, sign-in, password reset and password change. Sign-up and sign-in
 * answer the user.
 */
package com.calnovo.services.api

import com.calnovo.services.model.response.UserDto

/** The backend's accounts. A refused request fails with CalnovoErrorType.ApiError. */
interface AuthenticationService {
    /**
     * accountId may be null.
     */
    suspend fun signUp(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        accountId: String?,
        optOutMarketing: Boolean,
    ): UserDto

    suspend fun signIn(email: String, password: String): UserDto

    suspend fun requestPasswordReset(email: String)

    suspend fun changePassword(userId: String, currentPassword: String, newPassword: String)
}
