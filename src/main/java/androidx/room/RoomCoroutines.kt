package androidx.room

import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Runs the callable inline when already inside a transaction, otherwise on a dispatcher built from
 * Room's transaction or query executor.
 */
suspend fun <R> RoomDatabase.execute(inTransaction: Boolean, callable: Callable<R>): R {
    // Already inside a transaction on this thread: run the callable directly.
    return if (isOpen && inTransaction()) {
        callable.call()
    } else {
        // Move the execution to the transaction dispatcher, or to the
        // query dispatcher if inTransaction is false.
        val context = if (inTransaction) {
            // Cached in backingFieldMap, so each database reuses one dispatcher wrapper per
            // executor.
            backingFieldMap.getOrPut("TransactionDispatcher") {
                transactionExecutor.asCoroutineDispatcher()
            } as CoroutineDispatcher
        } else {
            backingFieldMap.getOrPut("QueryDispatcher") {
                queryExecutor.asCoroutineDispatcher()
            } as CoroutineDispatcher
        }
        return withContext(context) {
            callable.call()
        }
    }
}
