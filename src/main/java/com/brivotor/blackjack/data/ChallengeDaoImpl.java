/*
 * Reads and writes Challenge rows in the Room table challenge through one RoomDatabase. Writes go
 * through insertionAdapter, which binds the five fields in column order to an INSERT OR REPLACE,
 * and insert wraps that in a transaction run by CoroutinesRoom.execute. getChallenges returns
 * LiveData that the invalidation tracker re-queries whenever challenge changes, while getById is a
 * one-shot suspending lookup. Dates cross in both directions as epoch milliseconds through
 * dateConverter.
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

public final class ChallengeDaoImpl implements ChallengeDao {
    private final RoomDatabase database;
    private final DateConverter dateConverter = new DateConverter();
    /**
     * Built once in the constructor and reused by every insert.
     */
    private final androidx.room.EntityInsertionAdapter<Challenge> insertionAdapter;

    public ChallengeDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<Challenge>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Challenge challenge) {
                if (challenge.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, challenge.getId());
                }

                if (challenge.getCategory() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, challenge.getCategory());
                }

                statement.bindLong(3, challenge.getMistakes());
                statement.bindLong(4, challenge.getStars());
                // The Calendar is stored as its millisecond instant, so a date at epoch plus 1500
                // ms is stored as 1500.
                statement.bindLong(5, ChallengeDaoImpl.this.dateConverter.toLong(challenge.getDate()));
            }

            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes with the new one on a unique or primary key
                // is removed and the new row written, so inserting the same key twice does not
                // fail.
                return "INSERT OR REPLACE INTO `challenge` (`id`,`category`,`mistakes`,`stars`,`date`) VALUES (?,?,?,?,?)";
            }
        };
    }

    /**
     * The query takes no arguments; passing false means the LiveData query does not run inside a
     * transaction, and each table change yields a freshly built list rather than an edit of the
     * previous one.
     */
    public LiveData<List<Challenge>> getChallenges() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM challenge", 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"challenge"}, false, new Callable<List<Challenge>>() {
            // The query stays bound for the LiveData's lifetime and is released with the callable.
            @Override
            protected void finalize() {
                statement.release();
            }

            @Override
            public List<Challenge> call() {
                // false leaves the cursor unbuffered, and the null argument supplies no
                // cancellation signal.
                Cursor cursor = androidx.room.util.DBUtil.query(ChallengeDaoImpl.this.database, statement, false, null);

                try {
                    // Column positions are looked up by name once per run; a missing column throws
                    // before any row is read.
                    int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int categoryIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "category");
                    int mistakesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mistakes");
                    int starsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "stars");
                    int dateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    // An empty table yields an empty list, never null.
                    List<Challenge> challenges = new ArrayList<>(cursor.getCount());

                    while(cursor.moveToNext()) {
                        String id = cursor.getString(idIndex);
                        String category = cursor.getString(categoryIndex);
                        int mistakes = cursor.getInt(mistakesIndex);
                        int stars = cursor.getInt(starsIndex);
                        Calendar date = ChallengeDaoImpl.this.dateConverter.toCalendar(cursor.getLong(dateIndex));
                        Challenge challenge = new Challenge(id, category, mistakes, stars, date);
                        challenges.add(challenge);
                    }

                    return challenges;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    public Object insert(final Challenge challenge, Continuation<? super kotlin.Unit> continuation) {
        // true runs the callable inside a transaction; the Object result follows the coroutine
        // convention of returning either the value or a suspension marker.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                // setTransactionSuccessful is reached only if the adapter call returns normally.
                // endTransaction runs on every path, including when the insert throws.
                ChallengeDaoImpl.this.database.beginTransaction();

                try {
                    ChallengeDaoImpl.this.insertionAdapter.insert(challenge);
                    ChallengeDaoImpl.this.database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    ChallengeDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    public Object getById(String id, Continuation<? super Challenge> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM challenge WHERE id = ?", 1);
        // A null id binds SQL NULL, and id = NULL matches no row in SQL, so the lookup then yields
        // null.
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }

        // false: this read runs without a transaction.
        return androidx.room.CoroutinesRoom.execute(this.database, false, new Callable<Challenge>() {
            @Override
            public Challenge call() {
                Cursor cursor = androidx.room.util.DBUtil.query(ChallengeDaoImpl.this.database, statement, false, null);

                try {
                    int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int categoryIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "category");
                    int mistakesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mistakes");
                    int starsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "stars");
                    int dateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    Challenge challenge;
                    // Only the first matching row is used; when no row matches the result is null.
                    if (cursor.moveToFirst()) {
                        String challengeId = cursor.getString(idIndex);
                        String category = cursor.getString(categoryIndex);
                        int mistakes = cursor.getInt(mistakesIndex);
                        int stars = cursor.getInt(starsIndex);
                        Calendar date = ChallengeDaoImpl.this.dateConverter.toCalendar(cursor.getLong(dateIndex));
                        challenge = new Challenge(challengeId, category, mistakes, stars, date);
                    } else {
                        challenge = null;
                    }

                    return challenge;
                } finally {
                    cursor.close();
                    // The statement is released after its single use, in finally so that it also
                    // happens when reading fails.
                    statement.release();
                }
            }
        }, continuation);
    }
}
