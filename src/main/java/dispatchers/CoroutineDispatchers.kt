package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import javax.inject.Inject

/** Where background work runs and where its results are delivered. */
class CoroutineDispatchers(
    val io: CoroutineDispatcher,
    val main: CoroutineDispatcher,
) {
    @Inject
    constructor() : this(Dispatchers.IO, Dispatchers.Main)
}
