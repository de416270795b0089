package com.brivotor.blackjack

import com.brivotor.blackjack.data.Strategy

/**
 * Suspends until the repository delete completes; call from a coroutine.
 */
internal suspend fun StrategyViewModel.delete(obj: Strategy) {
    this.strategyRepository.delete(obj)
}
