/*
 * Exposes Kotlin's isNullOrEmpty as an object method; a whitespace-only string does not count as
 * empty.
 */
package extensions

object StringUtils {
    fun isNullOrEmpty(s: String?) = s.isNullOrEmpty()
}
