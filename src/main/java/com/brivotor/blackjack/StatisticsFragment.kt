/*
 * Shows accuracy statistics for one strategy category, chosen by an integer fragment argument:
 * hard totals, soft hands, pairs, or card-count checks. onCreate reads the category. onCreateView
 * reads the counts from StatisticsTracker and fills in a headline percentage coloured by step and
 * a "wins of attempts" line. It then builds a colour-coded grid in code, with a header row above
 * and below it. Each grid cell gets a click listener that holds this fragment, the tally and the
 * cell coordinates, and the two popup methods show details for one cell. Both popup methods use
 * the inflater that onCreateView stores, so they work only after the full view has been built. The
 * companion stores a date range and reopens StatisticsActivity, or sends the user to
 * PremiumActivity.
 */
package com.brivotor.blackjack

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.google.android.material.chip.Chip

/**
 * Expects a Bundle with STRATEGY_TYPE in its arguments and a host that is a StatisticsActivity
 * whenever openStatisticsOrPremium is called with it.
 */
class StatisticsFragment : Fragment() {

    /**
     * 0 hard, 1 soft, 2 split, 3 card count, matching HARD_TYPE..COUNT_TYPE. It stays 0 when no
     * arguments are supplied. The premium check in onCreateView uses the raw 3, so COUNT_TYPE and
     * that literal must change together.
     */
    private var strategyType = 0
    /**
     * Set only on the full-view path of onCreateView. The card-count premium gate returns before
     * this assignment, so calling either popup method in that state throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var inflater: LayoutInflater
    /**
     * Never reassigned in this class, so every getWinPercent call here passes true. How that flag
     * changes rounding is decided inside the tally code.
     */
    private var roundDown = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt returns 0 for a missing key, so arguments without STRATEGY_TYPE show
            // the hard-total grid.
            strategyType = it.getInt(STRATEGY_TYPE)
        }
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Gated on the raw literal 3. Returning here skips the chips, the grid and the inflater
        // assignment, so nothing below runs for a non-premium card-count tab.
        if (strategyType == 3 && !Billing.INSTANCE.isPremiumPurchased()) {
            return inflater.inflate(R.layout.activity_statistics_cardcount_unavailable, container, false)
        }

        val view = inflater.inflate(R.layout.activity_statistics_table, container, false)
        this.inflater = inflater

        // Only the chip's checked state is set here. Any stored value other than the four known
        // strings marks the Day chip, the same as "today".
        when (StatisticsTracker.INSTANCE.getDateRange()) {
            "today" -> view.findViewById<Chip>(R.id.rangeDay).isChecked = true
            "week" -> view.findViewById<Chip>(R.id.rangeWeek).isChecked = true
            "month" -> view.findViewById<Chip>(R.id.rangeMonth).isChecked = true
            "all" -> view.findViewById<Chip>(R.id.rangeAll).isChecked = true
            else -> view.findViewById<Chip>(R.id.rangeDay).isChecked = true
        }
        // Index 0 to 3 passed to each listener follows the chip order day, week, month, all. A new
        // chip needs the next index and a matching case in the when above.
        view.findViewById<Chip>(R.id.rangeDay).setOnClickListener(DateRangeClickListener(0, this))
        view.findViewById<Chip>(R.id.rangeWeek).setOnClickListener(DateRangeClickListener(1, this))
        view.findViewById<Chip>(R.id.rangeMonth).setOnClickListener(DateRangeClickListener(2, this))
        view.findViewById<Chip>(R.id.rangeAll).setOnClickListener(DateRangeClickListener(3, this))

        // colorStep is the stat read with COLOR_STEPS and only picks the headline colour.
        // percentText is the same stat read with PERCENT_SCALE and is the printed text, e.g. "73%".
        // If strategyType is outside 0..3, both stay null and the text reads "null".
        var colorStep: Int? = null
        var percentText: String? = null

        when (strategyType) {
            HARD_TYPE -> {
                colorStep = StatisticsTracker.INSTANCE.getHardWinPercent(COLOR_STEPS, roundDown)
                percentText = StatisticsTracker.INSTANCE.getHardWinPercent(PERCENT_SCALE, roundDown).toString() + "%"
            }
            SOFT_TYPE -> {
                colorStep = StatisticsTracker.INSTANCE.getSoftWinPercent(COLOR_STEPS, roundDown)
                percentText = StatisticsTracker.INSTANCE.getSoftWinPercent(PERCENT_SCALE, roundDown).toString() + "%"
            }
            SPLIT_TYPE -> {
                colorStep = StatisticsTracker.INSTANCE.getSplitWinPercent(COLOR_STEPS, roundDown)
                percentText = StatisticsTracker.INSTANCE.getSplitWinPercent(PERCENT_SCALE, roundDown).toString() + "%"
            }
            COUNT_TYPE -> {
                colorStep = StatisticsTracker.INSTANCE.getCardWinPercent(COLOR_STEPS, roundDown)
                percentText = StatisticsTracker.INSTANCE.getCardWinPercent(PERCENT_SCALE, roundDown).toString() + "%"
            }
        }
        val handPercentage = view.findViewById<TextView>(R.id.handPercentage)
        handPercentage.text = percentText.toString()
        // A null colorStep or a value outside 0..10 matches no branch and leaves the text colour
        // from the layout. Steps 0 and 1 share the first colour.
        when (colorStep) {
            0, 1 -> handPercentage.setTextColor(ContextCompat.getColor(handPercentage.context, R.color.statistics_1))
            2 -> handPercentage.setTextColor(ContextCompat.getColor(handPercentage.context, R.color.statistics_2))
            3 -> handPercentage.setTextColor(ContextCompat.getColor(handPercentage.context, R.color.statistics_3))
            4 -> handPercentage.setTextColor(ContextCompat.getColor(handPercentage.context, R.color.statistics_4))
            5 -> handPercentage.setTextColor(ContextCompat.getColor(handPercentage.context, R.color.statistics_5))
            6 -> handPercentage.setTextColor(ContextCompat.getColor(handPercentage.context, R.color.statistics_6))
            7 -> handPercentage.setTextColor(ContextCompat.getColor(handPercentage.context, R.color.statistics_7))
            8 -> handPercentage.setTextColor(ContextCompat.getColor(handPercentage.context, R.color.statistics_8))
            9 -> handPercentage.setTextColor(ContextCompat.getColor(handPercentage.context, R.color.statistics_9))
            10 -> handPercentage.setTextColor(ContextCompat.getColor(handPercentage.context, R.color.statistics_10))
        }

        // Shown as "wins of attempts". For card count they count count checks instead of
        // hands.
        var wins = 0
        var attempts = 0
        when (strategyType) {
            HARD_TYPE -> {
                attempts = StatisticsTracker.INSTANCE.getHardHands()
                wins = StatisticsTracker.INSTANCE.getHardWins()
            }
            SOFT_TYPE -> {
                attempts = StatisticsTracker.INSTANCE.getSoftHands()
                wins = StatisticsTracker.INSTANCE.getSoftWins()
            }
            SPLIT_TYPE -> {
                attempts = StatisticsTracker.INSTANCE.getSplitHands()
                wins = StatisticsTracker.INSTANCE.getSplitWins()
            }
            COUNT_TYPE -> {
                attempts = StatisticsTracker.INSTANCE.getCardTotal()
                wins = StatisticsTracker.INSTANCE.getCardWins()
            }
        }
        // Also picks the wording for an out-of-range strategyType, which gets " hands correct."
        // with 0 of 0.
        val suffix = if (strategyType == COUNT_TYPE) " card counts correct." else " hands correct."
        view.findViewById<TextView>(R.id.handAccuracy).apply {
            text = "$wins of $attempts$suffix"
        }

        // Built in code with the activity as context and attached at the end into
        // statisticsWrapper. It is rebuilt on every onCreateView, so it always shows the tracker's
        // current numbers.
        val tableLayout = TableLayout(activity)
        tableLayout.layoutParams = TableLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1F
        )

        // HARD_TYPE has no case, so the hard tab keeps whatever intro text the layout defines.
        when (strategyType) {
            SOFT_TYPE -> view.findViewById<TextView>(R.id.intro).text = resources.getText(R.string.statistics_intro_soft)
            SPLIT_TYPE -> view.findViewById<TextView>(R.id.intro).text = resources.getText(R.string.statistics_intro_split)
            COUNT_TYPE -> view.findViewById<TextView>(R.id.intro).text = resources.getText(R.string.statistics_intro_counting)
        }

        // The three player grids share one shape: 12 columns per row, where j = 1 and j = 12 are
        // label columns showing the row value and j = 2..11 are dealer up cards, with 11 standing
        // for the ace. Tallies are indexed [dealer][player], which is why each cell reads tally[j]
        // and then get(i). The card-count grid instead has one label column and ten decile
        // columns.
        when (strategyType) {
            HARD_TYPE -> {
                val tally = StatisticsTracker.INSTANCE.getHardHandStats()
                tableLayout.addView(buildPlayerHeaderRow())
                // 17 rows, top to bottom from player total 20 down to 4.
                for (i in 20 downTo 4) {
                    val tableRow = TableRow(activity)
                    tableRow.layoutParams = TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT,
                        1F
                    )
                    tableRow.setPadding(0, 0, 0, 4)
                    for (j in 1..12) {
                        // The else-if catches exactly the two remaining values 1 and 12, so every
                        // row ends up with 12 cells that line up with buildPlayerHeaderRow.
                        if (j in 2..11) {
                            val textView = TextView(activity)
                            val layoutParams = TableRow.LayoutParams(
                                0,
                                TableRow.LayoutParams.WRAP_CONTENT,
                                1F
                            )
                            layoutParams.setMargins(2, 0, 2, 0)
                            textView.layoutParams = layoutParams
                            // A missing dealer map or player entry gives null, and applyCellColor
                            // then leaves the cell with no background. Data cells get no text, so
                            // colour alone carries the rate.
                            val winPercent = tally[j]?.get(i)?.getWinPercent(COLOR_STEPS, roundDown)
                            applyCellColor(textView, winPercent)
                            textView.setTypeface(null, Typeface.BOLD)
                            textView.gravity = Gravity.CENTER
                            // The listener receives dealer (j) before player (i), the same order
                            // showStrategyPopup takes its dealerCard and playerCards.
                            textView.setOnClickListener(
                                HardCellClickListener(
                                    textView,
                                    this,
                                    tally,
                                    j,
                                    i,
                                    container
                                )
                            )
                            tableRow.addView(textView)
                        } else if (j == 1 || j == 12) {
                            val textView = TextView(activity)
                            val layoutParams = TableRow.LayoutParams(
                                0,
                                TableRow.LayoutParams.WRAP_CONTENT,
                                1F
                            )
                            layoutParams.setMargins(2, 0, 2, 0)
                            textView.layoutParams = layoutParams
                            // Both edge columns print the same player total, so the row can be
                            // read from either side.
                            textView.text = "$i"
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F)
                            textView.setTypeface(null, Typeface.BOLD)
                            textView.gravity = Gravity.CENTER
                            tableRow.addView(textView)
                        }
                    }
                    tableLayout.addView(tableRow)
                }
                // A second call builds a fresh row because an Android View can have only one
                // parent. Adding the first header row again would throw IllegalStateException.
                tableLayout.addView(buildPlayerHeaderRow())
            }
            SOFT_TYPE -> {
                val tally = StatisticsTracker.INSTANCE.getSoftHandStats()
                tableLayout.addView(buildPlayerHeaderRow())
                // Here i is the card beside the ace, with 11 meaning a second ace. The rows
                // therefore run A,A, then A,10, and so on down to A,2.
                for (i in 11 downTo 2) {
                    val tableRow = TableRow(activity)
                    tableRow.layoutParams = TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT,
                        1F
                    )
                    tableRow.setPadding(0, 0, 0, 4)
                    for (j in 1..12) {
                        if (j in 2..11) {
                            val textView = TextView(activity)
                            val layoutParams = TableRow.LayoutParams(
                                0,
                                TableRow.LayoutParams.WRAP_CONTENT,
                                1F
                            )
                            layoutParams.setMargins(2, 0, 2, 0)
                            textView.layoutParams = layoutParams
                            val winPercent = tally[j]?.get(i)?.getWinPercent(COLOR_STEPS, roundDown)
                            applyCellColor(textView, winPercent)
                            textView.setTypeface(null, Typeface.BOLD)
                            textView.gravity = Gravity.CENTER
                            textView.setOnClickListener(
                                SoftCellClickListener(
                                    textView,
                                    this,
                                    tally,
                                    j,
                                    i,
                                    container
                                )
                            )
                            tableRow.addView(textView)
                        } else if (j == 1 || j == 12) {
                            val textView = TextView(activity)
                            val layoutParams = TableRow.LayoutParams(
                                0,
                                TableRow.LayoutParams.WRAP_CONTENT,
                                1F
                            )
                            layoutParams.setMargins(2, 0, 2, 0)
                            textView.layoutParams = layoutParams
                            // i = 11 prints "A,A" instead of "A,11". This matches the "A, A" text
                            // showStrategyPopup uses for soft playerCards 11.
                            textView.text = if (i == 11) "A,A" else "A,$i"
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F)
                            textView.setTypeface(null, Typeface.BOLD)
                            textView.gravity = Gravity.CENTER
                            tableRow.addView(textView)
                        }
                    }
                    tableLayout.addView(tableRow)
                }
                tableLayout.addView(buildPlayerHeaderRow())
            }
            SPLIT_TYPE -> {
                val tally = StatisticsTracker.INSTANCE.getSplitHandStats()
                tableLayout.addView(buildPlayerHeaderRow())
                // Rows are pairs from 11 (aces) down to 2,2. The split tally uses the same
                // [dealer][pair card] indexing as the soft grid.
                for (i in 11 downTo 2) {
                    val tableRow = TableRow(activity)
                    tableRow.layoutParams = TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT,
                        1F
                    )
                    tableRow.setPadding(0, 0, 0, 4)
                    for (j in 1..12) {
                        if (j in 2..11) {
                            val textView = TextView(activity)
                            val layoutParams = TableRow.LayoutParams(
                                0,
                                TableRow.LayoutParams.WRAP_CONTENT,
                                1F
                            )
                            layoutParams.setMargins(2, 0, 2, 0)
                            textView.layoutParams = layoutParams
                            val winPercent = tally[j]?.get(i)?.getWinPercent(COLOR_STEPS, roundDown)
                            applyCellColor(textView, winPercent)
                            textView.setTypeface(null, Typeface.BOLD)
                            textView.gravity = Gravity.CENTER
                            textView.setOnClickListener(
                                SplitCellClickListener(
                                    textView,
                                    this,
                                    tally,
                                    j,
                                    i,
                                    container
                                )
                            )
                            tableRow.addView(textView)
                        } else if (j == 1 || j == 12) {
                            val textView = TextView(activity)
                            val layoutParams = TableRow.LayoutParams(
                                0,
                                TableRow.LayoutParams.WRAP_CONTENT,
                                1F
                            )
                            layoutParams.setMargins(2, 0, 2, 0)
                            textView.layoutParams = layoutParams
                            // Written with != where the soft label uses ==, but the result is the
                            // same: 11 prints "A,A" and every other i prints i,i.
                            textView.text = if (i != 11) "$i,$i" else "A,A"
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F)
                            textView.setTypeface(null, Typeface.BOLD)
                            textView.gravity = Gravity.CENTER
                            tableRow.addView(textView)
                        }
                    }
                    tableLayout.addView(tableRow)
                }
                tableLayout.addView(buildPlayerHeaderRow())
            }
            COUNT_TYPE -> {
                // This tally is one-dimensional, indexed only by row 1..20. The last row is
                // labelled "20+", as is the popup text for rowNum 20.
                val tally = StatisticsTracker.INSTANCE.getRunningCountStats()
                tableLayout.addView(buildCountHeaderRow())
                for (i in 1..20) {
                    val tableRow = TableRow(activity)
                    tableRow.layoutParams = TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT,
                        1F
                    )
                    tableRow.setPadding(0, 0, 0, 4)
                    // Each row is a horizontal bar: j = 0 is the label and j = 1..10 are decile
                    // cells, aligned with the 11 cells of buildCountHeaderRow.
                    for (j in 0..10) {
                        if (j == 0) {
                            val textView = TextView(activity)
                            val layoutParams = TableRow.LayoutParams(
                                0,
                                TableRow.LayoutParams.WRAP_CONTENT,
                                1F
                            )
                            layoutParams.setMargins(0, 0, 0, 0)
                            textView.layoutParams = layoutParams
                            textView.text = if (i == 20) "20+" else "$i"
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F)
                            textView.setTypeface(null, Typeface.BOLD)
                            textView.gravity = Gravity.CENTER
                            tableRow.addView(textView)
                        } else {
                            val textView = TextView(activity)
                            // Cells are filled up to the accuracy decile; a row with answers but 0% still fills its first cell
                            var winPercent = tally[i]?.getWinPercent(COLOR_STEPS, roundDown)
                            // Worked example: a step of 7 keeps 7 for j = 1..7, so those cells all
                            // take colour 7, and j = 8..10 become null and stay blank. A step of 0
                            // with a non-zero total becomes 0 at j = 1 (the first colour) and null
                            // from j = 2 on. A missing tally leaves the whole row blank.
                            if (winPercent != null && winPercent < j) {
                                if (j == 1 && (tally[i]?.getTotal() ?: 0) > 0)
                                    winPercent = 0
                                else winPercent = null
                            }
                            applyCellColor(textView, winPercent)
                            val layoutParams = TableRow.LayoutParams(
                                0,
                                TableRow.LayoutParams.WRAP_CONTENT,
                                1F
                            )
                            layoutParams.setMargins(0, 0, 0, 0)
                            textView.layoutParams = layoutParams
                            textView.setTypeface(null, Typeface.BOLD)
                            textView.gravity = Gravity.CENTER
                            // Argument order is row i then column j, the reverse of the
                            // player-grid listeners. Every decile cell in a row refers to the same
                            // tally[i].
                            textView.setOnClickListener(
                                CardCountCellClickListener(textView, this, tally, i, j, container)
                            )
                            tableRow.addView(textView)
                        }
                    }
                    tableLayout.addView(tableRow)
                }
                tableLayout.addView(buildCountHeaderRow())
            }
        }

        val wrapper = view.findViewById<ConstraintLayout>(R.id.statisticsWrapper)
        // findViewById returns null when the layout lacks statisticsWrapper. In that case the safe
        // call skips adding, and the table is built but never shown.
        wrapper?.addView(tableLayout)

        return view
    }

    /**
     * Header for the card-count grid: cell 0 sits over the row-label column and reads "0%". Even
     * cells read i followed by "0%", so i = 4 gives "40%" and i = 10 gives "100%". Odd cells stay
     * blank to keep the labels apart.
     */
    private fun buildCountHeaderRow(): TableRow {
        val tableRow = TableRow(activity)
        tableRow.layoutParams = TableRow.LayoutParams(
            TableRow.LayoutParams.MATCH_PARENT,
            TableRow.LayoutParams.WRAP_CONTENT,
            1F
        )
        // 16 px top and bottom set header rows apart from data rows, which use only 4 px below.
        tableRow.setPadding(0, 16, 0, 16)
        for (i in 0..10) {
            val textView = TextView(activity)
            val layoutParams = TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.WRAP_CONTENT,
                1F
            )
            layoutParams.setMargins(0, 0, 0, 0)
            textView.layoutParams = layoutParams
            if (i == 0) {
                textView.text = "0%"
            } else if (i % 2 == 0) {
                textView.text = "$i" + "0%"
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F)
            textView.setTypeface(null, Typeface.BOLD)
            textView.gravity = Gravity.CENTER
            tableRow.addView(textView)
        }
        return tableRow
    }

    /**
     * Its 12 cells mirror the data rows: blanks over the two label columns, 2 to 10 over the
     * numeric dealer columns, and "A" over column 11.
     */
    private fun buildPlayerHeaderRow(): TableRow {
        val tableRow = TableRow(activity)
        tableRow.layoutParams = TableRow.LayoutParams(
            TableRow.LayoutParams.MATCH_PARENT,
            TableRow.LayoutParams.WRAP_CONTENT,
            1F
        )
        tableRow.setPadding(0, 16, 0, 16)
        for (i in 1..12) {
            val textView = TextView(activity)
            val layoutParams = TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.WRAP_CONTENT,
                1F
            )
            layoutParams.setMargins(2, 0, 2, 0)
            textView.layoutParams = layoutParams
            if (i == 1 || i == 12) {
                textView.text = ""
            } else if (i == 11) {
                textView.text = "A"
            } else {
                textView.text = "$i"
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F)
            textView.setTypeface(null, Typeface.BOLD)
            textView.gravity = Gravity.CENTER
            tableRow.addView(textView)
        }
        return tableRow
    }

    /**
     * Maps a step from 0 to 10 onto the ten statistics colours, with 0 and 1 sharing the first.
     * Null or any value outside 0..10 sets nothing, so the cell keeps its default background.
     */
    private fun applyCellColor(textView: TextView, winPercent: Int?) {
        when (winPercent) {
            null -> return
            0, 1 -> textView.setBackgroundColor(ContextCompat.getColor(textView.context, R.color.statistics_1))
            2 -> textView.setBackgroundColor(ContextCompat.getColor(textView.context, R.color.statistics_2))
            3 -> textView.setBackgroundColor(ContextCompat.getColor(textView.context, R.color.statistics_3))
            4 -> textView.setBackgroundColor(ContextCompat.getColor(textView.context, R.color.statistics_4))
            5 -> textView.setBackgroundColor(ContextCompat.getColor(textView.context, R.color.statistics_5))
            6 -> textView.setBackgroundColor(ContextCompat.getColor(textView.context, R.color.statistics_6))
            7 -> textView.setBackgroundColor(ContextCompat.getColor(textView.context, R.color.statistics_7))
            8 -> textView.setBackgroundColor(ContextCompat.getColor(textView.context, R.color.statistics_8))
            9 -> textView.setBackgroundColor(ContextCompat.getColor(textView.context, R.color.statistics_9))
            10 -> textView.setBackgroundColor(ContextCompat.getColor(textView.context, R.color.statistics_10))
        }
    }

    /**
     * strategyType here is the string "hard", "soft" or "split", not the integer field. Any other
     * string leaves tally null and strategy empty, so the popup shows blank advice, "0 of 0" and
     * "0%". The analytics call runs first, before any lookup.
     */
    fun showStrategyPopup(anchorView: TextView, container: ViewGroup?, strategyType: String, dealerCard: Int, playerCards: Int) {
        Analytics.logStatisticsPopup(strategyType, dealerCard, playerCards)

        var tally: StatisticsTracker.Tally? = null
        var strategy = ""
        when (strategyType) {
            "hard" -> {
                tally = StatisticsTracker.INSTANCE.getHardHandStats()[dealerCard]?.get(playerCards)
                // Calling toString on a nullable gives "null" when the dealer or player entry is
                // missing. That string matches no letter below and turns into empty advice.
                strategy = StrategyAdvisor.strategyHard[dealerCard]?.get(playerCards).toString()
            }
            "soft" -> {
                tally = StatisticsTracker.INSTANCE.getSoftHandStats()[dealerCard]?.get(playerCards)
                strategy = StrategyAdvisor.strategySoft[dealerCard]?.get(playerCards).toString()
            }
            "split" -> {
                tally = StatisticsTracker.INSTANCE.getSplitHandStats()[dealerCard]?.get(playerCards)
                // The split table holds Booleans, mapped to the "Y"/"N" codes. A missing entry
                // compares unequal to true and shows as "N".
                strategy = if (StrategyAdvisor.strategySplit[dealerCard]?.get(playerCards) == true) "Y" else "N"
            }
        }

        // Inflate the statistics_popup.xml
        val popupView: View = inflater.inflate(R.layout.statistics_popup, container, false)
        // Dealer value 11 is printed as "A", in line with the grid header.
        popupView.findViewById<TextView>(R.id.dealerValue).text = if (dealerCard == 11) "A" else "$dealerCard"
        val playerValue = popupView.findViewById<TextView>(R.id.playerValue)
        when (strategyType) {
            "hard" -> playerValue.text = "$playerCards"
            "soft" -> playerValue.text = if (playerCards == 11) "A, A" else "A, $playerCards"
            "split" -> playerValue.text = if (playerCards == 11) "A, A" else "$playerCards, $playerCards"
        }
        val strategyValue = popupView.findViewById<TextView>(R.id.strategyValue)
        // Single-letter advice codes from StrategyAdvisor become localised strings. "Y" and "N"
        // come only from the split branch above.
        var strategyText = when (strategy) {
            "S" -> strategyValue.resources.getString(R.string.selection_stand)
            "H" -> strategyValue.resources.getString(R.string.selection_hit)
            "R" -> strategyValue.resources.getString(R.string.selection_surrender)
            "D" -> strategyValue.resources.getString(R.string.selection_double)
            "Y" -> strategyValue.resources.getString(R.string.selection_split_yes)
            "N" -> strategyValue.resources.getString(R.string.selection_split_no)
            else -> ""
        }
        // Pair totals in the hard grid also get split advice. A total of 20 with tens split
        // replaces the text. Any other even total checks the pair of playerCards / 2 and prefixes
        // it, e.g. 16 checks strategySplit[dealerCard][8] and shows split/<advice>. Soft playerCards
        // 11 is A,A, where split advice replaces the soft advice.
        when (strategyType) {
            "hard" -> {
                // For 20 with tens not split, the else-if checks index 10 again, finds it false,
                // and adds no prefix. An odd total skips both checks and keeps the plain advice.
                if (playerCards == 20 && StrategyAdvisor.strategySplit[dealerCard]?.get(10) == true) {
                    strategyText = strategyValue.resources.getString(R.string.selection_split_yes)
                } else if (playerCards % 2 == 0 && StrategyAdvisor.strategySplit[dealerCard]?.get(playerCards / 2) == true)
                    strategyText = strategyValue.resources.getString(R.string.selection_split_yes) + "/" + strategyText
            }
            "soft" -> {
                if (playerCards == 11 && StrategyAdvisor.strategySplit[dealerCard]?.get(playerCards) == true)
                    strategyText = strategyValue.resources.getString(R.string.selection_split_yes)
            }
        }
        strategyValue.text = strategyText
        // Shows wins of total for the tapped cell in the same "x of y" form as the headline line.
        popupView.findViewById<TextView>(R.id.handsValue).text = if (tally == null) "0 of 0" else "${tally.getWins()} of " + tally.getTotal()
        // Popups pass PERCENT_SCALE (100) and print the result with "%". Grid cells pass
        // COLOR_STEPS (10) to get a colour step. A null tally shows "0 of 0" and "0%".
        popupView.findViewById<TextView>(R.id.accuracyValue).text = if (tally == null) "0%" else tally.getWinPercent(PERCENT_SCALE, roundDown).toString() + "%"

        // Create the PopupWindow
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isOutsideTouchable = true // Dismiss when touched outside
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // Make background transparent

        // Show the PopupWindow centered in the window of the TextView
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0)
    }

    /**
     * rowNum is the grid row 1..20 that the card-count listener was built with. A row without a
     * tally shows "0 of 0" and "0%". Unlike showStrategyPopup, it sends no analytics event.
     */
    fun showCardCountPopup(anchorView: TextView, container: ViewGroup?, rowNum: Int) {
        val tally = StatisticsTracker.INSTANCE.getRunningCountStats()[rowNum]

        val popupView: View = inflater.inflate(R.layout.statistics_cardcount_popup, container, false)
        // Chooses singular wording for 1 and "20+" for the last row, matching the grid labels.
        popupView.findViewById<TextView>(R.id.introText).text = when (rowNum) {
            1 -> "When asked after 1 hand:"
            20 -> "When asked after 20+ hands:"
            else -> "When asked after $rowNum hands:"
        }
        popupView.findViewById<TextView>(R.id.correctValue).text = if (tally == null) "0 of 0" else "${tally.getWins()} of " + tally.getTotal()
        popupView.findViewById<TextView>(R.id.accuracyValue).text = if (tally == null) "0%" else tally.getWinPercent(PERCENT_SCALE, roundDown).toString() + "%"

        // Create the PopupWindow
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isOutsideTouchable = true // Dismiss when touched outside
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // Make background transparent

        // Show the PopupWindow centered in the window of the TextView
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Bundle key read in onCreate. Whoever creates this fragment must put the integer category
         * under this same key.
         */
        private const val STRATEGY_TYPE = "strategy_type"
        /**
         * The four category codes are the only values handled by the when blocks in onCreateView.
         * Any other value gets the "null" headline and an empty grid.
         */
        private const val HARD_TYPE = 0
        private const val SOFT_TYPE = 1
        private const val SPLIT_TYPE = 2
        private const val COUNT_TYPE = 3
        /**
         * Scale passed to getWinPercent when a colour step is wanted. It has to agree with the ten
         * cases in applyCellColor and the ten decile columns.
         */
        private const val COLOR_STEPS = 10
        /**
         * Scale passed to getWinPercent when a printable percentage is wanted. Its result is
         * always shown followed by "%".
         */
        private const val PERCENT_SCALE = 100

        /**
         * With premium, stores the range and starts StatisticsActivity carrying the selected
         * tab. Without premium, starts PremiumActivity and leaves the stored range unchanged.
         * The cast requires the fragment to be hosted in StatisticsActivity, or it throws
         * ClassCastException.
         */
        fun openStatisticsOrPremium(fragment: StatisticsFragment, dateRange: String) {
            val intent: Intent
            if (Billing.INSTANCE.isPremiumPurchased()) {
                StatisticsTracker.INSTANCE.setDateRange(dateRange)
                intent = Intent(fragment.activity, StatisticsActivity::class.java)
                val activity = fragment.activity as StatisticsActivity
                intent.putExtra("com.example.blackjack.STATISTICS_TAB", activity.tabLayout.selectedTabPosition)
            } else {
                intent = Intent(fragment.activity, PremiumActivity::class.java)
            }
            // Starts the new activity from the fragment. The current activity is not finished
            // here, so it stays on the back stack.
            fragment.startActivity(intent)
        }
    }
}
