/*
 * Loads challenge levels once from three JSON assets into one shared static list, linking each
 * level to its neighbours within its own file and tagging it with its category. applyResults then
 * merges stored results into those levels and sets their star-quota and prerequisite flags.
 * loadLevels must run before applyResults, findLevel or getLevelsByCategory, since those iterate
 * the list and it is null until then.
 */
package com.brivotor.blackjack;

import android.content.Context;
import android.content.res.AssetManager;

import com.brivotor.blackjack.data.Challenge;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class LevelManager {
    private static List<ChallengeLevel> levels;
    private static boolean loaded = false;
    private static int totalStars = 0;

    /**
     * Reads levels/<category>.json fully as UTF-8 and appends the parsed levels to the shared
     * list. prev starts as null on each call, so the first level of a file is never linked to the
     * last level of the previous category.
     */
    private static final void loadLevelFile(Context applicationContext, String category) {
        try {
            Gson gson = new Gson();
            Type listLevelType = new TypeToken<List<? extends ChallengeLevel>>() {
            }.getType();
            AssetManager assets = applicationContext.getAssets();
            StringBuilder sb = new StringBuilder();
            sb.append("levels/");
            sb.append(category);
            sb.append(".json");
            InputStream is = assets.open(sb.toString());
            String jsonString;
            try (Reader reader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")), 8192)) {
                StringWriter buffer = new StringWriter();
                char[] chars = new char[8192];
                // Copies the text in chunks of up to 8192 chars until read returns -1 at end of
                // stream.
                while (true) {
                    int read = reader.read(chars);
                    if (read < 0) {
                        break;
                    }
                    buffer.write(chars, 0, read);
                }
                jsonString = buffer.toString();
            }
            List<ChallengeLevel> jsonLevels = gson.fromJson(jsonString, listLevelType);
            // Levels are chained to their neighbours in file order.
            ChallengeLevel prev = null;
            for (ChallengeLevel level : jsonLevels) {
                if (prev != null) {
                    prev.setNextLevel(level);
                }
                level.setCategory(category);
                levels.add(level);
                if (prev != null) {
                    level.setPrevLevel(prev);
                }
                prev = level;
            }
        } catch (Throwable e) {
            // Any failure, including an IOException from opening a missing asset, leaves this
            // method unchecked; rethrow's return type lets this line use throw.
            throw rethrow(e);
        }
    }

    /**
     * Resets totalStars and matches each stored record to the first level with an equal id,
     * ignoring records whose id is unknown. Levels with no record keep whatever values they
     * already had. A duplicate record is counted twice in totalStars, and its later values
     * overwrite the earlier ones. For example, records with 3 and 2 stars give a total of 5.
     */
    public static final void applyResults(List<Challenge> dbValues) {
        ChallengeLevel level;
        totalStars = 0;
        for (Challenge dbLevel : dbValues) {
            Iterator<ChallengeLevel> it = levels.iterator();
            while (true) {
                if (!it.hasNext()) {
                    level = null;
                    break;
                }
                level = it.next();
                if (Objects.equals(level.getId(), dbLevel.getId())) {
                    break;
                }
            }
            ChallengeLevel matched = level;
            if (matched != null) {
                totalStars += dbLevel.getStars();
                matched.setAttempted(true);
                matched.setStars(dbLevel.getStars());
                matched.setMistakes(dbLevel.getMistakes());
                // A record with 0 stars counts as attempted but not complete.
                matched.setComplete(dbLevel.getStars() > 0);
            }
        }
        // Runs only after every record has been summed, so each quota is checked against the final
        // total: with a total of 5, a requiredStars of 6 fails, and 0 always passes.
        for (ChallengeLevel current : levels) {
            int requiredStars = current.getRequiredStars();
            boolean starsMet = requiredStars == 0 || requiredStars <= totalStars;
            current.setHasStarQuota(starsMet);
            String prerequisiteId = current.getRequiredLevelId();
            ChallengeLevel prerequisite = null;
            if (prerequisiteId == null) {
                current.setHasLevelRequirement(true);
            } else {
                Iterator<ChallengeLevel> it2 = levels.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    ChallengeLevel next = it2.next();
                    if (Objects.equals(next.getId(), prerequisiteId)) {
                        prerequisite = next;
                        break;
                    }
                }
                // An unknown prerequisite id leaves hasLevelRequirement as it was.
                if (prerequisite != null) {
                    current.setRequiredLevel(prerequisite);
                    // The level is unlocked only once its prerequisite is complete, meaning that
                    // prerequisite's stored result had more than 0 stars.
                    current.setHasLevelRequirement(prerequisite.isComplete());
                }
            }
        }
    }

    public static final int getTotalStars() {
        return totalStars;
    }

    /**
     * Uses a linear scan and returns the first level whose id equals id, or null when there is
     * none.
     */
    public static final ChallengeLevel findLevel(String id) {
        ChallengeLevel level;
        Iterator<ChallengeLevel> it = levels.iterator();
        while (true) {
            if (!it.hasNext()) {
                level = null;
                break;
            }
            level = it.next();
            if (Objects.equals(level.getId(), id)) {
                break;
            }
        }
        return level;
    }

    /**
     * The categories load in this order, which fixes their order in the list. If any file fails,
     * loaded stays false and the next call starts over with a fresh list.
     */
    public static final void loadLevels(Context applicationContext) {
        if (!loaded) {
            levels = new ArrayList<>();
            loadLevelFile(applicationContext, "beginner");
            loadLevelFile(applicationContext, "expert");
            loadLevelFile(applicationContext, "master");
            loaded = true;
        }
    }

    /**
     * Returns a new list each call, keeping the levels in file order.
     */
    public static final List<ChallengeLevel> getLevelsByCategory(String category) {
        ArrayList<ChallengeLevel> matching = new ArrayList<>();
        for (ChallengeLevel level : levels) {
            if (Objects.equals(level.getCategory(), category)) {
                matching.add(level);
            }
        }
        return matching;
    }

    /**
     * Becomes true as soon as loadLevels creates the list, even if a file then fails to load.
     */
    public static final boolean areLevelsInitialized() {
        return levels != null;
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
