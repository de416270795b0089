/*
 * Holds the settings and progress of one challenge level and turns them into the text and yes/no
 * answers that screens use. The settings are nullable boxed fields, and most getters put their own
 * default in place of null, so an unset field means that default rather than false or zero.
 * Progress (stars, mistakes, attempted, complete), the two gating flags and the links to the
 * required, previous and next levels are all written from outside through setters. Locking is
 * checked in a fixed order: premium status from Billing first, then the required level, then the
 * star quota, which is compared against LevelManager's total stars.
 */
package com.brivotor.blackjack;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ChallengeLevel {
    /**
     * Mistake limits for each star tier. Their getters fall back to 2, 1 and 0, so by default two
     * mistakes still pass and only a perfect run earns three stars.
     */
    private Integer allowedMistakes1Star;
    private Integer allowedMistakes2Star;
    private Integer allowedMistakes3Star;
    private Integer askCardCountRegularity;
    private Boolean allowStrategyHint;
    private Boolean allowTotalHint;
    private String category;
    /**
     * Card value lists. When one is null, its getter builds the default range 2 through 14
     * instead.
     */
    private List<Integer> dealerCards;
    private List<String> description;
    /**
     * Stored gating flags, set from outside. isLevelGated needs both to be true and does not work
     * them out from requiredStars or requiredLevelId.
     */
    private boolean hasLevelRequirement;
    private boolean hasStarQuota;
    private String id;
    private Boolean isAskCardCount;
    private Boolean isAskTrueCount;
    /**
     * isAttempted, isComplete, mistakes and stars are progress values changed through setters, and
     * all of them feed equals and hashCode. Changing one while the level is a key in a hash-based
     * set or map changes its hash.
     */
    private boolean isAttempted;
    private Boolean isCardCountOnly;
    private boolean isComplete;
    private Boolean isDealHard;
    private Boolean isDealSoft;
    private Boolean isDealSplit;
    private Boolean isShowCardCount;
    private Boolean isShowDeckCount;
    private Boolean isWarnSplitNonPair;
    private Boolean isWarnSplitTens;
    private Boolean requiredPremium;
    /**
     * The resolved level object for requiredLevelId. getLockedMessage reads its name and
     * isComplete, but only requiredLevelId decides whether that check runs at all.
     */
    private ChallengeLevel requiredLevel;
    private String requiredLevelId;
    private Integer requiredStars;
    /**
     * Read as seconds by getStarSummaryText, where 60 prints as "1 minute". Null or a value that
     * is not positive adds no time sentence.
     */
    private Long timerDuration;
    private Integer numberOfDecks;
    private int mistakes;
    private String name;
    /**
     * Neighbours in the level chain, set through setPrevLevel and setNextLevel.
     */
    private ChallengeLevel nextLevel;
    private List<Integer> playerCards1;
    private List<Integer> playerCards2;
    private ChallengeLevel prevLevel;
    private int stars;
    private Integer totalRounds;
    /**
     * When set, getStarSummaryText returns it word for word in place of the sentence it would
     * build.
     */
    private String starSummary;

    /**
     * Spells out counts 0 to 10. Any other value falls through to String.valueOf, so 12 gives just
     * "12" with no "mistakes or less" wording, and null gives "null".
     */
    private final String describeMistakes(Integer mistakes) {
        return (mistakes != null && mistakes == 0) ? "no mistakes" : (mistakes != null && mistakes == 1) ? "one mistake or less" : (mistakes != null && mistakes == 2) ? "two mistakes or less" : (mistakes != null && mistakes == 3) ? "three mistakes or less" : (mistakes != null && mistakes == 4) ? "four mistakes or less" : (mistakes != null && mistakes == 5) ? "five mistakes or less" : (mistakes != null && mistakes == 6) ? "six mistakes or less" : (mistakes != null && mistakes == 7) ? "seven mistakes or less" : (mistakes != null && mistakes == 8) ? "eight mistakes or less" : (mistakes != null && mistakes == 9) ? "nine mistakes or less" : (mistakes != null && mistakes == 10) ? "ten mistakes or less" : String.valueOf(mistakes);
    }

    public final ChallengeLevel getPrevLevel() {
        return this.prevLevel;
    }

    public final String getRequiredLevelId() {
        return this.requiredLevelId;
    }

    /**
     * A missing quota counts as zero stars required.
     */
    public final int getRequiredStars() {
        Integer requiredStars = this.requiredStars;
        return requiredStars != null?requiredStars : 0;
    }

    /**
     * Builds the summary from the 1-star and 3-star limits only and never mentions the 2-star
     * limit. With limits 2 and 0 it gives "Make two mistakes or less to pass the level. Make no
     * mistakes to attain 3 stars."
     */
    public final String getStarSummaryText() {
        String starSummary = this.starSummary;
        if(starSummary != null) {
            return starSummary.toString();
        } else {
            String prefix = "Make ";
            String passMistakes = this.describeMistakes(this.allowedMistakes1Star);
            String middle = " to pass the level. Make ";
            String threeStarMistakes = this.describeMistakes(this.allowedMistakes3Star);
            String summary = prefix + passMistakes + middle + threeStarMistakes + " to attain 3 stars.";
            if(this.timerDuration != null) {
                long duration = this.timerDuration.longValue();
                // The time sentence is added only for a positive duration.
                if(duration > 0L) {
                    // Narrowed to int only to match the table of known lengths. Any other length
                    // prints in seconds, so 45 becomes "45 seconds" and 200 becomes "200 seconds".
                    int time = (int)this.timerDuration.longValue();
                    String formattedTime = time == 60?"1 minute":(time == 90?"1.5 minutes":(time == 120?"2 minutes":(time == 150?"2.5 minutes":(time == 180?"3 minutes":(time == 240?"4 minutes":(time == 300?"5 minutes": String.valueOf(this.timerDuration) + " seconds"))))));
                    summary = summary + " You will have only " + formattedTime + " to complete the level.";
                }
            }

            return summary;
        }
    }

    public final int getStars() {
        return this.stars;
    }

    /**
     * Zero when unset, which is the same as no time limit in getStarSummaryText.
     */
    public final long getTimerDuration() {
        Long timerDuration = this.timerDuration;
        return timerDuration != null?timerDuration.longValue() : 0L;
    }

    /**
     * Ten rounds when unset.
     */
    public final int getTotalRounds() {
        Integer totalRounds = this.totalRounds;
        return totalRounds != null?totalRounds : 10;
    }

    public final boolean isAttempted() {
        return this.isAttempted;
    }

    /**
     * A premium lock takes precedence and reports the level as not gated. Otherwise the level is
     * gated only when both stored flags are true.
     */
    public final boolean isLevelGated() {
        boolean premiumRequired = this.isPremiumRequired();
        return premiumRequired?false:this.hasStarQuota && this.hasLevelRequirement;
    }

    /**
     * An unset requiredPremium counts as premium-only, so a level is free only when the field is
     * explicitly false. Purchase state is read from Billing on every call, never cached.
     */
    public final boolean isPremiumRequired() {
        Boolean requiredPremium = this.requiredPremium;
        boolean premiumLevel = requiredPremium != null?requiredPremium.booleanValue():true;
        return premiumLevel && !Billing.INSTANCE.isPremiumPurchased();
    }

    /**
     * Reports only the first blocker, in the order premium, required level, star quota, and
     * returns an empty string when none applies. For example, requiredStars 15 with a total of 9
     * gives "You must first attain 15 stars. You currently have 9."
     */
    public final String getLockedMessage() {
        Boolean requiredPremium = this.requiredPremium;
        boolean premiumLevel = requiredPremium != null?requiredPremium.booleanValue():true;
        if(premiumLevel && !Billing.INSTANCE.isPremiumPurchased()) {
            return "Upgrade to premium to unlock this level!";
        } else if(this.requiredLevelId != null) {
            ChallengeLevel level = this.requiredLevel;
            // A required level that was never resolved is treated the same as one not yet
            // completed.
            if(level == null || !level.isComplete) {
                StringBuilder builder = (new StringBuilder()).append("You must first complete: ");
                ChallengeLevel required = this.requiredLevel;
                return builder.append(required != null?required.name:null).append(".").toString();
            } else if(this.requiredStars == null) {
                return "";
            } else {
                StringBuilder builder = (new StringBuilder()).append("You must first attain ");
                Integer stars = this.requiredStars;
                return builder.append(stars).append(" stars. You currently have ").append(LevelManager.getTotalStars()).append('.').toString();
            }
        } else if(this.requiredStars == null) {
            return "";
        } else {
            StringBuilder builder = (new StringBuilder()).append("You must first attain ");
            Integer stars = this.requiredStars;
            return builder.append(stars).append(" stars. You currently have ").append(LevelManager.getTotalStars()).append('.').toString();
        }
    }

    public final boolean isComplete() {
        return this.isComplete;
    }

    public final void setMistakes(int mistakes) {
        this.mistakes = mistakes;
    }

    public final void setNextLevel(ChallengeLevel nextLevel) {
        this.nextLevel = nextLevel;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setAttempted(boolean isAttempted) {
        this.isAttempted = isAttempted;
    }

    public final boolean isAllowStrategyHint() {
        Boolean allowStrategyHint = this.allowStrategyHint;
        return allowStrategyHint != null?allowStrategyHint.booleanValue():false;
    }

    public final void setStars(int stars) {
        this.stars = stars;
    }

    public final void setPrevLevel(ChallengeLevel prevLevel) {
        this.prevLevel = prevLevel;
    }

    public final void setComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    public final boolean isAllowTotalHint() {
        Boolean allowTotalHint = this.allowTotalHint;
        return allowTotalHint != null?allowTotalHint.booleanValue():false;
    }

    public final int getAllowedMistakes1Star() {
        Integer allowedMistakes = this.allowedMistakes1Star;
        return allowedMistakes != null?allowedMistakes : 2;
    }

    public final void setRequiredLevel(ChallengeLevel requiredLevel) {
        this.requiredLevel = requiredLevel;
    }

    public final void setHasLevelRequirement(boolean hasLevelRequirement) {
        this.hasLevelRequirement = hasLevelRequirement;
    }

    public final int getAllowedMistakes2Star() {
        Integer allowedMistakes = this.allowedMistakes2Star;
        return allowedMistakes != null?allowedMistakes : 1;
    }

    public final void setHasStarQuota(boolean hasStarQuota) {
        this.hasStarQuota = hasStarQuota;
    }

    public final int getAllowedMistakes3Star() {
        Integer allowedMistakes = this.allowedMistakes3Star;
        return allowedMistakes != null?allowedMistakes : 0;
    }

    /**
     * Compares every field, including mutable progress and the linked requiredLevel, prevLevel and
     * nextLevel. Those links are compared by id, since prevLevel and nextLevel point back at each
     * other. Any field added here must also be added to hashCode.
     */
    @Override
    public boolean equals(Object other) {
        // The same reference returns true before any field is compared.
        if(this != other) {
            if(other instanceof ChallengeLevel) {
                ChallengeLevel level = (ChallengeLevel)other;
                // Intrinsics.areEqual handles null, so two unset fields are equal; lists are
                // compared element by element and primitives with ==. The raw fields are compared,
                // not the getters, so totalRounds null and totalRounds 10 are unequal even though
                // getTotalRounds returns 10 for both.
                if(Intrinsics.areEqual(this.id, level.id) && Intrinsics.areEqual(this.name, level.name) && Intrinsics.areEqual(this.isDealHard, level.isDealHard) && Intrinsics.areEqual(this.isDealSoft, level.isDealSoft) && Intrinsics.areEqual(this.isDealSplit, level.isDealSplit) && Intrinsics.areEqual(this.isShowCardCount, level.isShowCardCount) && Intrinsics.areEqual(this.isShowDeckCount, level.isShowDeckCount) && Intrinsics.areEqual(this.isAskCardCount, level.isAskCardCount) && Intrinsics.areEqual(this.isAskTrueCount, level.isAskTrueCount) && Intrinsics.areEqual(this.isCardCountOnly, level.isCardCountOnly) && Intrinsics.areEqual(this.askCardCountRegularity, level.askCardCountRegularity) && Intrinsics.areEqual(this.dealerCards, level.dealerCards) && Intrinsics.areEqual(this.playerCards1, level.playerCards1) && Intrinsics.areEqual(this.playerCards2, level.playerCards2) && Intrinsics.areEqual(this.description, level.description) && Intrinsics.areEqual(this.totalRounds, level.totalRounds) && Intrinsics.areEqual(this.numberOfDecks, level.numberOfDecks) && Intrinsics.areEqual(this.allowedMistakes1Star, level.allowedMistakes1Star) && Intrinsics.areEqual(this.allowedMistakes2Star, level.allowedMistakes2Star) && Intrinsics.areEqual(this.allowedMistakes3Star, level.allowedMistakes3Star) && Intrinsics.areEqual(this.starSummary, level.starSummary) && Intrinsics.areEqual(this.requiredStars, level.requiredStars) && Intrinsics.areEqual(this.requiredLevelId, level.requiredLevelId) && Intrinsics.areEqual(this.requiredPremium, level.requiredPremium) && Intrinsics.areEqual(this.allowTotalHint, level.allowTotalHint) && Intrinsics.areEqual(this.allowStrategyHint, level.allowStrategyHint) && Intrinsics.areEqual(this.isWarnSplitNonPair, level.isWarnSplitNonPair) && Intrinsics.areEqual(this.isWarnSplitTens, level.isWarnSplitTens) && Intrinsics.areEqual(this.timerDuration, level.timerDuration) && Intrinsics.areEqual(this.category, level.category) && this.stars == level.stars && this.mistakes == level.mistakes && this.isAttempted == level.isAttempted && this.isComplete == level.isComplete && this.hasStarQuota == level.hasStarQuota && this.hasLevelRequirement == level.hasLevelRequirement && Intrinsics.areEqual(linkId(this.requiredLevel), linkId(level.requiredLevel)) && Intrinsics.areEqual(linkId(this.prevLevel), linkId(level.prevLevel)) && Intrinsics.areEqual(linkId(this.nextLevel), linkId(level.nextLevel))) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    // A linked level is named by its id in equals, hashCode and toString.
    private static String linkId(ChallengeLevel level) {
        return level != null?level.id:null;
    }

    /**
     * Zero when unset.
     */
    public final int getAskCardCountRegularity() {
        Integer askCardCountRegularity = this.askCardCountRegularity;
        return askCardCountRegularity != null?askCardCountRegularity : 0;
    }

    public final String getCategory() {
        return this.category;
    }

    /**
     * Returns a new mutable copy on each call, so a caller can edit the list without touching the
     * level. When unset, it builds a fresh list of the thirteen values 2 through 14.
     */
    public final List<Integer> getDealerCards() {
        List<Integer> dealerCards = this.dealerCards;
        if(dealerCards != null) {
            return CollectionsKt.toMutableList(dealerCards);
        } else {
            return CollectionsKt.mutableListOf(new Integer[]{Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(4), Integer.valueOf(5), Integer.valueOf(6), Integer.valueOf(7), Integer.valueOf(8), Integer.valueOf(9), Integer.valueOf(10), Integer.valueOf(11), Integer.valueOf(12), Integer.valueOf(13), Integer.valueOf(14)});
        }
    }

    @Override
    public int hashCode() {
        // A 31-multiplier polynomial over the same fields, in the same order, as equals, so equal
        // levels hash alike. Null references add 0, and boxed values use their own hashCode.
        String text = this.id;
        int idHash = (text != null?text.hashCode() : 0) * 31;
        text = this.name;
        int result = ((idHash + (text != null?text.hashCode() : 0)) * 31 + (this.isDealHard != null?this.isDealHard.hashCode():0)) * 31;
        Boolean flag = this.isDealSoft;
        result = (result + (flag != null?flag.hashCode():0)) * 31;
        flag = this.isDealSplit;
        result = (result + (flag != null?flag.hashCode():0)) * 31;
        flag = this.isShowCardCount;
        result = (result + (flag != null?flag.hashCode():0)) * 31;
        flag = this.isShowDeckCount;
        result = (result + (flag != null?flag.hashCode():0)) * 31;
        flag = this.isAskCardCount;
        result = (result + (flag != null?flag.hashCode():0)) * 31;
        flag = this.isAskTrueCount;
        result = (result + (flag != null?flag.hashCode():0)) * 31;
        flag = this.isCardCountOnly;
        result = (result + (flag != null?flag.hashCode():0)) * 31;
        Integer number = this.askCardCountRegularity;
        result = (result + (number != null?number.hashCode():0)) * 31;
        List<?> list = this.dealerCards;
        result = (result + (list != null?list.hashCode():0)) * 31;
        list = this.playerCards1;
        result = (result + (list != null?list.hashCode():0)) * 31;
        list = this.playerCards2;
        result = (result + (list != null?list.hashCode():0)) * 31;
        list = this.description;
        result = (result + (list != null?list.hashCode():0)) * 31;
        number = this.totalRounds;
        result = (result + (number != null?number.hashCode():0)) * 31;
        number = this.numberOfDecks;
        result = (result + (number != null?number.hashCode():0)) * 31;
        number = this.allowedMistakes1Star;
        result = (result + (number != null?number.hashCode():0)) * 31;
        number = this.allowedMistakes2Star;
        result = (result + (number != null?number.hashCode():0)) * 31;
        number = this.allowedMistakes3Star;
        result = (result + (number != null?number.hashCode():0)) * 31;
        text = this.starSummary;
        result = (result + (text != null?text.hashCode():0)) * 31;
        number = this.requiredStars;
        result = (result + (number != null?number.hashCode():0)) * 31;
        text = this.requiredLevelId;
        result = (result + (text != null?text.hashCode():0)) * 31;
        flag = this.requiredPremium;
        result = (result + (flag != null?flag.hashCode():0)) * 31;
        flag = this.allowTotalHint;
        result = (result + (flag != null?flag.hashCode():0)) * 31;
        flag = this.allowStrategyHint;
        result = (result + (flag != null?flag.hashCode():0)) * 31;
        flag = this.isWarnSplitNonPair;
        result = (result + (flag != null?flag.hashCode():0)) * 31;
        flag = this.isWarnSplitTens;
        result = (result + (flag != null?flag.hashCode():0)) * 31;
        Long duration = this.timerDuration;
        result = (result + (duration != null?duration.hashCode():0)) * 31;
        text = this.category;
        result = (result + (text != null?text.hashCode():0)) * 31;
        // stars and mistakes add their own int values.
        result = (result + Integer.valueOf(this.stars).hashCode()) * 31;
        result = (result + Integer.valueOf(this.mistakes).hashCode()) * 31;
        // The four primitive flags add 1 for true and 0 for false. The multiply by 31 is spread
        // over several statements but follows the same pattern.
        result += (this.isAttempted?1:0);
        result = (result * 31 + (this.isComplete?1:0)) * 31;
        result += (this.hasStarQuota?1:0);
        result *= 31;
        result += (this.hasLevelRequirement?1:0);
        // The linked levels are hashed by id, since prevLevel and nextLevel point back at each
        // other.
        result = (result * 31 + Objects.hashCode(linkId(this.requiredLevel))) * 31;
        result = (result + Objects.hashCode(linkId(this.prevLevel))) * 31;
        return result + Objects.hashCode(linkId(this.nextLevel));
    }

    /**
     * Joins the paragraphs with a blank line between them and adds no prefix or suffix. The limit
     * of -1 turns off truncation, so "..." is never appended. ["A", "B"] gives "A\n\nB", and an
     * unset description gives null, not an empty string.
     */
    public final String getDescriptionText() {
        List<String> description = this.description;
        return description != null?CollectionsKt.joinToString(description, "\n\n", "", "", -1, "...", null):null;
    }

    public final String getId() {
        return this.id;
    }

    public final boolean isAskCardCount() {
        Boolean isAskCardCount = this.isAskCardCount;
        return isAskCardCount != null?isAskCardCount.booleanValue():false;
    }

    public final boolean isAskTrueCount() {
        Boolean isAskTrueCount = this.isAskTrueCount;
        return isAskTrueCount != null?isAskTrueCount.booleanValue():false;
    }

    public final boolean isCardCountOnly() {
        Boolean isCardCountOnly = this.isCardCountOnly;
        return isCardCountOnly != null?isCardCountOnly.booleanValue():false;
    }

    /**
     * Hard, soft and split deals are on by default, and isShowDeckCount also defaults to true. The
     * counting, hint and warning flags default to false.
     */
    public final boolean isDealHard() {
        Boolean isDealHard = this.isDealHard;
        return isDealHard != null?isDealHard.booleanValue():true;
    }

    public final boolean isDealSoft() {
        Boolean isDealSoft = this.isDealSoft;
        return isDealSoft != null?isDealSoft.booleanValue():true;
    }

    public final boolean isDealSplit() {
        Boolean isDealSplit = this.isDealSplit;
        return isDealSplit != null?isDealSplit.booleanValue():true;
    }

    public final boolean isShowCardCount() {
        Boolean isShowCardCount = this.isShowCardCount;
        return isShowCardCount != null?isShowCardCount.booleanValue():false;
    }

    public final boolean isShowDeckCount() {
        Boolean isShowDeckCount = this.isShowDeckCount;
        return isShowDeckCount != null?isShowDeckCount.booleanValue():true;
    }

    public final boolean isWarnSplitNonPair() {
        Boolean isWarnSplitNonPair = this.isWarnSplitNonPair;
        return isWarnSplitNonPair != null?isWarnSplitNonPair.booleanValue():false;
    }

    public final boolean isWarnSplitTens() {
        Boolean isWarnSplitTens = this.isWarnSplitTens;
        return isWarnSplitTens != null?isWarnSplitTens.booleanValue():false;
    }

    @Override
    public String toString() {
        // Prints the stored values, not the getter defaults, so unset fields appear as null.
        return "ChallengeLevel(id=" + this.id + ", name=" + this.name + ", isDealHard=" + this.isDealHard + ", isDealSoft=" + this.isDealSoft + ", isDealSplit=" + this.isDealSplit + ", isShowCardCount=" + this.isShowCardCount + ", isShowDeckCount=" + this.isShowDeckCount + ", isAskCardCount=" + this.isAskCardCount + ", isAskTrueCount=" + this.isAskTrueCount + ", isCardCountOnly=" + this.isCardCountOnly + ", askCardCountRegularity=" + this.askCardCountRegularity + ", dealerCards=" + this.dealerCards + ", playerCards1=" + this.playerCards1 + ", playerCards2=" + this.playerCards2 + ", description=" + this.description + ", totalRounds=" + this.totalRounds + ", numberOfDecks=" + this.numberOfDecks + ", allowedMistakes1Star=" + this.allowedMistakes1Star + ", allowedMistakes2Star=" + this.allowedMistakes2Star + ", allowedMistakes3Star=" + this.allowedMistakes3Star + ", starSummary=" + this.starSummary + ", requiredStars=" + this.requiredStars + ", requiredLevelId=" + this.requiredLevelId + ", requiredPremium=" + this.requiredPremium + ", allowTotalHint=" + this.allowTotalHint + ", allowStrategyHint=" + this.allowStrategyHint + ", isWarnSplitNonPair=" + this.isWarnSplitNonPair + ", isWarnSplitTens=" + this.isWarnSplitTens + ", timerDuration=" + this.timerDuration + ", category=" + this.category + ", stars=" + this.stars + ", mistakes=" + this.mistakes + ", isAttempted=" + this.isAttempted + ", isComplete=" + this.isComplete + ", hasStarQuota=" + this.hasStarQuota + ", hasLevelRequirement=" + this.hasLevelRequirement + ", requiredLevel=" + linkId(this.requiredLevel) + ", prevLevel=" + linkId(this.prevLevel) + ", nextLevel=" + linkId(this.nextLevel) + ")";
    }

    public final int getMistakes() {
        return this.mistakes;
    }

    /**
     * Empty string when unset, unlike getId and getCategory, which return null as it is.
     */
    public final String getName() {
        String name = this.name;
        return name != null?name : "";
    }

    public final ChallengeLevel getNextLevel() {
        return this.nextLevel;
    }

    /**
     * Zero when unset.
     */
    public final int getNumberOfDecks() {
        Integer numberOfDecks = this.numberOfDecks;
        return numberOfDecks != null?numberOfDecks : 0;
    }

    /**
     * Same copy-or-default rule as getDealerCards.
     */
    public final List<Integer> getPlayerCards1() {
        List<Integer> playerCards1 = this.playerCards1;
        if(playerCards1 != null) {
            return CollectionsKt.toMutableList(playerCards1);
        } else {
            return CollectionsKt.mutableListOf(new Integer[]{Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(4), Integer.valueOf(5), Integer.valueOf(6), Integer.valueOf(7), Integer.valueOf(8), Integer.valueOf(9), Integer.valueOf(10), Integer.valueOf(11), Integer.valueOf(12), Integer.valueOf(13), Integer.valueOf(14)});
        }
    }

    /**
     * A separate copy with its own default list, independent of playerCards1.
     */
    public final List<Integer> getPlayerCards2() {
        List<Integer> playerCards2 = this.playerCards2;
        if(playerCards2 != null) {
            return CollectionsKt.toMutableList(playerCards2);
        } else {
            return CollectionsKt.mutableListOf(new Integer[]{Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(4), Integer.valueOf(5), Integer.valueOf(6), Integer.valueOf(7), Integer.valueOf(8), Integer.valueOf(9), Integer.valueOf(10), Integer.valueOf(11), Integer.valueOf(12), Integer.valueOf(13), Integer.valueOf(14)});
        }
    }
}
