/*
 * Defines the app's Room database with six DAOs. Companion.getDatabase builds it lazily once per
 * process and shares it through the volatile INSTANCE. buildDatabase opens the database named
 * "blackjack" and registers eight migrations that chain schema versions 1 to 9. Each migration
 * adds a table or columns, so data already on the device is kept. Callers such as the view models
 * reach a DAO with companion.getDatabase(context) followed by the DAO getter.
 */
package com.brivotor.blackjack.data;

import android.content.Context;

public abstract class AppDatabase extends androidx.room.RoomDatabase {

    public abstract BillingDao getBillingDao();

    public abstract ChallengeDao getChallengeDao();

    public abstract CountingDao getCountingDao();

    public abstract HistoryDao getHistoryDao();

    public abstract StrategyCountDao getStrategyCountDao();

    public abstract StrategyDao getStrategyDao();

    public final static androidx.room.migration.Migration getMigration1To2() {
        return MIGRATION_1_2;
    }

    public final static androidx.room.migration.Migration getMigration2To3() {
        return MIGRATION_2_3;
    }

    public final static androidx.room.migration.Migration getMigration3To4() {
        return MIGRATION_3_4;
    }

    public final static androidx.room.migration.Migration getMigration4To5() {
        return MIGRATION_4_5;
    }

    public final static androidx.room.migration.Migration getMigration5To6() {
        return MIGRATION_5_6;
    }

    public final static androidx.room.migration.Migration getMigration6To7() {
        return MIGRATION_6_7;
    }

    public final static androidx.room.migration.Migration getMigration7To8() {
        return MIGRATION_7_8;
    }

    public final static androidx.room.migration.Migration getMigration8To9() {
        return MIGRATION_8_9;
    }

    public static final void setInstance(AppDatabase appDatabase) {
        INSTANCE = appDatabase;
    }

    public static final AppDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * Volatile, so a thread that reads INSTANCE outside the lock sees a fully built database once
     * it has been published.
     */
    private static volatile AppDatabase INSTANCE;

    public static final Companion companion = new Companion(null);

    public static final class Companion {

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        /**
         * Uses double-checked locking. The unlocked read is the fast path, and the second read
         * inside synchronized(this) stops two threads that both saw null from building two
         * databases. Only the first caller's context is used to build the database; later calls
         * ignore their context and get the same instance.
         */
        public final AppDatabase getDatabase(final Context context) {
            AppDatabase db = AppDatabase.getInstance();
            if (db == null) {
                synchronized (this) {
                    db = AppDatabase.getInstance();
                    if (db == null) {
                        db = AppDatabase.companion.buildDatabase(context);
                        AppDatabase.setInstance(db);
                    }
                }
            }
            return db;
        }

        private final AppDatabase buildDatabase(Context context) {
            // "blackjack" is the database name on disk; a different name would open a separate,
            // empty database.
            androidx.room.RoomDatabase.Builder<AppDatabase> builder = androidx.room.Room.databaseBuilder(context, AppDatabase.class, "blackjack");
            // Room runs the needed steps in order. For example, a version 4 database is upgraded
            // through 4→5, 5→6, 6→7, 7→8 and 8→9. If a step is missing, Room finds no upgrade path
            // and the database fails to open, since no destructive fallback is set.
            builder.addMigrations(AppDatabase.getMigration1To2(), AppDatabase.getMigration2To3(), AppDatabase.getMigration3To4(),
                    AppDatabase.getMigration4To5(), AppDatabase.getMigration5To6(), AppDatabase.getMigration6To7(), AppDatabase.getMigration7To8(), AppDatabase.getMigration8To9());
            return builder.build();
        }
    }

    /**
     * Room checks the schema after migrating against the one it expects, so each statement must
     * match that schema exactly. The strategy table keeps one row per type, dealer and player
     * combination.
     */
    private final static androidx.room.migration.Migration MIGRATION_1_2 = new androidx.room.migration.Migration(1, 2) {
        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `strategy` (`type` TEXT NOT NULL, `dealer` INTEGER NOT NULL, `player` INTEGER NOT NULL, `selection` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`type`, `dealer`, `player`))");
        }
    };
    private final static androidx.room.migration.Migration MIGRATION_2_3 = new androidx.room.migration.Migration(2, 3) {
        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            // SQLite needs a default when ALTER TABLE adds a NOT NULL column; existing history
            // rows get is_retry 0.
            database.execSQL("ALTER TABLE `history` ADD is_retry INTEGER NOT NULL DEFAULT 0;");
        }
    };

    private final static androidx.room.migration.Migration MIGRATION_3_4 = new androidx.room.migration.Migration(3, 4) {
        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            // Challenge results are keyed by their text id, so there is at most one row per
            // challenge.
            database.execSQL("CREATE TABLE IF NOT EXISTS `challenge` (`id` TEXT NOT NULL, `category` TEXT NOT NULL, `mistakes` INTEGER NOT NULL, `stars` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        }
    };

    private final static androidx.room.migration.Migration MIGRATION_4_5 = new androidx.room.migration.Migration(4, 5) {
        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            // Existing history rows get mode 'free_play', so hands recorded before version 5 count
            // as free play.
            database.execSQL("ALTER TABLE `history` ADD mode TEXT NOT NULL DEFAULT 'free_play';");
        }
    };

    private final static androidx.room.migration.Migration MIGRATION_5_6 = new androidx.room.migration.Migration(5, 6) {
        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            // Keeps one row per sku, along with its last_updated value.
            database.execSQL("CREATE TABLE IF NOT EXISTS `billing` (`sku` TEXT NOT NULL, `last_updated` INTEGER NOT NULL, PRIMARY KEY(`sku`))");
        }
    };

    private final static androidx.room.migration.Migration MIGRATION_6_7 = new androidx.room.migration.Migration(6, 7) {
        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            // The id is generated by AUTOINCREMENT, so each counting record gets a new id and rows
            // are never replaced by key.
            database.execSQL("CREATE TABLE IF NOT EXISTS `counting` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hands_played` INTEGER NOT NULL, `hands_since_view` INTEGER NOT NULL, `hands_since_reset` INTEGER NOT NULL, `is_reset` INTEGER NOT NULL, `is_viewed` INTEGER NOT NULL, `is_correct` INTEGER NOT NULL, `is_retry` INTEGER NOT NULL, `mode` TEXT NOT NULL, `date` INTEGER NOT NULL)");
        }
    };

    private final static androidx.room.migration.Migration MIGRATION_7_8 = new androidx.room.migration.Migration(7, 8) {
        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            // Keeps one row per value, with its selection and date.
            database.execSQL("CREATE TABLE IF NOT EXISTS `strategy_count` (`value` INTEGER NOT NULL, `selection` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`value`))");
        }
    };

    private final static androidx.room.migration.Migration MIGRATION_8_9 = new androidx.room.migration.Migration(8, 9) {
        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            // Five NOT NULL columns are added to counting. Existing rows get '0' for the two
            // integer columns and '' for the three text columns.
            database.execSQL("ALTER TABLE `counting` ADD is_true INTEGER NOT NULL DEFAULT '0';");
            database.execSQL("ALTER TABLE `counting` ADD deck_count INTEGER NOT NULL DEFAULT '0';");
            database.execSQL("ALTER TABLE `counting` ADD deck_precision TEXT NOT NULL DEFAULT '';");
            database.execSQL("ALTER TABLE `counting` ADD deck_divisor TEXT NOT NULL DEFAULT '';");
            database.execSQL("ALTER TABLE `counting` ADD round_method TEXT NOT NULL DEFAULT '';");
        }
    };
}
