package reader

/** Where the reader was opened from. */
enum class ArticleSource { SEARCH }
