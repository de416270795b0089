package com.brivotor.blackjack

import com.brivotor.blackjack.data.Billing
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until the repository insert completes; call from a coroutine.
 */
internal suspend fun BillingViewModel.insert(purchase: Billing) {
    this.repository.insert(purchase)
}

/**
 * Stores a verified purchase as a launch block for Java callers:
 * `new UpdateLocalTokenCoroutine(billingViewModel, item, null)`. The last argument stands for the
 * lambda's completion; launch supplies its own, so it is unused.
 */
class UpdateLocalTokenCoroutine(
    private val viewModel: BillingViewModel,
    private val purchase: Billing,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.insert(purchase)
}
