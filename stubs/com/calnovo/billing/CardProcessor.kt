// Stand-in for the card processor (Braintree, not rebuilt here): it accepts a card number of a known brand.
package com.calnovo.billing

object CardProcessor {
    /** The card's brand, or null when the processor declines the number. */
    fun brand(number: String): String? = if (number.length !in 12..19 || !number.all(Char::isDigit)) null else when (number[0]) {
        '3' -> "American Express"
        '4' -> "Visa"
        '5' -> "Mastercard"
        else -> null
    }
}
