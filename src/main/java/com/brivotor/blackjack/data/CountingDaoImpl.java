/*
 * Stores and reads Counting rows in the Room table counting through one RoomDatabase. insert runs
 * insertionAdapter inside a transaction via CoroutinesRoom.execute; the adapter binds fifteen
 * values, with booleans as 1 or 0 and the date as epoch milliseconds from dateConverter. getAll
 * and getSince each return LiveData that the invalidation tracker re-queries whenever counting
 * changes, and both leave out rows with is_retry set and list the newest date first. Each loaded
 * row becomes a new Counting whose id is set after construction.
 */
package com.brivotor.blackjack.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

public final class CountingDaoImpl implements CountingDao {
    /**
     * Shared by the adapter and both readers, so dates are written and read with the same
     * millisecond encoding.
     */
    private final DateConverter dateConverter = new DateConverter();
    private final RoomDatabase database;
    /**
     * Built once in the constructor and reused by each insert.
     */
    private final androidx.room.EntityInsertionAdapter<Counting> insertionAdapter;

    public CountingDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<Counting>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Counting counting) {
                statement.bindLong(1, counting.getId());
                statement.bindLong(2, counting.getHandsPlayed());
                statement.bindLong(3, counting.getHandsSinceView());
                statement.bindLong(4, counting.getHandsSinceReset());
                // Booleans are written as 1 or 0; the readers treat any nonzero value as true.
                statement.bindLong(5, counting.isReset() ? 1 : 0);
                statement.bindLong(6, counting.isViewed() ? 1 : 0);
                statement.bindLong(7, counting.isCorrect() ? 1 : 0);
                statement.bindLong(8, counting.isRetry() ? 1 : 0);
                statement.bindLong(9, counting.isTrue() ? 1 : 0);
                statement.bindLong(10, counting.getDeckCount());
                // Each of the four strings binds SQL NULL when its getter returns null, and text
                // otherwise.
                if (counting.getDeckPrecision() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, counting.getDeckPrecision());
                }

                if (counting.getDeckDivisor() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, counting.getDeckDivisor());
                }

                if (counting.getRoundMethod() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, counting.getRoundMethod());
                }

                if (counting.getMode() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, counting.getMode());
                }

                // Stores the date's instant in milliseconds, the same value the readers compare
                // and sort on.
                statement.bindLong(15, CountingDaoImpl.this.dateConverter.toLong(counting.getDate()));
            }

            // An id of 0 is stored as NULL so that the database generates one.
            @Override
            public String createQuery() {
                // OR IGNORE means a row that conflicts on a unique or primary key is skipped
                // without an error and the stored row stays unchanged, so the insert completes
                // normally either way.
                return "INSERT OR IGNORE INTO `counting` (`id`,`hands_played`,`hands_since_view`,`hands_since_reset`,`is_reset`,`is_viewed`,`is_correct`,`is_retry`,`is_true`,`deck_count`,`deck_precision`,`deck_divisor`,`round_method`,`mode`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
    }

    /**
     * Returns every non-retry record, newest first, as LiveData that recomputes the whole list
     * whenever any write touches counting.
     */
    public LiveData<List<Counting>> getAll() {
        // Rows with a nonzero is_retry are excluded; ordering by the stored milliseconds puts the
        // latest date first, and rows with equal dates come back in no defined order.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * from counting WHERE is_retry=0 ORDER BY date DESC", 0);
        // The table list names which writes trigger a re-query; false means the query runs outside
        // a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"counting"}, false, new Callable<List<Counting>>() {
            // The query stays bound for the LiveData's lifetime and is released with the callable.
            @Override
            protected void finalize() {
                statement.release();
            }

            @Override
            public List<Counting> call() {
                // The cursor is not buffered into memory and not cancellable; it is closed in
                // finally even if mapping throws.
                Cursor cursor = androidx.room.util.DBUtil.query(CountingDaoImpl.this.database, statement, false, null);

                try {
                    // Indices are resolved by name once per run, before the loop; a missing column
                    // throws before any row is read.
                    int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int handsPlayedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hands_played");
                    int handsSinceViewIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hands_since_view");
                    int handsSinceResetIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hands_since_reset");
                    int isResetIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_reset");
                    int isViewedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_viewed");
                    int isCorrectIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_correct");
                    int isRetryIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_retry");
                    int isTrueIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_true");
                    int deckCountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "deck_count");
                    int deckPrecisionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "deck_precision");
                    int deckDivisorIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "deck_divisor");
                    int roundMethodIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "round_method");
                    int modeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mode");
                    int dateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    // Sized to the row count; no matching rows yield an empty list, never null.
                    List<Counting> countings = new ArrayList<>(cursor.getCount());

                    while(cursor.moveToNext()) {
                        // The id column is read last, at setId, because the constructor takes no
                        // id.
                        int handsPlayed = cursor.getInt(handsPlayedIndex);
                        int handsSinceView = cursor.getInt(handsSinceViewIndex);
                        int handsSinceReset = cursor.getInt(handsSinceResetIndex);
                        boolean isReset;
                        // Any nonzero stored value reads as true, so 1 and 2 both give true.
                        if (cursor.getInt(isResetIndex) != 0) {
                            isReset = true;
                        } else {
                            isReset = false;
                        }

                        boolean isViewed;
                        if (cursor.getInt(isViewedIndex) != 0) {
                            isViewed = true;
                        } else {
                            isViewed = false;
                        }

                        boolean isCorrect;
                        if (cursor.getInt(isCorrectIndex) != 0) {
                            isCorrect = true;
                        } else {
                            isCorrect = false;
                        }

                        boolean isRetry;
                        if (cursor.getInt(isRetryIndex) != 0) {
                            isRetry = true;
                        } else {
                            isRetry = false;
                        }

                        boolean isTrue;
                        if (cursor.getInt(isTrueIndex) != 0) {
                            isTrue = true;
                        } else {
                            isTrue = false;
                        }

                        int deckCount = cursor.getInt(deckCountIndex);
                        // A NULL in any of these four text columns makes the Counting constructor
                        // below throw, which fails the whole query run.
                        String deckPrecision = cursor.getString(deckPrecisionIndex);
                        String deckDivisor = cursor.getString(deckDivisorIndex);
                        String roundMethod = cursor.getString(roundMethodIndex);
                        String mode = cursor.getString(modeIndex);
                        // Rebuilt as a Calendar in the default time zone from the stored
                        // milliseconds.
                        Calendar date = CountingDaoImpl.this.dateConverter.toCalendar(cursor.getLong(dateIndex));
                        // Argument order must match the constructor's fourteen parameters;
                        // swapping two ints or two strings would still compile but mix the fields.
                        Counting counting = new Counting(handsPlayed, handsSinceView, handsSinceReset, isReset, isViewed, isCorrect, isRetry, isTrue, deckCount, deckPrecision, deckDivisor, roundMethod, mode, date);
                        // Without this the record keeps id 0, and inserting it again would be
                        // stored as a new row.
                        counting.setId(cursor.getLong(idIndex));
                        countings.add(counting);
                    }

                    return countings;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    public LiveData<List<Counting>> getSince(Calendar since) {
        // Same filter and order as getAll, limited to dates at or after the cutoff.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * from counting WHERE is_retry=0 AND date >= ? ORDER BY date DESC", 1);
        // The cutoff is bound once here, and every refresh of the returned LiveData reuses it. It
        // is inclusive: with since at 5000 ms, a row dated 5000 is returned and one dated 4999 is
        // not.
        statement.bindLong(1, this.dateConverter.toLong(since));
        return this.database.getInvalidationTracker().createLiveData(new String[]{"counting"}, false, new Callable<List<Counting>>() {
            // The query stays bound for the LiveData's lifetime and is released with the callable.
            @Override
            protected void finalize() {
                statement.release();
            }

            @Override
            public List<Counting> call() {
                Cursor cursor = androidx.room.util.DBUtil.query(CountingDaoImpl.this.database, statement, false, null);

                try {
                    // The mapping below repeats getAll column for column; a schema change must be
                    // made in both places.
                    int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int handsPlayedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hands_played");
                    int handsSinceViewIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hands_since_view");
                    int handsSinceResetIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hands_since_reset");
                    int isResetIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_reset");
                    int isViewedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_viewed");
                    int isCorrectIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_correct");
                    int isRetryIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_retry");
                    int isTrueIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_true");
                    int deckCountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "deck_count");
                    int deckPrecisionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "deck_precision");
                    int deckDivisorIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "deck_divisor");
                    int roundMethodIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "round_method");
                    int modeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mode");
                    int dateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    List<Counting> countings = new ArrayList<>(cursor.getCount());

                    while(cursor.moveToNext()) {
                        int handsPlayed = cursor.getInt(handsPlayedIndex);
                        int handsSinceView = cursor.getInt(handsSinceViewIndex);
                        int handsSinceReset = cursor.getInt(handsSinceResetIndex);
                        boolean isReset;
                        if (cursor.getInt(isResetIndex) != 0) {
                            isReset = true;
                        } else {
                            isReset = false;
                        }

                        boolean isViewed;
                        if (cursor.getInt(isViewedIndex) != 0) {
                            isViewed = true;
                        } else {
                            isViewed = false;
                        }

                        boolean isCorrect;
                        if (cursor.getInt(isCorrectIndex) != 0) {
                            isCorrect = true;
                        } else {
                            isCorrect = false;
                        }

                        boolean isRetry;
                        if (cursor.getInt(isRetryIndex) != 0) {
                            isRetry = true;
                        } else {
                            isRetry = false;
                        }

                        boolean isTrue;
                        if (cursor.getInt(isTrueIndex) != 0) {
                            isTrue = true;
                        } else {
                            isTrue = false;
                        }

                        int deckCount = cursor.getInt(deckCountIndex);
                        String deckPrecision = cursor.getString(deckPrecisionIndex);
                        String deckDivisor = cursor.getString(deckDivisorIndex);
                        String roundMethod = cursor.getString(roundMethodIndex);
                        String mode = cursor.getString(modeIndex);
                        Calendar date = CountingDaoImpl.this.dateConverter.toCalendar(cursor.getLong(dateIndex));
                        Counting counting = new Counting(handsPlayed, handsSinceView, handsSinceReset, isReset, isViewed, isCorrect, isRetry, isTrue, deckCount, deckPrecision, deckDivisor, roundMethod, mode, date);
                        counting.setId(cursor.getLong(idIndex));
                        countings.add(counting);
                    }

                    return countings;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Inserts one record. setTransactionSuccessful runs only if binding and inserting return
     * normally; endTransaction runs on every path, including when they throw.
     */
    public Object insert(final Counting counting, Continuation<? super kotlin.Unit> continuation) {
        // true runs the callable in a transaction; the Object result follows the coroutine
        // convention of returning a value or a suspension marker.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                CountingDaoImpl.this.database.beginTransaction();

                try {
                    // The generated id is not written back to the passed Counting, which keeps
                    // whatever id it had.
                    CountingDaoImpl.this.insertionAdapter.insert(counting);
                    CountingDaoImpl.this.database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    CountingDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
