package com.brivotor.blackjack

import com.brivotor.blackjack.data.Counting
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Stores one count-quiz answer through the view model's repository, as a launch block for Java
 * callers: `new CountingInsertBlock(countingViewModel, counting, null)`. The last argument stands
 * for the lambda's completion; launch supplies its own, so it is unused.
 */
class CountingInsertBlock(
    private val viewModel: CountingViewModel,
    private val counting: Counting,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CountingViewModel.getRepository(viewModel).insert(counting)
    }
}
