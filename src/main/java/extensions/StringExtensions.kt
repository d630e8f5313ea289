/*
 * Turns null, empty and whitespace-only strings into an empty string and returns any other string
 * unchanged.
 */
package extensions

fun String?.createEmptyStringIfNullOrWhiteSpace() = if (isNullOrBlank()) "" else this
