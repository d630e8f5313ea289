package util

import java.text.NumberFormat
import java.util.Currency

/** The amount in the currency of [currencyCode] (an ISO 4217 code), written as the device's locale writes prices. */
fun formatPrice(currencyCode: String, amount: Double): String =
    NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(currencyCode) }.format(amount)
