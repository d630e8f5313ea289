package com.calnovo.services.model.request

/** A payment method to save: a card, whose number the card processor checks, or else a PayPal account. */
data class PaymentProfileRequest(
    val cardNumber: String?,
    val firstName: String?,
    val lastName: String?,
    val emailPaypal: String?,
    val address: String,
    val city: String,
    val provinceCode: String,
    val countryCode: String,
)
