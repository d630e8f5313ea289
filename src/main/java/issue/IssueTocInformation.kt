package issue

/** An issue's table of contents: its articles in page order. */
data class IssueTocInformation(val articles: List<Article>) {
    data class Article(val id: Int, val title: String, val page: Int)
}
