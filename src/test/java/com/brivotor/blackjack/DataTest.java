/*
 * Robolectric tests of the app's stored data. One test checks that saving a challenge result
 * through UpdateChallengeRecordCoroutine keeps only the better record for a level. The other
 * writes a schema-version-1 SQLite file by hand and opens it through AppDatabase to check that the
 * migrations keep its rows. Every test starts and ends with the shared AppDatabase instance
 * cleared, so no database from an earlier test is reused. The helpers run the suspending calls on
 * the test thread with runBlocking, so each save is finished before the next read.
 */
package com.brivotor.blackjack;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivotor.blackjack.data.AppDatabase;
import com.brivotor.blackjack.data.Challenge;

import java.io.File;
import java.util.Calendar;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared before anything opens the database, so the view model or getDatabase below
        // cannot pick up an instance left by an earlier test.
        AppDatabase.setInstance(null);
    }

    @After
    public void tearDown() {
        // Closing before the reference is dropped keeps the file from staying open for the next
        // test, which may write the same database file directly.
        if (AppDatabase.getInstance() != null) {
            AppDatabase.getInstance().close();
        }
        AppDatabase.setInstance(null);
    }

    /** A replayed level keeps its best result: more stars, or as many with fewer mistakes. */
    @Test
    public void challengeRecordKeepsBestResult() throws Exception {
        ChallengeViewModel vm = new ChallengeViewModel(app);
        // Stored text is mistakes/stars, so 2 mistakes and 2 stars read "2/2".
        save(vm, 2, 2);
        assertEquals("2/2", stored(vm));
        // 0 stars is below the stored 2, so the stored 2/2 stays.
        save(vm, 5, 0);   // worse: fewer stars
        assertEquals("2/2", stored(vm));
        // Stars tie at 2 and 1 mistake beats 2, so this record replaces the stored one.
        save(vm, 1, 2);   // same stars, fewer mistakes
        assertEquals("1/2", stored(vm));
        // 3 stars beats 2, so this record wins even with more mistakes.
        save(vm, 0, 3);
        assertEquals("0/3", stored(vm));
    }

    /** An install at schema version 1 upgrades through every migration and keeps its hands. */
    @Test
    public void version1DatabaseMigratesToCurrentSchema() {
        // The test relies on "blackjack" being the file the app database opens, and writes it
        // before anything opens it.
        File file = app.getDatabasePath("blackjack");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The table as it stood at version 1, without the is_retry and mode columns that the final
        // query reads.
        old.execSQL("CREATE TABLE `history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dealer_card_number` INTEGER NOT NULL, `dealer_card_number_text` TEXT NOT NULL, `dealer_card_suit` TEXT NOT NULL, `player_card_1_number` INTEGER NOT NULL, `player_card_1_card_number_text` TEXT NOT NULL, `player_card_1_card_suit` TEXT NOT NULL, `player_card_2_card_number` INTEGER NOT NULL, `player_card_2_card_number_text` TEXT NOT NULL, `player_card_2_card_suit` TEXT NOT NULL, `player_total` INTEGER NOT NULL, `is_soft` INTEGER NOT NULL, `is_splittable` INTEGER NOT NULL, `selection` TEXT NOT NULL, `correct_value` TEXT NOT NULL, `is_correct` INTEGER NOT NULL, `date` INTEGER NOT NULL)");
        old.execSQL("INSERT INTO history VALUES (null, 10, '10', 'h', 9, '9', 's', 7, '7', 'd', 16, 0, 0, 'H', 'S', 0, 1000)");
        // Writes user_version 1, so the next open sees an old schema and must run every migration
        // from 1.
        old.setVersion(1);
        old.close();

        AppDatabase db = AppDatabase.companion.getDatabase(app);
        try (Cursor c = db.getOpenHelper().getReadableDatabase()
                .query("SELECT selection, is_retry, mode FROM history")) {
            c.moveToFirst();
            // The migrated row must keep its selection and get 0 for is_retry and "free_play" for
            // mode.
            assertEquals("H/0/free_play", c.getString(0) + "/" + c.getInt(1) + "/" + c.getString(2));
        }
    }

    private static void save(ChallengeViewModel vm, int mistakes, int stars) throws Exception {
        // Saves a result for level beginner_1; mistakes come before stars in the constructor.
        Challenge record = new Challenge("beginner_1", "beginner", mistakes, stars, Calendar.getInstance());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new UpdateChallengeRecordCoroutine(vm, record, null));
    }

    /**
     * Reads beginner_1 back through the view model's repository and formats it as mistakes/stars
     * to match the assertions.
     */
    private static String stored(ChallengeViewModel vm) throws Exception {
        Challenge c = BuildersKt.<Challenge>runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> ChallengeViewModel.getRepository(vm).getById("beginner_1", cont));
        return c.getMistakes() + "/" + c.getStars();
    }
}
