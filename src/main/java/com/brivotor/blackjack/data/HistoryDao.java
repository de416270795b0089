/*
 * Declares nothing, and HistoryRepository casts it to HistoryDaoImpl for every call.
 */
package com.brivotor.blackjack.data;

public interface HistoryDao {
}
