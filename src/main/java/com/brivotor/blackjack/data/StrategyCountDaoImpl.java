/*
 * Reads and writes StrategyCount rows in the strategy_count table through Room. The constructor
 * builds an insert adapter and a delete adapter. insert and delete each run one of them inside a
 * transaction on Room's coroutine executor. getAll returns LiveData that reruns the select
 * whenever Room's invalidation tracker reports a change to strategy_count. The date column is
 * written through converter.toLong and read back through converter.toCalendar, so both directions
 * share one converter instance.
 */
package com.brivotor.blackjack.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class StrategyCountDaoImpl implements StrategyCountDao {

  private final DateConverter converter = new DateConverter();

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StrategyCount> __insertionAdapterOfStrategyCount;

  private final EntityDeletionOrUpdateAdapter<StrategyCount> __deletionAdapterOfStrategyCount;

  public StrategyCountDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStrategyCount = new EntityInsertionAdapter<StrategyCount>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that breaks a uniqueness constraint of the table replace the
        // existing row instead of failing the insert.
        return "INSERT OR REPLACE INTO `strategy_count` (`value`,`selection`,`date`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final StrategyCount value) {
        // Placeholders are 1-based and must follow the column order in createQuery: value,
        // selection, date.
        stmt.bindLong(1, value.getValue());
        // A null selection is written as SQL NULL through its own call rather than passed to
        // bindString.
        if (value.getSelection() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSelection());
        }
        stmt.bindLong(3, converter.toLong(value.getDate()));
      }
    };
    this.__deletionAdapterOfStrategyCount = new EntityDeletionOrUpdateAdapter<StrategyCount>(__db) {
      @Override
      public String createQuery() {
        // Only value is matched, so the selection and date of the passed count play no part; every
        // row with that value is removed.
        return "DELETE FROM `strategy_count` WHERE `value` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final StrategyCount value) {
        stmt.bindLong(1, value.getValue());
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM strategy_count";
      }
    };
  }

  public Object insert(final StrategyCount strategyCount,
      final Continuation<? super Unit> continuation) {
    // The true flag makes Room run the callable on its transaction executor. The returned Object
    // is either the result or Kotlin's suspended marker, following the coroutine calling
    // convention.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached. If the insert throws, the transaction rolls back and the exception propagates.
        __db.beginTransaction();
        try {
          __insertionAdapterOfStrategyCount.insert(strategyCount);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  public Object delete(final StrategyCount strategyCount,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // The count of deleted rows returned by handle is dropped, so deleting a count with no
          // matching row completes without error.
          __deletionAdapterOfStrategyCount.handle(strategyCount);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  public LiveData<List<StrategyCount>> getAll() {
    final String _sql = "SELECT * FROM strategy_count";
    // Acquired with zero arguments from Room's statement pool; the finalize below returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tables array tells the tracker which table's changes rerun the callable; false means the
    // query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"strategy_count"}, false, new Callable<List<StrategyCount>>() {
      @Override
      public List<StrategyCount> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the result lacks the column, so a renamed column fails here instead of
          // reading the wrong data.
          final int _cursorIndexOfValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfSelection = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selection");
          final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          // Presized to the row count; an empty table yields an empty list, not null.
          final List<StrategyCount> _result = new ArrayList<StrategyCount>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StrategyCount _item;
            final int _tmpValue;
            _tmpValue = _cursor.getInt(_cursorIndexOfValue);
            final String _tmpSelection;
            _tmpSelection = _cursor.getString(_cursorIndexOfSelection);
            final Calendar _tmpDate;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfDate);
            _tmpDate = converter.toCalendar(_tmp);
            _item = new StrategyCount(_tmpValue,_tmpSelection,_tmpDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is released even when a column lookup or conversion
          // throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back only when this callable is garbage-collected, since the
        // LiveData may rerun the query at any time before then.
        _statement.release();
      }
    });
  }
}
