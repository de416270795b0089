/*
 * Room-based access to the history table: one insert and three observable reads. The constructor
 * builds an insertion adapter that binds a History's 19 fields to an INSERT OR IGNORE statement.
 * It stores booleans as 1 or 0 and turns the Calendar into a long through DateConverter. Each read
 * method acquires a RoomSQLiteQuery and wraps a Callable in LiveData from the database's
 * invalidation tracker, so the query runs again when the history table is reported changed, such
 * as after an insert. All three readers map cursor rows back to History in the same way. insert
 * runs inside a transaction through CoroutinesRoom.execute, with a Continuation.
 */
package com.brivotor.blackjack.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

public final class HistoryDaoImpl implements HistoryDao {
    /**
     * Shared by the adapter and every reader. Stored dates and the getHistorySince bound both pass
     * through this one converter's toLong.
     */
    private final DateConverter converter = new DateConverter();
    private final androidx.room.RoomDatabase database;
    /**
     * Built once in the constructor and reused for every insert.
     */
    private final androidx.room.EntityInsertionAdapter<History> insertionAdapter;

    public HistoryDaoImpl(final androidx.room.RoomDatabase database) {
        this.database = database;
        // bind must fill placeholders 1 to 19 in the same order as the column list in createQuery.
        // A new column means changing both together.
        insertionAdapter = new androidx.room.EntityInsertionAdapter<History>(database) {
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, History history) {
                // Placeholder 1 is wrapped in nullif(?, 0). An unsaved record with id 0 binds NULL
                // for id, while a non-zero id is inserted as given.
                statement.bindLong(1, history.getId());
                statement.bindLong(2, history.getDealerCardNumber());
                // Each String column binds NULL for a null value and the text otherwise. Int
                // fields bind through bindLong.
                if (history.getDealerCardNumberText() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, history.getDealerCardNumberText());
                }
                if (history.getDealerCardSuit() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, history.getDealerCardSuit());
                }
                statement.bindLong(5, history.getPlayerCard1Number());
                if (history.getPlayerCard1NumberText() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, history.getPlayerCard1NumberText());
                }
                if (history.getPlayerCard1Suit() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, history.getPlayerCard1Suit());
                }
                statement.bindLong(8, history.getPlayerCard2Number());
                if (history.getPlayerCard2NumberText() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, history.getPlayerCard2NumberText());
                }
                if (history.getPlayerCard2Suit() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, history.getPlayerCard2Suit());
                }
                statement.bindLong(11, history.getPlayerTotal());
                // Booleans are stored as 1 or 0. The readers turn any non-zero value back into
                // true.
                statement.bindLong(12, history.isSoft() ? 1 : 0);
                statement.bindLong(13, history.isSplittable() ? 1 : 0);
                if (history.getSelection() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, history.getSelection());
                }
                if (history.getCorrectValue() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, history.getCorrectValue());
                }
                statement.bindLong(16, history.isCorrect() ? 1 : 0);
                statement.bindLong(17, history.isRetry() ? 1 : 0);
                if (history.getMode() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, history.getMode());
                }
                // The stored long is what ORDER BY date and the >= bound in getHistorySince
                // compare against.
                statement.bindLong(19, converter.toLong(history.getDate()));
            }

            @Override
            public String createQuery() {
                // OR IGNORE means a constraint conflict, such as an id that already exists, skips
                // the row without an error. The column names here, for example
                // player_card_1_number next to player_card_1_card_number_text, must match the
                // names the readers look up.
                return "INSERT OR IGNORE INTO `history` (`id`,`dealer_card_number`,`dealer_card_number_text`,`dealer_card_suit`,`player_card_1_number`,`player_card_1_card_number_text`,`player_card_1_card_suit`,`player_card_2_card_number`,`player_card_2_card_number_text`,`player_card_2_card_suit`,`player_total`,`is_soft`,`is_splittable`,`selection`,`correct_value`,`is_correct`,`is_retry`,`mode`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM history";
            }
        };

    }

    /**
     * Excludes retries and rows whose selection is 'SKIP', newest date first. Under SQL's NULL
     * rules, a row with a NULL selection fails selection != 'SKIP' and is also left out.
     */
    public LiveData<List<History>> getHistory() {
        // The second argument is the number of placeholders, 0 here. The Callable holds this
        // statement for as long as the LiveData lives.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * from history WHERE is_retry=0 AND selection != 'SKIP' ORDER BY date DESC", 0);
        // The table list ties this LiveData to invalidations of history. false means call is not
        // wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"history"}, false, new Callable<List<History>>() {
            @Override
            public List<History> call() {
                // Arguments are the database, the query, false for maybeCopy, and no cancellation
                // signal.
                Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
                try {
                    // Indexes are looked up by name once per query, not per row.
                    // getColumnIndexOrThrow throws if a name is missing, so renaming a column
                    // breaks the read at run time.
                    int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int dealerCardNumberColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dealer_card_number");
                    int dealerCardNumberTextColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dealer_card_number_text");
                    int dealerCardSuitColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dealer_card_suit");
                    int playerCard1NumberColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "player_card_1_number");
                    int playerCard1NumberTextColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "player_card_1_card_number_text");
                    int playerCard1SuitColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "player_card_1_card_suit");
                    int playerCard2NumberColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "player_card_2_card_number");
                    int playerCard2NumberTextColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "player_card_2_card_number_text");
                    int playerCard2SuitColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "player_card_2_card_suit");
                    int playerTotalColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "player_total");
                    int isSoftColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_soft");
                    int isSplittableColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_splittable");
                    int selectionColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "selection");
                    int correctValueColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "correct_value");
                    int isCorrectColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_correct");
                    int isRetryColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_retry");
                    int modeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mode");
                    int dateColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    // The list is sized from the row count. An empty result gives an empty list,
                    // not null.
                    List<History> result = new ArrayList<History>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int dealerCardNumber = cursor.getInt(dealerCardNumberColumn);
                        // getString returns null for a NULL column. History's constructor rejects
                        // null strings, so such a value in any text column makes call throw.
                        String dealerCardNumberText = cursor.getString(dealerCardNumberTextColumn);
                        String dealerCardSuit = cursor.getString(dealerCardSuitColumn);
                        int playerCard1Number = cursor.getInt(playerCard1NumberColumn);
                        String playerCard1NumberText = cursor.getString(playerCard1NumberTextColumn);
                        String playerCard1Suit = cursor.getString(playerCard1SuitColumn);
                        int playerCard2Number = cursor.getInt(playerCard2NumberColumn);
                        String playerCard2NumberText = cursor.getString(playerCard2NumberTextColumn);
                        String playerCard2Suit = cursor.getString(playerCard2SuitColumn);
                        int playerTotal = cursor.getInt(playerTotalColumn);
                        // Any non-zero stored value reads as true, so 1 and 5 both give true.
                        boolean isSoft = cursor.getInt(isSoftColumn) != 0;
                        boolean isSplittable = cursor.getInt(isSplittableColumn) != 0;
                        String selection = cursor.getString(selectionColumn);
                        String correctValue = cursor.getString(correctValueColumn);
                        boolean isCorrect = cursor.getInt(isCorrectColumn) != 0;
                        boolean isRetry = cursor.getInt(isRetryColumn) != 0;
                        String mode = cursor.getString(modeColumn);
                        // The stored long is turned back into a Calendar through the same
                        // converter that wrote it.
                        Calendar calendar = converter.toCalendar(cursor.getLong(dateColumn));
                        History history = new History(dealerCardNumber, dealerCardNumberText, dealerCardSuit, playerCard1Number, playerCard1NumberText, playerCard1Suit, playerCard2Number, playerCard2NumberText, playerCard2Suit, playerTotal, isSoft, isSplittable, selection, correctValue, isCorrect, isRetry, mode, calendar);
                        // id is set after construction because History takes it only through
                        // setId.
                        history.setId(cursor.getLong(idColumn));
                        result.add(history);
                    }
                    return result;
                } finally {
                    // The cursor is closed in finally, so it is also closed when mapping a row
                    // throws.
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement goes back to RoomSQLiteQuery's pool only when this Callable is
                // finalized. It is not released after each query run.
                statement.release();
            }
        });
    }

    public LiveData<List<History>> getHistorySince(final Calendar since) {
        // Uses the same filter as getHistory plus a lower bound. Because the test is >=, a row
        // stored at exactly since's moment is kept.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * from history WHERE is_retry=0 AND selection != 'SKIP' AND date >= ? ORDER BY date DESC", 1);
        // The bound is converted to a long once, here, so changing since after this call does not move
        // it.
        statement.bindLong(1, converter.toLong(since));
        return database.getInvalidationTracker().createLiveData(new String[]{"history"}, false, new Callable<List<History>>() {
            @Override
            public List<History> call() {
                // The mapping below matches getHistory column for column. A change to one reader
                // has to be repeated in the other two.
                Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
                try {
                    int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int dealerCardNumberColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dealer_card_number");
                    int dealerCardNumberTextColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dealer_card_number_text");
                    int dealerCardSuitColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dealer_card_suit");
                    int playerCard1NumberColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "player_card_1_number");
                    int playerCard1NumberTextColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "player_card_1_card_number_text");
                    int playerCard1SuitColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "player_card_1_card_suit");
                    int playerCard2NumberColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "player_card_2_card_number");
                    int playerCard2NumberTextColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "player_card_2_card_number_text");
                    int playerCard2SuitColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "player_card_2_card_suit");
                    int playerTotalColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "player_total");
                    int isSoftColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_soft");
                    int isSplittableColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_splittable");
                    int selectionColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "selection");
                    int correctValueColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "correct_value");
                    int isCorrectColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_correct");
                    int isRetryColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_retry");
                    int modeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mode");
                    int dateColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    List<History> result = new ArrayList<History>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int dealerCardNumber = cursor.getInt(dealerCardNumberColumn);
                        String dealerCardNumberText = cursor.getString(dealerCardNumberTextColumn);
                        String dealerCardSuit = cursor.getString(dealerCardSuitColumn);
                        int playerCard1Number = cursor.getInt(playerCard1NumberColumn);
                        String playerCard1NumberText = cursor.getString(playerCard1NumberTextColumn);
                        String playerCard1Suit = cursor.getString(playerCard1SuitColumn);
                        int playerCard2Number = cursor.getInt(playerCard2NumberColumn);
                        String playerCard2NumberText = cursor.getString(playerCard2NumberTextColumn);
                        String playerCard2Suit = cursor.getString(playerCard2SuitColumn);
                        int playerTotal = cursor.getInt(playerTotalColumn);
                        boolean isSoft = cursor.getInt(isSoftColumn) != 0;
                        boolean isSplittable = cursor.getInt(isSplittableColumn) != 0;
                        String selection = cursor.getString(selectionColumn);
                        String correctValue = cursor.getString(correctValueColumn);
                        boolean isCorrect = cursor.getInt(isCorrectColumn) != 0;
                        boolean isRetry = cursor.getInt(isRetryColumn) != 0;
                        String mode = cursor.getString(modeColumn);
                        Calendar calendar = converter.toCalendar(cursor.getLong(dateColumn));
                        History history = new History(dealerCardNumber, dealerCardNumberText, dealerCardSuit, playerCard1Number, playerCard1NumberText, playerCard1Suit, playerCard2Number, playerCard2NumberText, playerCard2Suit, playerTotal, isSoft, isSplittable, selection, correctValue, isCorrect, isRetry, mode, calendar);
                        history.setId(cursor.getLong(idColumn));
                        result.add(history);
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    /**
     * No filter here, so retries and 'SKIP' rows are included. Only the 20 newest rows by date are
     * returned. Rows tied on date at the cut-off have no order set by the query.
     */
    public LiveData<List<History>> getRecentHistory() {
        // No placeholders, so the argument count is 0.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * from history ORDER BY date DESC limit 20", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"history"}, false, new Callable<List<History>>() {
            @Override
            public List<History> call() {
                // This mapping is the same as in getHistory and getHistorySince.
                Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
                try {
                    int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int dealerCardNumberColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dealer_card_number");
                    int dealerCardNumberTextColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dealer_card_number_text");
                    int dealerCardSuitColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dealer_card_suit");
                    int playerCard1NumberColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "player_card_1_number");
                    int playerCard1NumberTextColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "player_card_1_card_number_text");
                    int playerCard1SuitColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "player_card_1_card_suit");
                    int playerCard2NumberColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "player_card_2_card_number");
                    int playerCard2NumberTextColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "player_card_2_card_number_text");
                    int playerCard2SuitColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "player_card_2_card_suit");
                    int playerTotalColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "player_total");
                    int isSoftColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_soft");
                    int isSplittableColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_splittable");
                    int selectionColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "selection");
                    int correctValueColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "correct_value");
                    int isCorrectColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_correct");
                    int isRetryColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_retry");
                    int modeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mode");
                    int dateColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    List<History> result = new ArrayList<History>(cursor.getCount());
                    // Rows arrive newest first, and the list keeps that order.
                    while (cursor.moveToNext()) {
                        int dealerCardNumber = cursor.getInt(dealerCardNumberColumn);
                        String dealerCardNumberText = cursor.getString(dealerCardNumberTextColumn);
                        String dealerCardSuit = cursor.getString(dealerCardSuitColumn);
                        int playerCard1Number = cursor.getInt(playerCard1NumberColumn);
                        String playerCard1NumberText = cursor.getString(playerCard1NumberTextColumn);
                        String playerCard1Suit = cursor.getString(playerCard1SuitColumn);
                        int playerCard2Number = cursor.getInt(playerCard2NumberColumn);
                        String playerCard2NumberText = cursor.getString(playerCard2NumberTextColumn);
                        String playerCard2Suit = cursor.getString(playerCard2SuitColumn);
                        int playerTotal = cursor.getInt(playerTotalColumn);
                        boolean isSoft = cursor.getInt(isSoftColumn) != 0;
                        boolean isSplittable = cursor.getInt(isSplittableColumn) != 0;
                        String selection = cursor.getString(selectionColumn);
                        String correctValue = cursor.getString(correctValueColumn);
                        boolean isCorrect = cursor.getInt(isCorrectColumn) != 0;
                        boolean isRetry = cursor.getInt(isRetryColumn) != 0;
                        String mode = cursor.getString(modeColumn);
                        Calendar calendar = converter.toCalendar(cursor.getLong(dateColumn));
                        History history = new History(dealerCardNumber, dealerCardNumberText, dealerCardSuit, playerCard1Number, playerCard1NumberText, playerCard1Suit, playerCard2Number, playerCard2NumberText, playerCard2Suit, playerTotal, isSoft, isSplittable, selection, correctValue, isCorrect, isRetry, mode, calendar);
                        history.setId(cursor.getLong(idColumn));
                        result.add(history);
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    /**
     * Suspend-style signature: the Continuation receives completion, and the returned Object is
     * whatever CoroutinesRoom.execute returns.
     */
    public Object insert(final History history, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // true is the inTransaction flag passed to Room. call also opens its own transaction
        // explicitly.
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                // setTransactionSuccessful() is reached only after insertionAdapter.insert returns
                // normally. endTransaction() is in finally, so it runs on both the success and the
                // exception path, and an exception still propagates out of call afterwards.
                database.beginTransaction();
                try {
                    // Because of OR IGNORE, a duplicate id raises no exception here and the result
                    // is Unit either way. The caller cannot tell whether a row was added.
                    insertionAdapter.insert(history);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
}
