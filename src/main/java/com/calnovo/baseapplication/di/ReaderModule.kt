package com.calnovo.baseapplication.di

import com.calnovo.baseapplication.story.domain.ArticleSwipeListener
import com.calnovo.baseapplication.story.domain.ArticleSwipeTracker
import dagger.Binds
import dagger.Module

@Module
interface ReaderModule {
    @Binds
    fun articleSwipeListener(tracker: ArticleSwipeTracker): ArticleSwipeListener
}
