package utils

object EmailUtils {
    /** Hides an address's name but its first and last letters: j******e@example.com. */
    fun maskEmail(email: String): String {
        val at = email.indexOf('@')
        if (at < 1) return email
        val shownLast = if (at > 2) 1 else 0
        return email.take(1) + "*".repeat(at - 1 - shownLast) + email.substring(at - shownLast)
    }
}
