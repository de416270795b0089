package com.brivotor.blackjack

import com.brivotor.blackjack.data.Strategy

object StrategyAdvisor {
    /**
     * Outer key is the dealer rank (2-11), inner key the player total; reading any table before
     * loadStrategies throws UninitializedPropertyAccessException.
     */
    lateinit var strategyHard: MutableMap<Int, MutableMap<Int, String>>
    lateinit var strategySoft: MutableMap<Int, MutableMap<Int, String>>
    lateinit var strategySplit: MutableMap<Int, MutableMap<Int, Boolean>>
    lateinit var strategyCount: MutableMap<Int, String>
    
    /**
     * Gets user-friendly suggested action
     *
     * @param firstCard Rank of the player's first card (11 for an Ace)
     * @param secondCard Rank of the player's second card
     * @param soft Whether the player has a Soft hand
     * @param isSplit Whether the player's hand is a pair that may be split
     * @return A user-friendly description of the suggested action
     */
    fun describeAdvice(firstCard: Int, secondCard: Int, soft: Boolean, isSplit: Boolean) : String {
        var describedAdvice = ""
        var advice: String?

        val hard = firstCard + secondCard
        // Soft tables are keyed by the card next to the Ace
        val softValue = if (firstCard == 11) secondCard else firstCard

        // Get values for each dealer card rank(2-A)
        var alwaysHit = false
        var alwaysStand = false
        var alwaysSplit = false
        var alwaysDouble = false
        var alwaysSurrender = false
        val dealerAdvice: MutableMap<Int?, String?> = mutableMapOf()

        // Dealer ranks 2 through 11, where 11 is an Ace; every rank gets an entry, null when a
        // table has no value.
        for (dealerRank in 2..11) {
            // Check the player vs dealer strategy.
            advice = null
            // A true split entry wins over the totals tables for that rank.
            if (isSplit) {
                if (strategySplit[dealerRank]?.get(firstCard) == true) {
                    advice = "P"
                }
            }

            // If not Split, get the totals strategy
            if (advice == null) {
                // Example: 11 and 6 soft reads key 6; 10 and 6 hard reads key 16.
                advice = if (soft) {
                    strategySoft[dealerRank]?.get(softValue)
                } else {
                    strategyHard[dealerRank]?.get(hard)
                }
            }

            // Track which actions appear across the dealer ranks
            if (advice == "H") {
                alwaysHit = true
            } else if (advice == "S") {
                alwaysStand = true
            } else if (advice == "P") {
                alwaysSplit = true
            } else if (advice == "D") {
                alwaysDouble = true
            } else if (advice == "R") {
                alwaysSurrender = true
            }

            // Remember the advice for this dealer rank
            dealerAdvice[dealerRank] = advice
        }

        // Unless exactly one action applies to every dealer rank, build strings per dealer rank
        val actionCount = listOf(alwaysHit, alwaysStand, alwaysSplit, alwaysDouble, alwaysSurrender).count { it }
        // Zero also lands here, when no rank produced a known action.
        if (actionCount != 1) {
            // Build string per dealer value
            val rangeOfRanks: MutableList<Int> = mutableListOf()
            // Walk the dealer ranks from high to low; rank 1 flushes the last run
            var prevAdvice: String? = null
            // Ranks are gathered in descending order, so rangeOfRanks[0] is the highest in the
            // run. Rank 1 has no advice and forces the final run to be written.
            var curRank: Int
            curRank = 11
            while (curRank >= 1) {
                // Get advice per rank
                advice = dealerAdvice[curRank]
                // Build string when the advice changes
                if ((prevAdvice != null && prevAdvice != advice) || curRank == 1) {
                    // A run whose advice is null gets an empty action name.
                    describedAdvice += when(prevAdvice) {
                        "H" -> "Hit"
                        "S" -> "Stand"
                        "P" -> "Split"
                        "D" -> "Double"
                        "R" -> "Surrender"
                        else -> ""
                    } + " against "

                    // Two ranks are printed low first, e.g. [8, 7] gives "7 or 8".
                    describedAdvice += if (rangeOfRanks.size == 1) {
                        "${describeUpCard(rangeOfRanks[0])}.\n"
                    } else if (rangeOfRanks.size == 2) {
                        "${describeUpCard(rangeOfRanks[1])} or ${describeUpCard(rangeOfRanks[0])}.\n"
                    } else if (rangeOfRanks.size == 3) {
                        // Three ranks, listed low to high: X, Y or Z.
                        rangeOfRanks.reverse()
                        "${rangeOfRanks.take(rangeOfRanks.size - 1).joinToString(", ") } or ${describeUpCard(rangeOfRanks[rangeOfRanks.size - 1])}.\n"
                    } else {
                        // Longer runs are described as a range, open-ended at either end.
                        val lowDealerValue = rangeOfRanks[rangeOfRanks.size - 1]
                        // Example: Hit on 11..7 and Stand on 6..2 gives "Hit against 7 or higher."
                        // then "Stand against 6 or lower."; a run reaching 2 takes this branch
                        // even if it also holds 11.
                        if (lowDealerValue == 2)
                            "${describeUpCard(rangeOfRanks[0])} or lower.\n"
                        else if (rangeOfRanks[0] != 11) {
                            "${describeUpCard(lowDealerValue)}-${rangeOfRanks[0]}.\n"
                        } else
                            "${describeUpCard(lowDealerValue)} or higher.\n"
                    }

                    // Clear and start new
                    rangeOfRanks.clear()
                }
                // Build per dealer action for each dealer card
                rangeOfRanks.add(curRank)
                // Set after any flush, so the next rank is compared with this one.
                prevAdvice = advice
                curRank--
            }
        } else {
            val handType = if (soft) "Soft" else "Hard"
            if (alwaysSplit) {
                describedAdvice += if (firstCard == 11) "Always Split Aces.\n" else "Always Split ${firstCard}'s.\n"
            } else {
                // Only one flag is set here; Hit is the fallback wording.
                describedAdvice += if (alwaysStand) "Always Stand on " else {
                    if (alwaysDouble) "Always Double a " else {
                        if (alwaysSurrender) "Always Surrender a " else "Always Hit a "
                    }
                }
                // Uses the summed value even for soft hands, e.g. 11 and 7 gives "Soft 18".
                describedAdvice += "$handType $hard.\n"
            }
        }
        // A pair that is never advised to split gets a leading note
        if (isSplit && !alwaysSplit) {
            if (firstCard == 11) {
                describedAdvice = "Never Split Aces.\n$describedAdvice"
            } else {
                describedAdvice = "Never Split $firstCard's.\n$describedAdvice"
            }
        }
        // Drops the trailing newline of the last line.
        return describedAdvice.trim()
    }
    
