package com.brivotor.blackjack

import com.brivotor.blackjack.data.Challenge
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the level's best result: the new record replaces the stored one only when there is none,
 * when it earned more stars, or the same stars with fewer mistakes.
 */
internal suspend fun ChallengeViewModel.updateChallengeRecord(newRecord: Challenge) {
    val repository = ChallengeViewModel.getRepository(this)
    val stored: Challenge? = repository.getById(newRecord.id)
    if (stored == null || newRecord.stars > stored.stars
        || (newRecord.stars == stored.stars && newRecord.mistakes < stored.mistakes)) {
        repository.insert(newRecord)
    }
}

/**
 * updateChallengeRecord as a launch block for Java callers:
 * `new UpdateChallengeRecordCoroutine(viewModel, newRecord, null)`. The last argument stands for
 * the lambda's completion; launch supplies its own, so it is unused.
 */
class UpdateChallengeRecordCoroutine(
    private val viewModel: ChallengeViewModel,
    private val newRecord: Challenge,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.updateChallengeRecord(newRecord)
}
