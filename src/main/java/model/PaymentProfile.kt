package model

/** The user's saved payment method: a card ([last4] and the card's brand as [provider]) or PayPal, with the billing address. */
data class PaymentProfile(
    val id: Long,
    val provider: String,
    val firstName: String?,
    val lastName: String?,
    val last4: String?,
    val emailPaypal: String?,
    val address: String?,
    val city: String?,
    val provinceCode: String?,
    val countryCode: String?,
)
