package com.brivotor.blackjack

import com.brivotor.blackjack.data.Strategy
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until the repository insert completes; call from a coroutine.
 */
internal suspend fun StrategyViewModel.insert(strategy: Strategy) {
    this.strategyRepository.insert(strategy)
}

/**
 * Stores the strategy as a launch block for Java callers:
 * `new InsertStrategyCoroutine(viewModel, strategy, null)`. The last argument stands for the
 * lambda's completion; launch supplies its own, so it is unused.
 */
class InsertStrategyCoroutine(
    private val viewModel: StrategyViewModel,
    private val strategy: Strategy,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.insert(strategy)
}
