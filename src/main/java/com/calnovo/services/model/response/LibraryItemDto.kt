/*
 * One issue in a user's library, with its archived and bookmarked marks.
 */
package com.calnovo.services.model.response

data class LibraryItemDto(val issue: IssueItemDto, val archived: Boolean, val bookmarked: Boolean)
