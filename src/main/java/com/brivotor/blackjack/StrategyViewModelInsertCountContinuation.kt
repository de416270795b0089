package com.brivotor.blackjack

import com.brivotor.blackjack.data.StrategyCount
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until the count repository insert completes; call from a coroutine.
 */
internal suspend fun StrategyViewModel.insertCount(strategyCount: StrategyCount) {
    this.strategyCountRepository.insert(strategyCount)
}

/**
 * Stores the count value as a launch block for Java callers:
 * `new StrategyViewModelInsertCountContinuation(viewModel, strategyCount, null)`. The last argument stands for the
 * lambda's completion; launch supplies its own, so it is unused.
 */
class StrategyViewModelInsertCountContinuation(
    private val viewModel: StrategyViewModel,
    private val strategyCount: StrategyCount,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.insertCount(strategyCount)
}
