package com.brivotor.blackjack

import com.brivotor.blackjack.data.Strategy

/**
 * Suspends until the repository insert completes; call from a coroutine.
 */
internal suspend fun StrategyViewModel.insert(obj: Strategy) {
    this.strategyRepository.insert(obj)
}
