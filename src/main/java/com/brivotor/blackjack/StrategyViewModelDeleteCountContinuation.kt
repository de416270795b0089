package com.brivotor.blackjack

import com.brivotor.blackjack.data.StrategyCount
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until the count repository delete completes; call from a coroutine.
 */
internal suspend fun StrategyViewModel.deleteCount(strategyCount: StrategyCount) {
    this.strategyCountRepository.delete(strategyCount)
}

/**
 * Deletes the count value as a launch block for Java callers:
 * `new StrategyViewModelDeleteCountContinuation(viewModel, strategyCount, null)`. The last argument stands for the
 * lambda's completion; launch supplies its own, so it is unused.
 */
class StrategyViewModelDeleteCountContinuation(
    private val viewModel: StrategyViewModel,
    private val strategyCount: StrategyCount,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.deleteCount(strategyCount)
}
