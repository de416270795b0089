/*
 * Exposes the stored History list as LiveData from HistoryRepository and writes new entries
 * through it, so screens observe the list rather than query it.
 */
package com.brivotor.blackjack

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.brivotor.blackjack.data.AppDatabase
import com.brivotor.blackjack.data.History
import com.brivotor.blackjack.data.HistoryRepository
import kotlinx.coroutines.launch

class HistoryViewModel(application : Application) : AndroidViewModel(application) {

    /**
     * History is read and written through historyDao of the shared AppDatabase instance.
     */
    private val repository: HistoryRepository = HistoryRepository(AppDatabase.companion.getDatabase(application).historyDao)
    private val history: LiveData<List<History>> = repository.history

    /**
     * The insert runs in viewModelScope, so it is cancelled when the ViewModel is cleared, and the
     * returned Job lets callers wait for it.
     */
    fun insert(history: History) = viewModelScope.launch {
        repository.insert(history)
    }

    fun getHistory() = history
}
