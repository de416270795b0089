/*
 * Base activity that loads stored data from view models into shared singletons, and that supplies
 * the common options menu and screen navigation. onCreate sets the loader layout, starts observing
 * purchases, initialises billing and analytics, and resets the play session. The purchases
 * observer sets the purchases flag and calls runIfRequirementsMet, which hands control to the
 * subclass through onInitReady. The public init methods each follow the same pattern. Each clears
 * its ready flag, observes a LiveData list and copies any non-null list into a singleton. Only the
 * first emission after the flag is cleared sets the flag and calls onInitComplete; later emissions
 * still refresh the singleton.
 */
package com.brivotor.blackjack;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.brivotor.blackjack.data.Counting;
import com.brivotor.blackjack.data.History;
import com.brivotor.blackjack.data.Strategy;
import com.brivotor.blackjack.data.StrategyCount;

import java.util.List;

/**
 * Concrete screens must implement onInitReady, which runs only after purchases have been loaded.
 */
public abstract class DependencyLoadActivity extends AppCompatActivity {
    static final String TAG = "DependencyLoadActivity";

    /**
     * One ready flag per dependency. Each is cleared when its init method starts and set by that
     * observer's first emission, so it limits onInitComplete to one call per dependency.
     */
    private boolean cardCountReady;
    private boolean challengeReady;
    private boolean purchasesReady;
    private boolean statisticsReady;
    private boolean strategyCountReady;
    private boolean strategyReady;

    /**
     * Passed to Billing.initialize in onCreate. Subclasses override this to return true.
     */
    protected boolean shouldDelayInit() {
        return false;
    }

