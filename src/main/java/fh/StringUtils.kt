package fh

object StringUtils {
    fun isNullOrEmpty(s: String?) = s.isNullOrEmpty()
}
