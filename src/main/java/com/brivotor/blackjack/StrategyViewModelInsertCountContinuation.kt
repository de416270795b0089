package com.brivotor.blackjack

import com.brivotor.blackjack.data.StrategyCount

/**
 * Suspends until the count repository insert completes; call from a coroutine.
 */
internal suspend fun StrategyViewModel.insertCount(obj: StrategyCount) {
    this.strategyCountRepository.insert(obj)
}