    /**
     * Loads the stored count strategy from the database into {@link StrategyAdvisor}.
     */
    public final void initStrategyCount() {
        if (BuildConfig.DEBUG) Log.w(TAG, "Init: Count Strategy initialising");
        // Cleared before observing, so the next emission is treated as the first and completes
        // initialisation.
        strategyCountReady = false;

        // A ViewModelProvider scoped to this activity returns the same StrategyViewModel that
        // initStrategy uses.
        StrategyViewModel strategyViewModel = new ViewModelProvider(this).get(StrategyViewModel.class);
        strategyViewModel.getStrategyCounts().observe(this, new Observer<List<StrategyCount>>() {
            @Override
            public void onChanged(List<StrategyCount> strategyCounts) {
                if (BuildConfig.DEBUG) Log.w(TAG, "Init: Count Strategy listener triggered");

                // start from the default counts; stored selections only apply to premium users
                if (strategyCounts != null) {
                    // Each emission starts again from the BasicStrategy Hi-Lo values and then lays
                    // stored entries over them, keyed by card value. A key present in both ends up
                    // with the stored selection.
                    StrategyAdvisor.strategyCount = BasicStrategy.INSTANCE.copyHiLoValues();
                    // Non-premium users keep the default counts even when custom entries are
                    // stored.
                    if (Billing.INSTANCE.isPremiumPurchased()) {
                        for (StrategyCount strategyCount : strategyCounts) {
                            StrategyAdvisor.strategyCount.put(strategyCount.getValue(), strategyCount.getSelection());
                        }
                    }
                }

                // check that initialisation has not yet completed
                if (!isStrategyCountReady()) {
                    if (BuildConfig.DEBUG) Log.w(TAG, "Init: Count Strategy initialisation complete");
                    // The flag is set before onInitComplete, so later database changes only
                    // rebuild the map and do not signal completion again.
                    setStrategyCountReady(true);
                    onInitComplete();
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * The View argument is never read, which is why the menu handler passes null to these open
     * methods.
     */
    public final void openAbout(View view) {
        Analytics.logMenuSelection("about");
        startActivity(new Intent(this, AboutActivity.class));
    }

    @SuppressWarnings("WeakerAccess")
    public final void openChallenge(View view) {
        Analytics.logMenuSelection("challenge");
        startActivity(new Intent(this, ChallengeTabsActivity.class));
    }

    /**
     * Relaunches the current activity via the [Activity.startActivity()] call.
     */
    public static void refreshActivity(DependencyLoadActivity activity, View view, int flag, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refreshActivity");
        } else {
            Analytics.logMenuSelection("refresh");
            // getClass returns the runtime subclass, so the concrete screen is relaunched rather
            // than this abstract base.
            activity.startActivity(new Intent(activity, activity.getClass()));
        }
    }

    public final void openPlay(View view) {
        Analytics.logMenuSelection("play");
        startActivity(new Intent(this, PlayActivity.class));
    }

    public final void openPremium(View view) {
        Analytics.logMenuSelection("premium");
        startActivity(new Intent(this, PremiumActivity.class));
    }

    public final void openSettings(View view) {
        Analytics.logMenuSelection("settings");
        startActivity(new Intent(this, SettingsActivity.class));
    }

    public final void openStatistics(View view) {
        Analytics.logMenuSelection("statistics");
        startActivity(new Intent(this, StatisticsActivity.class));
    }

    public final void openStrategy(View view) {
        Analytics.logMenuSelection("strategy");
        startActivity(new Intent(this, StrategyActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every id handled here sets result to true. Ids not listed fall through to the
        // superclass.
        boolean result;
        switch (item.getItemId()) {
            case R.id.about:
                openAbout(null);
                result = true;
                break;
            case R.id.challenge:
                Analytics.logMenuSelection("current_challenge");
                // Opens the detail screen for the level the play engine currently holds, passing
                // getGameVariant under the CHALLENGE_LEVEL extra.
                Intent currentChallenge = new Intent(this, ChallengeDetailActivity.class);
                currentChallenge.putExtra("com.brivotor.blackjack.CHALLENGE_LEVEL", BlackjackPlayEngine.INSTANCE.getGameVariant());
                startActivity(currentChallenge);
                result = true;
                break;
            case R.id.history:
                Analytics.logMenuSelection("history");
                startActivity(new Intent(this, HistoryActivity.class));
                result = true;
                break;
            case R.id.home:
                Analytics.logMenuSelection("home");
                startActivity(new Intent(this, HomeActivity.class));
                result = true;
                break;
                // [R.id.play] launches the screen that matches the current play type
            case R.id.play:
                Analytics.logMenuSelection("play_or_challenge");
                Intent playOrChallenge;
                // For example, a game type of "challenge_list" opens the tabs screen. Any type not
                // listed opens PlayActivity.
                switch (BlackjackPlayEngine.INSTANCE.getGameType()) {
                    case "challenge_detail":
                    case "challenge_play":
                        playOrChallenge = new Intent(this, ChallengeDetailActivity.class);
                        playOrChallenge.putExtra("com.brivotor.blackjack.CHALLENGE_LEVEL", BlackjackPlayEngine.INSTANCE.getGameVariant());
                        break;
                    case "challenge_list":
                        playOrChallenge = new Intent(this, ChallengeTabsActivity.class);
                        break;
                    default:
                        playOrChallenge = new Intent(this, PlayActivity.class);
                }
                startActivity(playOrChallenge);
                result = true;
                break;
            case R.id.premium:
                openPremium(null);
                result = true;
                break;
            case R.id.refresh:
                // Passes null for obj so that refreshActivity relaunches instead of throwing.
                refreshActivity(this, null, 1, null);
                result = true;
                break;
            case R.id.settings:
                openSettings(null);
                result = true;
                break;
            case R.id.statistics:
                openStatistics(null);
                result = true;
                break;
            case R.id.strategy:
                openStrategy(null);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BuildConfig.DEBUG) Log.e(TAG, "Activity: onCreate");


        // Every subclass starts with the activity_loader layout until it replaces it.
        setContentView(R.layout.activity_loader);
        if (BuildConfig.DEBUG) Log.e(TAG, "Init: initRequirements");

        /*
         * Purchases initialisation
         */
        if (BuildConfig.DEBUG) Log.e(TAG, "Init: Purchases initialising");
        // Cleared before observing so that PurchasesObserver treats its first emission as
        // completion and calls runIfRequirementsMet.
        purchasesReady = false;
        BillingViewModel purchaseViewModel = new ViewModelProvider(this).get(BillingViewModel.class);
        // The observer is tied to this activity's lifecycle and merges each purchase list into
        // Billing.
        purchaseViewModel.getPurchases().observe(this, new PurchasesObserver(this));
        // shouldDelayInit returns false here, so the second argument depends on the subclass
        // override.
        Billing.INSTANCE.initialize(this, shouldDelayInit());

        Analytics.initialize(this);

        // Runs on every creation of any subclass, including relaunches started by refreshActivity.
        BlackjackPlayEngine.INSTANCE.resetSession();
    }

    public final void setCardCountReady(boolean ready) {
        this.cardCountReady = ready;
    }

    public final void setChallengeReady(boolean ready) {
        this.challengeReady = ready;
    }

    /**
     * Public so that PurchasesObserver, a separate class, can mark purchases as ready.
     */
    public final void setPurchasesReady(boolean ready) {
        this.purchasesReady = ready;
    }

    public final void setStatisticsReady(boolean ready) {
        this.statisticsReady = ready;
    }

    public final void setStrategyCountReady(boolean ready) {
        this.strategyCountReady = ready;
    }

    public final void setStrategyReady(boolean ready) {
        this.strategyReady = ready;
    }

    public final void initStrategy() {
        if (BuildConfig.DEBUG) Log.w(TAG, "Init: Strategy initialising");
        strategyReady = false;
        StrategyViewModel strategyViewModel = new ViewModelProvider(this).get(StrategyViewModel.class);

        strategyViewModel.getStrategies().observe(this, new Observer<List<Strategy>>() {
            @Override
            public void onChanged(final List<Strategy> strategy) {
                if (BuildConfig.DEBUG) Log.w(TAG, "Init: Strategy listener triggered");

                // A null list leaves the advisor's strategies unchanged but still counts as the
                // first emission for readiness.
                if (strategy != null) {
                    StrategyAdvisor.INSTANCE.loadStrategies(strategy);
                }

                // check that initialisation has not yet completed
                if (!isStrategyReady()) {
                    if (BuildConfig.DEBUG) Log.w(TAG, "Init: Strategy initialisation complete");
                    setStrategyReady(true);
                    onInitComplete();
                }
            }
        });
    }

    /**
     * Called from runIfRequirementsMet only when the purchases flag is set.
     */
    public abstract void onInitReady();

    /**
     * Called once per dependency, not once overall. An override that needs several dependencies
     * must check the is...Ready flags itself.
     */
    public void onInitComplete() {
        if (BuildConfig.DEBUG) Log.w(TAG, "Init: onInitComplete | All dependencies loaded");
    }

    public final void initStatistics() {
        if (BuildConfig.DEBUG) Log.w(TAG, "Init: Statistics initialising");
        statisticsReady = false;

        final StatisticsViewModel statisticsViewModel = new ViewModelProvider(this).get(StatisticsViewModel.class);
        statisticsViewModel.getHistory().observe(this, new Observer<List<History>>() {
            @Override
            public void onChanged(List<History> handRecord) {
                if (BuildConfig.DEBUG) Log.w(TAG, "Init: Statistics listener triggered");

                // A null list skips loading the hand records but still completes statistics
                // initialisation.
                if (handRecord != null) {
                    StatisticsTracker.INSTANCE.loadHandRecords(handRecord);
                }

                // check that initialisation has not yet completed
                if (!isStatisticsReady()) {
                    if (BuildConfig.DEBUG) Log.w(TAG, "Init: Statistics initialisation complete");
                    setStatisticsReady(true);
                    onInitComplete();
                }
            }
        });
    }

    public final void initCardCountStatistics() {
        if (BuildConfig.DEBUG) Log.w(TAG, "Init: Card Count Statistics initialising");
        cardCountReady = false;

        final CountingViewModel countingViewModel = new ViewModelProvider(this).get(CountingViewModel.class);
        countingViewModel.getCounting().observe(this, new Observer<List<Counting>>() {
            @Override
            public void onChanged(List<Counting> countingEntries) {
                if (BuildConfig.DEBUG) Log.w(TAG, "Init: Card Count Statistics listener triggered");

                // Each non-null emission passes all counting entries to recordRunningCounts.
                if (countingEntries != null) {
                    StatisticsTracker.INSTANCE.recordRunningCounts(countingEntries);
                }

                // check that initialisation has not yet completed
                if (!isCardCountReady()) {
                    if (BuildConfig.DEBUG) Log.w(TAG, "Init: Card Count Statistics initialisation complete");
                    setCardCountReady(true);
                    onInitComplete();
                }
            }
        });
    }

    public final void initChallenge() {
        if (BuildConfig.DEBUG) Log.w(TAG, "Init: Challenge initialising");
        challengeReady = false;

        // Levels are loaded before the observer is registered, so stored results are applied after
        // the level definitions exist.
        LevelManager.loadLevels(getApplicationContext());
        ChallengeViewModel challengeViewModel = new ViewModelProvider(this).get(ChallengeViewModel.class);
        // The list is raw and is passed to applyResults without any element type check.
        challengeViewModel.getChallenges().observe(this, new Observer<List>() {
            @Override
            public void onChanged(List challenges) {
                if (BuildConfig.DEBUG) Log.w(TAG, "Init: Challenge listener triggered");

                if (challenges != null) {
                    LevelManager.applyResults(challenges);
                }

                // check that initialisation has not yet completed
                if (!isChallengeReady()) {
                    if (BuildConfig.DEBUG) Log.w(TAG, "Init: Challenge initialisation complete");
                    setChallengeReady(true);
                    onInitComplete();
                }
            }
        });
    }

    /**
     * These getters let each observer tell its first emission apart from later ones.
     */
    public final boolean isCardCountReady() {
        return cardCountReady;
    }

    public final boolean isChallengeReady() {
        return challengeReady;
    }

    public final boolean isPurchasesReady() {
        return purchasesReady;
    }

    public final boolean isStatisticsReady() {
        return statisticsReady;
    }

    public final boolean isStrategyCountReady() {
        return strategyCountReady;
    }

    public final boolean isStrategyReady() {
        return strategyReady;
    }

    /**
     * Calls {@link #onInitReady()} once the purchases have been loaded.
     */
    public static final void runIfRequirementsMet(DependencyLoadActivity activity) {
        if (BuildConfig.DEBUG) Log.w(TAG, "Init: checkRequirementsCallback");
        if (activity.purchasesReady) {
            activity.onInitReady();
        }
    }
}
