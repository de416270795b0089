package com.brivotor.blackjack.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.l;
import androidx.room.n;

import b.m.a.f_2;
import f.o.c_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps Counting objects to and from the counting table. Booleans are stored as 1 or 0, and dates
 * as epoch milliseconds.
 */
public final class CountingDaoImpl implements CountingDao {
    private final DateConverter dateConverter = new DateConverter();
    private final l database;
    private final androidx.room.f_2<Counting> insertionAdapter;

    public CountingDaoImpl(l database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.f_2<Counting>(database) {
            @Override
            public void a(f_2 statement, Counting counting) {
                // Positions 1 to 15 must match the column list in the SQL below. id comes first so
                // that nullif can turn 0 into NULL.
                statement.bindLong(1, counting.getId());
                statement.bindLong(2, counting.getHandsPlayed());
                statement.bindLong(3, counting.getHandsSinceView());
                statement.bindLong(4, counting.getHandsSinceReset());
                // true is written as 1 and false as 0. The readers treat any nonzero value as
                // true.
                statement.bindLong(5, counting.isReset() ? 1 : 0);
                statement.bindLong(6, counting.isViewed() ? 1 : 0);
                statement.bindLong(7, counting.isCorrect() ? 1 : 0);
                statement.bindLong(8, counting.isRetry() ? 1 : 0);
                statement.bindLong(9, counting.isTrue() ? 1 : 0);
                statement.bindLong(10, counting.getDeckCount());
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

                // Only the instant is stored. The Calendar's zone is dropped, and rows come back
                // in the device's default zone.
                statement.bindLong(15, CountingDaoImpl.this.dateConverter.toLong(counting.getDate()));
            }

            // An id of 0 is stored as NULL so that the database generates one.
            @Override
            public String b() {
                // IGNORE turns an insert whose explicit id already exists into a silent no-op, not
                // an overwrite or an error.
                return "INSERT OR IGNORE INTO `counting` (`id`,`hands_played`,`hands_since_view`,`hands_since_reset`,`is_reset`,`is_viewed`,`is_correct`,`is_retry`,`is_true`,`deck_count`,`deck_precision`,`deck_divisor`,`round_method`,`mode`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
    }

    /**
     * Lists every non-retry record, newest first; rows with is_retry set never appear. An empty
     * table yields an empty list.
     */
    public LiveData<List<Counting>> getAll() {
        // The is_retry filter and DESC order are repeated in getSince; change both together.
        final n statement = n.a("SELECT * from counting WHERE is_retry=0 ORDER BY date DESC", 0);
        return this.database.h().a(new String[]{"counting"}, false, new Callable<List<Counting>>() {
            // The query stays bound for the LiveData's lifetime and is released with the callable.
            @Override
            protected void finalize() {
                statement.e();
            }

            @Override
            public List<Counting> call() {
                Cursor cursor = androidx.room.u.b_2.a(CountingDaoImpl.this.database, statement, false, null);

                try {
                    // Indices are found by column name once per run, so the table's column order
                    // does not matter here.
                    int idIndex = androidx.preference.m.a(cursor, "id");
                    int handsPlayedIndex = androidx.preference.m.a(cursor, "hands_played");
                    int handsSinceViewIndex = androidx.preference.m.a(cursor, "hands_since_view");
                    int handsSinceResetIndex = androidx.preference.m.a(cursor, "hands_since_reset");
                    int isResetIndex = androidx.preference.m.a(cursor, "is_reset");
                    int isViewedIndex = androidx.preference.m.a(cursor, "is_viewed");
                    int isCorrectIndex = androidx.preference.m.a(cursor, "is_correct");
                    int isRetryIndex = androidx.preference.m.a(cursor, "is_retry");
                    int isTrueIndex = androidx.preference.m.a(cursor, "is_true");
                    int deckCountIndex = androidx.preference.m.a(cursor, "deck_count");
                    int deckPrecisionIndex = androidx.preference.m.a(cursor, "deck_precision");
                    int deckDivisorIndex = androidx.preference.m.a(cursor, "deck_divisor");
                    int roundMethodIndex = androidx.preference.m.a(cursor, "round_method");
                    int modeIndex = androidx.preference.m.a(cursor, "mode");
                    int dateIndex = androidx.preference.m.a(cursor, "date");
                    // Presized to the row count so the list does not grow while it fills.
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
                        long dateMillis = cursor.getLong(dateIndex);
                        Calendar date = CountingDaoImpl.this.dateConverter.toCalendar(dateMillis);
                        // The constructor has no id parameter, so the row id is applied afterwards
                        // with setId.
                        Counting counting = new Counting(handsPlayed, handsSinceView, handsSinceReset, isReset, isViewed, isCorrect, isRetry, isTrue, deckCount, deckPrecision, deckDivisor, roundMethod, mode, date);
                        long id = cursor.getLong(idIndex);
                        counting.setId(id);
                        countings.add(counting);
                    }

                    return countings;
                } finally {
                    // Only the cursor is closed; the statement stays open for later runs of this
                    // query.
                    cursor.close();
                }
            }
        });
    }

    /**
     * Like getAll, but returns only records dated at or after since, newest first. The cutoff is
     * bound once, here, and later runs reuse it without moving it forward.
     */
    public LiveData<List<Counting>> getSince(Calendar since) {
        final n statement = n.a("SELECT * from counting WHERE is_retry=0 AND date >= ? ORDER BY date DESC", 1);
        // Dates compare as epoch milliseconds. A since of one second past the epoch binds 1000 and
        // matches rows stored at 1000 or later.
        statement.bindLong(1, this.dateConverter.toLong(since));
        return this.database.h().a(new String[]{"counting"}, false, new Callable<List<Counting>>() {
            // The query stays bound for the LiveData's lifetime and is released with the callable.
            @Override
            protected void finalize() {
                statement.e();
            }

            @Override
            public List<Counting> call() {
                Cursor cursor = androidx.room.u.b_2.a(CountingDaoImpl.this.database, statement, false, null);

                try {
                    int idIndex = androidx.preference.m.a(cursor, "id");
                    int handsPlayedIndex = androidx.preference.m.a(cursor, "hands_played");
                    int handsSinceViewIndex = androidx.preference.m.a(cursor, "hands_since_view");
                    int handsSinceResetIndex = androidx.preference.m.a(cursor, "hands_since_reset");
                    int isResetIndex = androidx.preference.m.a(cursor, "is_reset");
                    int isViewedIndex = androidx.preference.m.a(cursor, "is_viewed");
                    int isCorrectIndex = androidx.preference.m.a(cursor, "is_correct");
                    int isRetryIndex = androidx.preference.m.a(cursor, "is_retry");
                    int isTrueIndex = androidx.preference.m.a(cursor, "is_true");
                    int deckCountIndex = androidx.preference.m.a(cursor, "deck_count");
                    int deckPrecisionIndex = androidx.preference.m.a(cursor, "deck_precision");
                    int deckDivisorIndex = androidx.preference.m.a(cursor, "deck_divisor");
                    int roundMethodIndex = androidx.preference.m.a(cursor, "round_method");
                    int modeIndex = androidx.preference.m.a(cursor, "mode");
                    int dateIndex = androidx.preference.m.a(cursor, "date");
                    // This row mapping must stay in step with getAll; both build Counting the same
                    // way.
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
                        long dateMillis = cursor.getLong(dateIndex);
                        Calendar date = CountingDaoImpl.this.dateConverter.toCalendar(dateMillis);
                        Counting counting = new Counting(handsPlayed, handsSinceView, handsSinceReset, isReset, isViewed, isCorrect, isRetry, isTrue, deckCount, deckPrecision, deckDivisor, roundMethod, mode, date);
                        long id = cursor.getLong(idIndex);
                        counting.setId(id);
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
     * Inserts one record. n() runs only if binding and inserting return normally; e() runs on
     * every path, including when they throw.
     */
    public Object insert(final Counting counting, c_2<? super f.m> continuation) {
        return androidx.room.b_2.a(this.database, true, new Callable<f.m>() {
            @Override
            public f.m call() {
                CountingDaoImpl.this.database.c();

                try {
                    CountingDaoImpl.this.insertionAdapter.a(counting);
                    CountingDaoImpl.this.database.n();
                    return f.m.a;
                } finally {
                    CountingDaoImpl.this.database.e();
                }
            }
        }, continuation);
    }
}
