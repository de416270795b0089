/*
 * Reads and writes Strategy rows in the strategy table through Room. The insert adapter writes all
 * five columns. The delete adapter matches a row by type, dealer and player. Both adapters run
 * inside a transaction on Room's coroutine executor. getAll returns LiveData that reruns the
 * select whenever the strategy table changes. Dates pass through __dateConverter in both
 * directions: toLong when binding and toCalendar when reading.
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

public final class StrategyDaoImpl implements StrategyDao {

	private final DateConverter __dateConverter = new DateConverter();

	private final RoomDatabase __db;

	private final EntityInsertionAdapter<Strategy> __insertionAdapterOfStrategy;

	private final EntityDeletionOrUpdateAdapter<Strategy> __deletionAdapterOfStrategy;

	public StrategyDaoImpl(final RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfStrategy = new EntityInsertionAdapter<Strategy>(__db) {
			@Override
			public String createQuery() {
				// Placeholder order is type, dealer, player, selection, date, and the bind method
				// below must follow it. OR REPLACE replaces a row that breaks a uniqueness
				// constraint instead of failing.
				return "INSERT OR REPLACE INTO `strategy` (`type`,`dealer`,`player`,`selection`,`date`) VALUES (?,?,?,?,?)";
			}

			@Override
			public void bind(final SupportSQLiteStatement stmt, final Strategy value) {
				if (value.getType() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, value.getType());
				}
				// The int dealer and player values widen to long for binding and come back through
				// getInt when read.
				stmt.bindLong(2, value.getDealer());
				stmt.bindLong(3, value.getPlayer());
				if (value.getSelection() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.getSelection());
				}
				stmt.bindLong(5, __dateConverter.toLong(value.getDate()));
			}
		};
		this.__deletionAdapterOfStrategy = new EntityDeletionOrUpdateAdapter<Strategy>(__db) {
			@Override
			public String createQuery() {
				// Rows are identified by type, dealer and player together, so selection and date
				// of the passed Strategy are ignored.
				return "DELETE FROM `strategy` WHERE `type` = ? AND `dealer` = ? AND `player` = ?";
			}

			@Override
			public void bind(final SupportSQLiteStatement stmt, final Strategy value) {
				// With a null type the WHERE clause compares type to NULL, which SQL never counts
				// as equal, so no row is deleted.
				if (value.getType() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, value.getType());
				}
				stmt.bindLong(2, value.getDealer());
				stmt.bindLong(3, value.getPlayer());
			}
		};
		new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final String _query = "DELETE FROM strategy WHERE type=?";
				return _query;
			}
		};
	}

	public Object insert(final Strategy strategy,
			final Continuation<? super Unit> continuation) {
		// The true flag runs the callable on Room's transaction executor; the Object returned is
		// the result or Kotlin's suspended marker.
		return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
			@Override
			public Unit call() {
				// If the insert throws, setTransactionSuccessful is skipped and the finally
				// block's endTransaction rolls back.
				__db.beginTransaction();
				try {
					__insertionAdapterOfStrategy.insert(strategy);
					__db.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					__db.endTransaction();
				}
			}
		}, continuation);
	}

	public Object delete(final Strategy strategy,
			final Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
			@Override
			public Unit call() {
				__db.beginTransaction();
				try {
					// The number of rows removed is not returned, so a missing row completes
					// silently.
					__deletionAdapterOfStrategy.handle(strategy);
					__db.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					__db.endTransaction();
				}
			}
		}, continuation);
	}

	public LiveData<List<Strategy>> getAll() {
		final String _sql = "SELECT * FROM strategy";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// The callable reruns on each invalidation of the strategy table while the LiveData is
		// active; false means no transaction wraps the read.
		return __db.getInvalidationTracker().createLiveData(new String[] {"strategy"}, false, new Callable<List<Strategy>>() {
			@Override
			public List<Strategy> call() {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
					final int _cursorIndexOfDealer = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dealer");
					final int _cursorIndexOfPlayer = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "player");
					final int _cursorIndexOfSelection = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selection");
					final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
					// Presized to the row count; with an empty table the result is an empty list.
					final List<Strategy> _result = new ArrayList<Strategy>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final Strategy _item;
						final String _tmpType;
						_tmpType = _cursor.getString(_cursorIndexOfType);
						final int _tmpDealer;
						_tmpDealer = _cursor.getInt(_cursorIndexOfDealer);
						final int _tmpPlayer;
						_tmpPlayer = _cursor.getInt(_cursorIndexOfPlayer);
						final String _tmpSelection;
						_tmpSelection = _cursor.getString(_cursorIndexOfSelection);
						final Calendar _tmpDate;
						final long _tmp;
						_tmp = _cursor.getLong(_cursorIndexOfDate);
						_tmpDate = __dateConverter.toCalendar(_tmp);
						// Column values are passed in the constructor's order: type, dealer,
						// player, selection, date.
						_item =
								new Strategy(_tmpType, _tmpDealer, _tmpPlayer, _tmpSelection, _tmpDate);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			@Override
			protected void finalize() {
				// The pooled query goes back only when the callable is garbage-collected, because
				// the LiveData may rerun it until then.
				_statement.release();
			}
		});
	}
}
