package sharing

/** Shares the article the reader is reading. */
fun interface ShareArticleListener {
    fun onShareArticle(issueId: Int, articleId: Int, title: String)
}
