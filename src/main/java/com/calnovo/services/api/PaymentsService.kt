package com.calnovo.services.api

import com.calnovo.services.model.request.PaymentProfileRequest
import com.calnovo.services.model.response.SubscriptionDto
import com.calnovo.services.model.response.UserDto
import model.PaymentProfile

/** The backend's payment profiles and subscriptions of a user. A refused request fails with CalnovoErrorType.ApiError. */
interface PaymentsService {
    suspend fun getPaymentProfile(userId: String): PaymentProfile?

    /** Replaces the user's payment profile. */
    suspend fun savePaymentProfile(userId: String, request: PaymentProfileRequest): PaymentProfile

    suspend fun deletePaymentProfile(userId: String, profileId: Long)

    suspend fun getAutoRenewingSubscriptions(userId: String): List<SubscriptionDto>

    /** Checks Google Play purchases (their tokens) of the app's products and answers the app account they were bought for (null: none). */
    suspend fun restorePurchases(tokens: List<String>): UserDto?
}
