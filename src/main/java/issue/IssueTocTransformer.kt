package issue

import com.calnovo.services.model.response.TocDto

object IssueTocTransformer {
    /** Null when the issue has no articles to list. */
    fun transformToIssueTocList(tocs: List<TocDto>): IssueTocInformation? =
        tocs.takeIf { it.isNotEmpty() }?.let { list -> IssueTocInformation(list.map { IssueTocInformation.Article(it.articleId, it.title, it.page) }) }
}
