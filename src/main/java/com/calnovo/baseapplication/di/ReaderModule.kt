/*
 * Binds two interfaces to their implementations: ArticleSwipeListener to ArticleSwipeTracker and
 * ReaderSdkGateway to CalnovoReaderRepository. Consumers can then ask for the interface alone.
 */
package com.calnovo.baseapplication.di

import com.calnovo.baseapplication.initialization.data.repository.CalnovoReaderRepository
import com.calnovo.baseapplication.story.domain.ArticleSwipeListener
import com.calnovo.baseapplication.story.domain.ArticleSwipeTracker
import dagger.Binds
import dagger.Module
import reader.ReaderSdkGateway

@Module
internal interface ReaderModule {
    @Binds
    fun articleSwipeListener(tracker: ArticleSwipeTracker): ArticleSwipeListener

    @Binds
    fun readerSdkGateway(repository: CalnovoReaderRepository): ReaderSdkGateway
}
