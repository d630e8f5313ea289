package newsstands

import com.calnovo.services.model.response.NewsstandDto
import javax.inject.Inject
import javax.inject.Singleton

/** The newsstand this app sells, fetched once and kept. */
@Singleton
class NewsstandsDatabaseRepository @Inject constructor(private val newsstandsService: NewsstandsService) {
    private var newsstand: NewsstandDto? = null

    suspend fun getNewsstandInfo(): NewsstandDto = newsstand ?: newsstandsService.getNewsstand().also { newsstand = it }
}
