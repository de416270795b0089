/*
 * Stores Billing rows through Room. An insertion adapter writes a row, replacing any row with the
 * same sku, and getAll exposes every row as LiveData. DateConverter turns the Calendar into a long
 * for last_updated and turns it back when reading. insert runs the adapter inside a transaction
 * through CoroutinesRoom, and getAll's query reruns whenever the billing table changes.
 */
package com.brivotor.blackjack.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class BillingDao_Impl implements BillingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Billing> __insertionAdapterOfBilling;

  private final DateConverter __dateConverter = new DateConverter();

  public BillingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBilling = new EntityInsertionAdapter<Billing>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE acts on the sku key: inserting ("a", t2) after ("a", t1) leaves a single row
        // holding t2.
        return "INSERT OR REPLACE INTO `billing` (`sku`,`last_updated`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Billing value) {
        // Placeholder 1 is sku and 2 is last_updated. A null sku is bound as NULL, which the NOT
        // NULL sku column rejects.
        if (value.getSku() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSku());
        }
        stmt.bindLong(2, __dateConverter.toLong(value.getLastUpdated()));
      }
    };
    new EntityDeletionOrUpdateAdapter<Billing>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `billing` WHERE `sku` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Billing value) {
        if (value.getSku() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSku());
        }
      }
    };
  }

  /**
   * Inserts the given billing, replacing any row with the same sku.
   */
  public Object insert(Billing billing, Continuation<? super Unit> continuation) {
    // The true flag runs the work as a transaction, and the call suspends on the continuation
    // instead of blocking the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction rolls the insert back if the adapter throws.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBilling.insert(billing);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Gets all billing rows.
   */
  public LiveData<List<Billing>> getAll() {
    final String _sql = "SELECT * FROM billing";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observing billing means the callable reruns after any write to that table, including writes
    // made through insert.
    return __db.getInvalidationTracker().createLiveData(new String[]{"billing"}, false, new Callable<List<Billing>>() {
      @Override
      public List<Billing> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so their order under SELECT * does not matter, and a
          // missing column throws.
          final int _cursorIndexOfSku = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfLastUpdated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
          final List<Billing> _result = new ArrayList<Billing>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Billing _item;
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            final Calendar _tmpLastUpdated;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfLastUpdated);
            _tmpLastUpdated = __dateConverter.toCalendar(_tmp);
            _item = new Billing(_tmpSku,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The acquired statement serves every rerun, so it returns to Room's pool only when the
        // callable is finalized.
        _statement.release();
      }
    });
  }
}