    /**
     * Loads the basic strategy in memory, with the custom overrides if premium was purchased.
     *
     * @param dbValues Custom strategy entries from the database.
     */
    fun loadStrategies(dbValues: List<Strategy>) {
        // Reset before every load, so only a fresh "R" override can turn it back on.
        isSurrenderAllowed = false
        // All three tables are replaced on each call before overrides apply.
        strategyHard = BasicStrategy.INSTANCE.copyHardTotals()
        strategySoft = BasicStrategy.INSTANCE.copySoftTotals()
        strategySplit = BasicStrategy.INSTANCE.copyPairSplits()

        // Add user custom
        if (Billing.INSTANCE.isPremiumPurchased()) {
            // From DB
            for (stratObj in dbValues) {
                // Surrender is allowed once any custom entry selects it
                if (stratObj.selection == "R") isSurrenderAllowed = true
                // Later entries for the same key overwrite earlier ones. An unknown type or a
                // dealer rank missing from the table is ignored; split stores true only for "Y".
                if (stratObj.type == "hard") {
                    // Update totals strategy
                    strategyHard[stratObj.dealer]?.set(stratObj.player, stratObj.selection)
                } else if (stratObj.type == "soft") {
                    // Update totals strategy
                    strategySoft[stratObj.dealer]?.set(stratObj.player, stratObj.selection)
                } else if (stratObj.type == "split") {
                    // Update split strategy
                    strategySplit[stratObj.dealer]?.set(stratObj.player, stratObj.selection == "Y")
                }
            }
        }
    }
    
    /**
     * Gets a readable string for the up card.
     *
     * @param rank Dealer's up card rank. Only an Ace(11) gets a different value
     * @return A user-friendly readable string for the up card.
     */
    private fun describeUpCard(rank: Int) : String {
        return when (rank) {
            11 -> "an Ace"
            else -> "$rank"
        }
    }

    /**
     * Changed only by loadStrategies.
     */
    var isSurrenderAllowed = false
        private set

    /**
     * Only "+1".."+5" and "-1".."-5" map to numbers; any other string gives 0.
     */
    fun countValue(count: String): Int {
       return when (count) {
            "+1" -> 1
            "+2" -> 2
            "+3" -> 3
            "+4" -> 4
            "+5" -> 5
            "-1" -> -1
            "-2" -> -2
            "-3" -> -3
            "-4" -> -4
            "-5" -> -5
            else -> 0
        }
    }
}
