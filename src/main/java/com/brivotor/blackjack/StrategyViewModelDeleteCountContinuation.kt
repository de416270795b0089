package com.brivotor.blackjack

import com.brivotor.blackjack.data.StrategyCount

/**
 * Suspends until the count repository delete completes; call from a coroutine.
 */
internal suspend fun StrategyViewModel.deleteCount(obj: StrategyCount) {
    this.strategyCountRepository.delete(obj)
}
