package com.calnovo.services.api

import com.calnovo.services.model.response.LibraryItemDto

/** The issues each user owns, with the marks the user put on them. */
interface LibraryService {
    suspend fun getLibrary(userId: String): List<LibraryItemDto>

    suspend fun setArchived(userId: String, issueIds: List<Int>, archived: Boolean)

    suspend fun setBookmarked(userId: String, issueIds: List<Int>, bookmarked: Boolean)

    /** Takes the issues out of the user's library. */
    suspend fun remove(userId: String, issueIds: List<Int>)
}
