package com.calnovo.baseapplication.story.domain

/** The search an article was opened from: its query and the page after the last one shown. */
data class StorySearchParams(val page: Int, val query: String)
