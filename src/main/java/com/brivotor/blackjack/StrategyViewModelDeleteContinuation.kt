package com.brivotor.blackjack

import com.brivotor.blackjack.data.Strategy
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until the repository delete completes; call from a coroutine.
 */
internal suspend fun StrategyViewModel.delete(strategy: Strategy) {
    this.strategyRepository.delete(strategy)
}

/**
 * Deletes the strategy as a launch block for Java callers:
 * `new DeleteStrategyCoroutine(viewModel, strategy, null)`. The last argument stands for the
 * lambda's completion; launch supplies its own, so it is unused.
 */
class DeleteStrategyCoroutine(
    private val viewModel: StrategyViewModel,
    private val strategy: Strategy,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.delete(strategy)
}
