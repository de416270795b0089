/*
 * Builds, checks and opens the SQLite schema behind AppDatabase, and hands out its DAOs.
 * createOpenHelper wraps a RoomOpenHelper delegate whose callbacks create, drop, validate and open
 * six tables (history, strategy, strategy_count, challenge, billing and counting) plus Room's
 * master table. On open, the delegate stores the connection and starts the invalidation tracker.
 * The tracker watches the same six table names, so observers of DAO queries rerun when those
 * tables change. clearAllTables empties every table in one transaction, and each DAO getter lazily
 * builds one shared DAO bound to this database.
 */
package com.brivotor.blackjack.data;

import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is filled at most once by its getter. volatile lets the
   * getter's unlocked first check see a fully built instance that another thread published.
   */
  private volatile BillingDao billingDao;

  private volatile ChallengeDao challengeDao;

  private volatile CountingDao countingDao;

  private volatile HistoryDao historyDao;

  private volatile StrategyCountDao strategyCountDao;

  private volatile StrategyDao strategyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(9) declares schema version 9, which RoomOpenHelper compares with the stored version
    // to decide whether to create, migrate or just open. The hash strings passed after the
    // delegate are what it compares with the hash stored in room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Trigger names are collected and the cursor is closed before any DROP runs, so
        // sqlite_master is not altered while it is still being read.
        ArrayList<String> _dropSql = new ArrayList<String>();
        Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            _dropSql.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _drop : _dropSql) {
          // Only triggers whose names carry the room_fts_content_sync_ prefix are dropped; all
          // other triggers are kept. IF EXISTS keeps a name that is already gone from failing the
          // statement.
          if (_drop.startsWith("room_fts_content_sync_")) {
            _db.execSQL("DROP TRIGGER IF EXISTS " + _drop);
          }
        }
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS turns each statement into a no-op for a table that already exists. history
        // and counting take AUTOINCREMENT ids, so SQLite assigns a new id to each inserted row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dealer_card_number` INTEGER NOT NULL, `dealer_card_number_text` TEXT NOT NULL, `dealer_card_suit` TEXT NOT NULL, `player_card_1_number` INTEGER NOT NULL, `player_card_1_card_number_text` TEXT NOT NULL, `player_card_1_card_suit` TEXT NOT NULL, `player_card_2_card_number` INTEGER NOT NULL, `player_card_2_card_number_text` TEXT NOT NULL, `player_card_2_card_suit` TEXT NOT NULL, `player_total` INTEGER NOT NULL, `is_soft` INTEGER NOT NULL, `is_splittable` INTEGER NOT NULL, `selection` TEXT NOT NULL, `correct_value` TEXT NOT NULL, `is_correct` INTEGER NOT NULL, `is_retry` INTEGER NOT NULL, `mode` TEXT NOT NULL, `date` INTEGER NOT NULL)");
        // strategy's composite key (type, dealer, player) allows one row per type and
        // dealer/player pair. For example, a second row for ("x", 5, 12) conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `strategy` (`type` TEXT NOT NULL, `dealer` INTEGER NOT NULL, `player` INTEGER NOT NULL, `selection` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`type`, `dealer`, `player`))");
        // strategy_count keeps one row per value, challenge one per id, and billing one per sku.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `strategy_count` (`value` INTEGER NOT NULL, `selection` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`value`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `challenge` (`id` TEXT NOT NULL, `category` TEXT NOT NULL, `mistakes` INTEGER NOT NULL, `stars` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `billing` (`sku` TEXT NOT NULL, `last_updated` INTEGER NOT NULL, PRIMARY KEY(`sku`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `counting` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hands_played` INTEGER NOT NULL, `hands_since_view` INTEGER NOT NULL, `hands_since_reset` INTEGER NOT NULL, `is_reset` INTEGER NOT NULL, `is_viewed` INTEGER NOT NULL, `is_correct` INTEGER NOT NULL, `is_retry` INTEGER NOT NULL, `is_true` INTEGER NOT NULL, `deck_count` INTEGER NOT NULL, `deck_precision` TEXT NOT NULL, `deck_divisor` TEXT NOT NULL, `round_method` TEXT NOT NULL, `mode` TEXT NOT NULL, `date` INTEGER NOT NULL)");
        // The master table holds the identity hash that RoomOpenHelper later checks on open.
        // INSERT OR REPLACE on the fixed id keeps exactly one such row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '20ed350c9689139aa4d55e4681d4f7fd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // These drops run during a destructive migration. IF EXISTS lets a missing table pass, and
        // room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `history`");
        _db.execSQL("DROP TABLE IF EXISTS `strategy`");
        _db.execSQL("DROP TABLE IF EXISTS `strategy_count`");
        _db.execSQL("DROP TABLE IF EXISTS `challenge`");
        _db.execSQL("DROP TABLE IF EXISTS `billing`");
        _db.execSQL("DROP TABLE IF EXISTS `counting`");
        // Registered callbacks learn of the destructive migration only after every table is gone.
        // The loop is skipped when mCallbacks is null.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards onCreate to each registered callback in list order once the new database's
        // tables exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialized and before callbacks run, so code
        // reached from either already sees this open connection.
        mDatabase = _db;
        // Prepares the tracker's bookkeeping on this connection so writes to the six observed
        // tables can be detected.
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table check builds the expected TableInfo by hand. The Column arguments are name,
        // SQL type, not-null flag, 1-based position in the primary key (0 for columns outside it),
        // default value and origin. No table declares foreign keys or indices, so those sets are
        // empty.
        final HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<String, TableInfo.Column>(19);
        _columnsHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("dealer_card_number", new TableInfo.Column("dealer_card_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("dealer_card_number_text", new TableInfo.Column("dealer_card_number_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("dealer_card_suit", new TableInfo.Column("dealer_card_suit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("player_card_1_number", new TableInfo.Column("player_card_1_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("player_card_1_card_number_text", new TableInfo.Column("player_card_1_card_number_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("player_card_1_card_suit", new TableInfo.Column("player_card_1_card_suit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("player_card_2_card_number", new TableInfo.Column("player_card_2_card_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("player_card_2_card_number_text", new TableInfo.Column("player_card_2_card_number_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("player_card_2_card_suit", new TableInfo.Column("player_card_2_card_suit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("player_total", new TableInfo.Column("player_total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("is_soft", new TableInfo.Column("is_soft", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("is_splittable", new TableInfo.Column("is_splittable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("selection", new TableInfo.Column("selection", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("correct_value", new TableInfo.Column("correct_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("is_correct", new TableInfo.Column("is_correct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("is_retry", new TableInfo.Column("is_retry", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("mode", new TableInfo.Column("mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistory = new TableInfo("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        // TableInfo.read inspects the live table, and equals compares columns, foreign keys and
        // indices. A missing, renamed or retyped column therefore fails the check.
        final TableInfo _existingHistory = TableInfo.read(_db, "history");
        if (!_infoHistory.equals(_existingHistory)) {
          // The first mismatch returns at once with expected and found descriptions, so later
          // tables go unchecked. RoomOpenHelper then refuses to open the database and reports this
          // message.
          return new RoomOpenHelper.ValidationResult(false, "history(com.brivotor.blackjack.data.History).\n"
                  + " Expected:\n" + _infoHistory + "\n"
                  + " Found:\n" + _existingHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsStrategy = new HashMap<String, TableInfo.Column>(5);
        // Key positions 1, 2 and 3 describe the composite key in the order type, dealer, player.
        // Giving dealer position 1 instead would no longer match the CREATE statement, and
        // validation would fail.
        _columnsStrategy.put("type", new TableInfo.Column("type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrategy.put("dealer", new TableInfo.Column("dealer", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrategy.put("player", new TableInfo.Column("player", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrategy.put("selection", new TableInfo.Column("selection", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrategy.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStrategy = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStrategy = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStrategy = new TableInfo("strategy", _columnsStrategy, _foreignKeysStrategy, _indicesStrategy);
        final TableInfo _existingStrategy = TableInfo.read(_db, "strategy");
        if (!_infoStrategy.equals(_existingStrategy)) {
          return new RoomOpenHelper.ValidationResult(false, "strategy(com.brivotor.blackjack.data.Strategy).\n"
                  + " Expected:\n" + _infoStrategy + "\n"
                  + " Found:\n" + _existingStrategy);
        }
        final HashMap<String, TableInfo.Column> _columnsStrategyCount = new HashMap<String, TableInfo.Column>(3);
        // value is the only key column, so its position is 1 and the other two columns carry 0.
        _columnsStrategyCount.put("value", new TableInfo.Column("value", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrategyCount.put("selection", new TableInfo.Column("selection", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrategyCount.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStrategyCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStrategyCount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStrategyCount = new TableInfo("strategy_count", _columnsStrategyCount, _foreignKeysStrategyCount, _indicesStrategyCount);
        final TableInfo _existingStrategyCount = TableInfo.read(_db, "strategy_count");
        if (!_infoStrategyCount.equals(_existingStrategyCount)) {
          return new RoomOpenHelper.ValidationResult(false, "strategy_count(com.brivotor.blackjack.data.StrategyCount).\n"
                  + " Expected:\n" + _infoStrategyCount + "\n"
                  + " Found:\n" + _existingStrategyCount);
        }
        final HashMap<String, TableInfo.Column> _columnsChallenge = new HashMap<String, TableInfo.Column>(5);
        // challenge's key is a TEXT id, unlike the INTEGER ids of history and counting.
        _columnsChallenge.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallenge.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallenge.put("mistakes", new TableInfo.Column("mistakes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallenge.put("stars", new TableInfo.Column("stars", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallenge.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChallenge = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChallenge = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChallenge = new TableInfo("challenge", _columnsChallenge, _foreignKeysChallenge, _indicesChallenge);
        final TableInfo _existingChallenge = TableInfo.read(_db, "challenge");
        if (!_infoChallenge.equals(_existingChallenge)) {
          return new RoomOpenHelper.ValidationResult(false, "challenge(com.brivotor.blackjack.data.Challenge).\n"
                  + " Expected:\n" + _infoChallenge + "\n"
                  + " Found:\n" + _existingChallenge);
        }
        final HashMap<String, TableInfo.Column> _columnsBilling = new HashMap<String, TableInfo.Column>(2);
        _columnsBilling.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBilling.put("last_updated", new TableInfo.Column("last_updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBilling = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBilling = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBilling = new TableInfo("billing", _columnsBilling, _foreignKeysBilling, _indicesBilling);
        final TableInfo _existingBilling = TableInfo.read(_db, "billing");
        if (!_infoBilling.equals(_existingBilling)) {
          return new RoomOpenHelper.ValidationResult(false, "billing(com.brivotor.blackjack.data.Billing).\n"
                  + " Expected:\n" + _infoBilling + "\n"
                  + " Found:\n" + _existingBilling);
        }
        final HashMap<String, TableInfo.Column> _columnsCounting = new HashMap<String, TableInfo.Column>(15);
        // As with history, the AUTOINCREMENT id is the sole key column at position 1, and the
        // other fourteen columns are non-key and not null.
        _columnsCounting.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCounting.put("hands_played", new TableInfo.Column("hands_played", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCounting.put("hands_since_view", new TableInfo.Column("hands_since_view", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCounting.put("hands_since_reset", new TableInfo.Column("hands_since_reset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCounting.put("is_reset", new TableInfo.Column("is_reset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCounting.put("is_viewed", new TableInfo.Column("is_viewed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCounting.put("is_correct", new TableInfo.Column("is_correct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCounting.put("is_retry", new TableInfo.Column("is_retry", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCounting.put("is_true", new TableInfo.Column("is_true", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCounting.put("deck_count", new TableInfo.Column("deck_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCounting.put("deck_precision", new TableInfo.Column("deck_precision", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCounting.put("deck_divisor", new TableInfo.Column("deck_divisor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCounting.put("round_method", new TableInfo.Column("round_method", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCounting.put("mode", new TableInfo.Column("mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCounting.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCounting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCounting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCounting = new TableInfo("counting", _columnsCounting, _foreignKeysCounting, _indicesCounting);
        final TableInfo _existingCounting = TableInfo.read(_db, "counting");
        if (!_infoCounting.equals(_existingCounting)) {
          return new RoomOpenHelper.ValidationResult(false, "counting(com.brivotor.blackjack.data.Counting).\n"
                  + " Expected:\n" + _infoCounting + "\n"
                  + " Found:\n" + _existingCounting);
        }
        // Reached only when all six tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "20ed350c9689139aa4d55e4681d4f7fd", "064babf1c8334dded1e6bc354db310ba");
    // The helper gets its context and file name from the Room configuration, and the
    // RoomOpenHelper above becomes its callback. That callback is what runs the create, migrate,
    // validate and open steps.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so both maps are empty and only the six listed
    // names are observed. These names must cover those passed to createLiveData, such as billing
    // in BillingDao_Impl.getAll.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "history","strategy","strategy_count","challenge","billing","counting");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the database was configured to allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six DELETEs commit together; if any throws, none take effect. Rows are removed, while
      // the tables themselves and the master row stay.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `history`");
      _db.execSQL("DELETE FROM `strategy`");
      _db.execSQL("DELETE FROM `strategy_count`");
      _db.execSQL("DELETE FROM `challenge`");
      _db.execSQL("DELETE FROM `billing`");
      _db.execSQL("DELETE FROM `counting`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block also runs on failure. Ending the transaction rolls it back when it was
      // not marked successful, and the full WAL checkpoint then moves logged changes into the main
      // file before VACUUM.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the step is skipped while an outer
      // transaction is still open on this connection. In that case the space freed by the deletes
      // is not reclaimed here.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BillingDao getBillingDao() {
    // The common path returns the cached DAO without locking. The synchronized block rechecks the
    // field, so two threads racing on the first call still create only one instance.
    if (billingDao != null) {
      return billingDao;
    } else {
      synchronized(this) {
        if(billingDao == null) {
          billingDao = new BillingDao_Impl(this);
        }
        return billingDao;
      }
    }
  }

  @Override
  public ChallengeDao getChallengeDao() {
    if (challengeDao != null) {
      return challengeDao;
    } else {
      synchronized(this) {
        if(challengeDao == null) {
          // Like every DAO below, it receives this database and stays cached for the database's
          // lifetime.
          challengeDao = new ChallengeDaoImpl(this);
        }
        return challengeDao;
      }
    }
  }

  @Override
  public CountingDao getCountingDao() {
    if (countingDao != null) {
      return countingDao;
    } else {
      synchronized(this) {
        if(countingDao == null) {
          countingDao = new CountingDaoImpl(this);
        }
        return countingDao;
      }
    }
  }

  @Override
  public HistoryDao getHistoryDao() {
    if (historyDao != null) {
      return historyDao;
    } else {
      synchronized(this) {
        if(historyDao == null) {
          historyDao = new HistoryDaoImpl(this);
        }
        return historyDao;
      }
    }
  }

  @Override
  public StrategyCountDao getStrategyCountDao() {
    if (strategyCountDao != null) {
      return strategyCountDao;
    } else {
      synchronized(this) {
        if(strategyCountDao == null) {
          strategyCountDao = new StrategyCountDaoImpl(this);
        }
        return strategyCountDao;
      }
    }
  }

  @Override
  public StrategyDao getStrategyDao() {
    if (strategyDao != null) {
      return strategyDao;
    } else {
      synchronized(this) {
        if(strategyDao == null) {
          strategyDao = new StrategyDaoImpl(this);
        }
        return strategyDao;
      }
    }
  }
}
