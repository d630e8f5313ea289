/*
 * Order matters: tab positions and the library_tabs titles map onto these values by ordinal.
 */
package com.calnovo.baseapplication.library.presentation.view.fragment

enum class LibraryTabId { Magazine, Bookmarks, Downloaded, Archived }
