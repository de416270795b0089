package com.brivotor.blackjack

import com.brivotor.blackjack.data.Billing

/**
 * Suspends until the repository insert completes; call from a coroutine.
 */
internal suspend fun BillingViewModel.insert(purchase: Billing) {
    this.repository.insert(purchase)
}
