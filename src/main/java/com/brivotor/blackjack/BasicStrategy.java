/*
 * Holds three fixed blackjack decision tables and one card-count table, all built once when the
 * class loads and kept in static fields. Each table maps an integer outer key to a value or to an
 * inner map: the hard and soft tables give one-letter action codes, the split table gives
 * booleans, and the count table gives signed strings per card value. Callers reach the tables
 * through the single INSTANCE, either with a getter that returns the shared map itself or with a
 * copy method that returns fresh LinkedHashMaps they may change freely. Static initializers run
 * top to bottom, so INSTANCE and the count table exist before the static block at the end fills
 * the three decision tables.
 */
package com.brivotor.blackjack;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Predetermined strategies we can take as basic Blackjack players.
 */
public final class BasicStrategy {
    /**
     * This is the only instance, and it is created before any decision table is filled, because it
     * is the first static initializer. The constructor touches no table, so the early creation
     * does no harm. A constructor that read hardTotals, softTotals or pairSplits would see null at
     * that point.
     */
    public static final BasicStrategy INSTANCE = new BasicStrategy();

    /**
     * Private, so no second instance can be made. All state is static, so every method returns the
     * same data no matter which reference is used to call it.
     */
    private BasicStrategy() {}

    /**
     * Filled in the static block. The outer key is the dealer card from 2 to 11 and the inner key
     * is a hard total from 4 to 20, giving 10 rows of 17 codes. A total outside that range, such
     * as 3 or 21, has no entry, so get returns null and the caller must handle it. Example:
     * hardTotals.get(6).get(12) is "S", while hardTotals.get(2).get(12) is "H".
     */
    private static final Map<Integer, Map<Integer, String>> hardTotals;
    /**
     * The outer keys run from 2 to 11 like the hard table, and the inner keys also run from 2 to
     * 11, giving ten codes per row with the same H, S and D letters. Example:
     * softTotals.get(6).get(8) is "D", while softTotals.get(7).get(8) is "S". Being final only
     * fixes the reference; the maps themselves stay mutable.
     */
    private static final Map<Integer, Map<Integer, String>> softTotals;
    /**
     * Both levels use keys 2 to 11, and true means split. Inner keys 8 and 11 are true in every
     * row, and inner keys 5 and 10 are false in every row. A get with a key outside 2 to 11
     * returns null, and unboxing that null Boolean into a boolean throws NullPointerException.
     */
    private static final Map<Integer, Map<Integer, Boolean>> pairSplits;

    /**
     * Gives the hi-lo contribution for each card value from 2 to 11 as a signed string: five
     * values count +1, three count 0 and two count -1. Example: cards 5, 10 and 7 give +1, -1 and
     * 0, for a running count of 0. Integer.parseInt accepts the leading plus, so "+1" parses to 1.
     * This map is set at its declaration, so it is ready before the static block below runs.
     */
    private static final Map<Integer, String> hiLoValues = MapsKt.mutableMapOf(new Pair[]{
        TuplesKt.to(2, "+1"),
        TuplesKt.to(3, "+1"),
        TuplesKt.to(4, "+1"),
        TuplesKt.to(5, "+1"),
        TuplesKt.to(6, "+1"),
        TuplesKt.to(7, "0"),
        TuplesKt.to(8, "0"),
        TuplesKt.to(9, "0"),
        TuplesKt.to(10, "-1"),
        TuplesKt.to(11, "-1")
    });

    /**
     * Returns a new map holding the same ten entries. The values are immutable strings, so a
     * one-level copy lets the caller change the result without affecting hiLoValues or anyone
     * using getHiLoValues.
     */
    public Map<Integer, String> copyHiLoValues() {
        // A LinkedHashMap keeps insertion order, so the copy lists card values in the same order
        // as the source.
        Map<Integer, String> outMap = new LinkedHashMap<>();
        Map<Integer, String> inMap = hiLoValues;

        // mutableMapOf builds a LinkedHashMap, so entries come out as inserted, 2 through 11, and
        // the copy keeps that order.
        for (Map.Entry<Integer, String> entry : inMap.entrySet()) {
            outMap.put(entry.getKey(), entry.getValue());
        }

        // Each call builds a new map, so two callers never share a result, and the caller owns
        // what it gets.
        return outMap;
    }

    /**
     * Returns the shared map itself, not a copy. A put or remove through it changes what every
     * later getter call and every later copy sees.
     */
    public Map<Integer, String> getHiLoValues() {
        return hiLoValues;
    }

    /**
     * Copies two levels: a new outer map, plus a new inner map per dealer card built by
     * toMutableMap. Editing a row of the result therefore never reaches hardTotals. Copying only
     * the outer map would leave each inner row shared with the live table.
     */
    public Map<Integer, Map<Integer, String>> copyHardTotals() {
        Map<Integer, Map<Integer, String>> outMap = new LinkedHashMap<>();
        Map<Integer, Map<Integer, String>> inMap = hardTotals;

        for (Map.Entry<Integer, Map<Integer, String>> entry : inMap.entrySet()) {
            // toMutableMap makes a fresh LinkedHashMap from the row's entries and keeps totals 4
            // to 20 in their original order.
            outMap.put(entry.getKey(), MapsKt.toMutableMap(entry.getValue()));
        }
        // The caller owns this map and all its rows; the next call returns a fully separate
        // structure.
        return outMap;
    }

    /**
     * Returns the live table. Changing an inner row through it, for example setting a total to
     * "H", changes the strategy for every caller and for later copies.
     */
    public Map<Integer, Map<Integer, String>> getHardTotals() {
        return hardTotals;
    }

    /**
     * Uses the same two-level copy as copyHardTotals, applied to the soft table. Each of the ten
     * rows in the result is an independent map with keys 2 to 11 in insertion order.
     */
    public Map<Integer, Map<Integer, String>> copySoftTotals() {
        Map<Integer, Map<Integer, String>> outMap = new LinkedHashMap<>();
        Map<Integer, Map<Integer, String>> inMap = softTotals;

        for (Map.Entry<Integer, Map<Integer, String>> entry : inMap.entrySet()) {
            // A new inner map per row, so a change to the result's row for dealer card 6 leaves
            // softTotals unchanged.
            outMap.put(entry.getKey(), MapsKt.toMutableMap(entry.getValue()));
        }
        return outMap;
    }

    /**
     * Returns the live soft table, not a copy, so a write through this reference is seen by
     * everyone.
     */
    public Map<Integer, Map<Integer, String>> getSoftTotals() {
        return softTotals;
    }

    /**
     * A two-level copy of the split table. The Boolean values are immutable, so copying the maps
     * is enough. The result can be edited, for example by flipping an entry to false, without
     * affecting pairSplits or callers of getPairSplits.
     */
    public Map<Integer, Map<Integer, Boolean>> copyPairSplits() {
        Map<Integer, Map<Integer, Boolean>> outMap = new LinkedHashMap<>();
        Map<Integer, Map<Integer, Boolean>> inMap = pairSplits;

        for (Map.Entry<Integer, Map<Integer, Boolean>> entry : inMap.entrySet()) {
            // A fresh inner map per outer key keeps the copied rows apart from the shared ones.
            outMap.put(entry.getKey(), MapsKt.toMutableMap(entry.getValue()));
        }
        return outMap;
    }

    /**
     * Returns the live split table. Mutating it changes the answers every caller gets from then
     * on.
     */
    public Map<Integer, Map<Integer, Boolean>> getPairSplits() {
        return pairSplits;
    }

    /**
     * For each dealer card (2 to 11), what do you do on each hard total from 4 to 20?
     * H -> HIT
     * S -> STAND
     * D -> DOUBLE_DOWN
     */
    static {
        // The three decision tables are assigned in order here: hard, then soft, then pairs. In
        // the hard table, rows 7 to 11 hit 12 through 16 and stand from 17, rows 4 to 6 stand from
        // 12, and rows 2 and 3 stand from 13. Hard 11 is D in every row. Hard 10 is D only in rows
        // 2 to 9. Hard 9 is D only in rows 3 to 6. In the soft table, inner key 8 is S in every
        // row except row 6, where it is D.
        hardTotals = MapsKt.mutableMapOf(new Pair[]{
            TuplesKt.to(2, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(4, "H"),
                TuplesKt.to(5, "H"),
                TuplesKt.to(6, "H"),
                TuplesKt.to(7, "H"),
                TuplesKt.to(8, "H"),
                TuplesKt.to(9, "H"),
                TuplesKt.to(10, "D"),
                TuplesKt.to(11, "D"),
                TuplesKt.to(12, "H"),
                TuplesKt.to(13, "S"),
                TuplesKt.to(14, "S"),
                TuplesKt.to(15, "S"),
                TuplesKt.to(16, "S"),
                TuplesKt.to(17, "S"),
                TuplesKt.to(18, "S"),
                TuplesKt.to(19, "S"),
                TuplesKt.to(20, "S")
            })),
            TuplesKt.to(3, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(4, "H"),
                TuplesKt.to(5, "H"),
                TuplesKt.to(6, "H"),
                TuplesKt.to(7, "H"),
                TuplesKt.to(8, "H"),
                TuplesKt.to(9, "D"),
                TuplesKt.to(10, "D"),
                TuplesKt.to(11, "D"),
                TuplesKt.to(12, "H"),
                TuplesKt.to(13, "S"),
                TuplesKt.to(14, "S"),
                TuplesKt.to(15, "S"),
                TuplesKt.to(16, "S"),
                TuplesKt.to(17, "S"),
                TuplesKt.to(18, "S"),
                TuplesKt.to(19, "S"),
                TuplesKt.to(20, "S")
            })),
            TuplesKt.to(4, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(4, "H"),
                TuplesKt.to(5, "H"),
                TuplesKt.to(6, "H"),
                TuplesKt.to(7, "H"),
                TuplesKt.to(8, "H"),
                TuplesKt.to(9, "D"),
                TuplesKt.to(10, "D"),
                TuplesKt.to(11, "D"),
                TuplesKt.to(12, "S"),
                TuplesKt.to(13, "S"),
                TuplesKt.to(14, "S"),
                TuplesKt.to(15, "S"),
                TuplesKt.to(16, "S"),
                TuplesKt.to(17, "S"),
                TuplesKt.to(18, "S"),
                TuplesKt.to(19, "S"),
                TuplesKt.to(20, "S")
            })),
            TuplesKt.to(5, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(4, "H"),
                TuplesKt.to(5, "H"),
                TuplesKt.to(6, "H"),
                TuplesKt.to(7, "H"),
                TuplesKt.to(8, "H"),
                TuplesKt.to(9, "D"),
                TuplesKt.to(10, "D"),
                TuplesKt.to(11, "D"),
                TuplesKt.to(12, "S"),
                TuplesKt.to(13, "S"),
                TuplesKt.to(14, "S"),
                TuplesKt.to(15, "S"),
                TuplesKt.to(16, "S"),
                TuplesKt.to(17, "S"),
                TuplesKt.to(18, "S"),
                TuplesKt.to(19, "S"),
                TuplesKt.to(20, "S")
            })),
            TuplesKt.to(6, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(4, "H"),
                TuplesKt.to(5, "H"),
                TuplesKt.to(6, "H"),
                TuplesKt.to(7, "H"),
                TuplesKt.to(8, "H"),
                TuplesKt.to(9, "D"),
                TuplesKt.to(10, "D"),
                TuplesKt.to(11, "D"),
                TuplesKt.to(12, "S"),
                TuplesKt.to(13, "S"),
                TuplesKt.to(14, "S"),
                TuplesKt.to(15, "S"),
                TuplesKt.to(16, "S"),
                TuplesKt.to(17, "S"),
                TuplesKt.to(18, "S"),
                TuplesKt.to(19, "S"),
                TuplesKt.to(20, "S")
            })),
            TuplesKt.to(7, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(4, "H"),
                TuplesKt.to(5, "H"),
                TuplesKt.to(6, "H"),
                TuplesKt.to(7, "H"),
                TuplesKt.to(8, "H"),
                TuplesKt.to(9, "H"),
                TuplesKt.to(10, "D"),
                TuplesKt.to(11, "D"),
                TuplesKt.to(12, "H"),
                TuplesKt.to(13, "H"),
                TuplesKt.to(14, "H"),
                TuplesKt.to(15, "H"),
                TuplesKt.to(16, "H"),
                TuplesKt.to(17, "S"),
                TuplesKt.to(18, "S"),
                TuplesKt.to(19, "S"),
                TuplesKt.to(20, "S")
            })),
            TuplesKt.to(8, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(4, "H"),
                TuplesKt.to(5, "H"),
                TuplesKt.to(6, "H"),
                TuplesKt.to(7, "H"),
                TuplesKt.to(8, "H"),
                TuplesKt.to(9, "H"),
                TuplesKt.to(10, "D"),
                TuplesKt.to(11, "D"),
                TuplesKt.to(12, "H"),
                TuplesKt.to(13, "H"),
                TuplesKt.to(14, "H"),
                TuplesKt.to(15, "H"),
                TuplesKt.to(16, "H"),
                TuplesKt.to(17, "S"),
                TuplesKt.to(18, "S"),
                TuplesKt.to(19, "S"),
                TuplesKt.to(20, "S")
            })),
            TuplesKt.to(9, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(4, "H"),
                TuplesKt.to(5, "H"),
                TuplesKt.to(6, "H"),
                TuplesKt.to(7, "H"),
                TuplesKt.to(8, "H"),
                TuplesKt.to(9, "H"),
                TuplesKt.to(10, "D"),
                TuplesKt.to(11, "D"),
                TuplesKt.to(12, "H"),
                TuplesKt.to(13, "H"),
                TuplesKt.to(14, "H"),
                TuplesKt.to(15, "H"),
                TuplesKt.to(16, "H"),
                TuplesKt.to(17, "S"),
                TuplesKt.to(18, "S"),
                TuplesKt.to(19, "S"),
                TuplesKt.to(20, "S")
            })),
            TuplesKt.to(10, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(4, "H"),
                TuplesKt.to(5, "H"),
                TuplesKt.to(6, "H"),
                TuplesKt.to(7, "H"),
                TuplesKt.to(8, "H"),
                TuplesKt.to(9, "H"),
                TuplesKt.to(10, "H"),
                TuplesKt.to(11, "D"),
                TuplesKt.to(12, "H"),
                TuplesKt.to(13, "H"),
                TuplesKt.to(14, "H"),
                TuplesKt.to(15, "H"),
                TuplesKt.to(16, "H"),
                TuplesKt.to(17, "S"),
                TuplesKt.to(18, "S"),
                TuplesKt.to(19, "S"),
                TuplesKt.to(20, "S")
            })),
            TuplesKt.to(11, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(4, "H"),
                TuplesKt.to(5, "H"),
                TuplesKt.to(6, "H"),
                TuplesKt.to(7, "H"),
                TuplesKt.to(8, "H"),
                TuplesKt.to(9, "H"),
                TuplesKt.to(10, "H"),
                TuplesKt.to(11, "D"),
                TuplesKt.to(12, "H"),
                TuplesKt.to(13, "H"),
                TuplesKt.to(14, "H"),
                TuplesKt.to(15, "H"),
                TuplesKt.to(16, "H"),
                TuplesKt.to(17, "S"),
                TuplesKt.to(18, "S"),
                TuplesKt.to(19, "S"),
                TuplesKt.to(20, "S")
            }))
        });

        /*
         * H -> HIT
         * S -> STAND
         * D -> DOUBLE_DOWN
         */
        softTotals = MapsKt.mutableMapOf(new Pair[]{
            TuplesKt.to(2, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(2, "H"),
                TuplesKt.to(3, "H"),
                TuplesKt.to(4, "H"),
                TuplesKt.to(5, "H"),
                TuplesKt.to(6, "H"),
                TuplesKt.to(7, "D"),
                TuplesKt.to(8, "S"),
                TuplesKt.to(9, "S"),
                TuplesKt.to(10, "S"),
                TuplesKt.to(11, "H")
            })),
            TuplesKt.to(3, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(2, "H"),
                TuplesKt.to(3, "H"),
                TuplesKt.to(4, "H"),
                TuplesKt.to(5, "H"),
                TuplesKt.to(6, "D"),
                TuplesKt.to(7, "D"),
                TuplesKt.to(8, "S"),
                TuplesKt.to(9, "S"),
                TuplesKt.to(10, "S"),
                TuplesKt.to(11, "H")
            })),
            TuplesKt.to(4, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(2, "H"),
                TuplesKt.to(3, "H"),
                TuplesKt.to(4, "D"),
                TuplesKt.to(5, "D"),
                TuplesKt.to(6, "D"),
                TuplesKt.to(7, "D"),
                TuplesKt.to(8, "S"),
                TuplesKt.to(9, "S"),
                TuplesKt.to(10, "S"),
                TuplesKt.to(11, "H")
            })),
            TuplesKt.to(5, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(2, "D"),
                TuplesKt.to(3, "D"),
                TuplesKt.to(4, "D"),
                TuplesKt.to(5, "D"),
                TuplesKt.to(6, "D"),
                TuplesKt.to(7, "D"),
                TuplesKt.to(8, "S"),
                TuplesKt.to(9, "S"),
                TuplesKt.to(10, "S"),
                TuplesKt.to(11, "D")
            })),
            TuplesKt.to(6, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(2, "D"),
                TuplesKt.to(3, "D"),
                TuplesKt.to(4, "D"),
                TuplesKt.to(5, "D"),
                TuplesKt.to(6, "D"),
                TuplesKt.to(7, "D"),
                TuplesKt.to(8, "D"),
                TuplesKt.to(9, "S"),
                TuplesKt.to(10, "S"),
                TuplesKt.to(11, "D")
            })),
            TuplesKt.to(7, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(2, "H"),
                TuplesKt.to(3, "H"),
                TuplesKt.to(4, "H"),
                TuplesKt.to(5, "H"),
                TuplesKt.to(6, "H"),
                TuplesKt.to(7, "S"),
                TuplesKt.to(8, "S"),
                TuplesKt.to(9, "S"),
                TuplesKt.to(10, "S"),
                TuplesKt.to(11, "H")
            })),
            TuplesKt.to(8, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(2, "H"),
                TuplesKt.to(3, "H"),
                TuplesKt.to(4, "H"),
                TuplesKt.to(5, "H"),
                TuplesKt.to(6, "H"),
                TuplesKt.to(7, "S"),
                TuplesKt.to(8, "S"),
                TuplesKt.to(9, "S"),
                TuplesKt.to(10, "S"),
                TuplesKt.to(11, "H")
            })),
            TuplesKt.to(9, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(2, "H"),
                TuplesKt.to(3, "H"),
                TuplesKt.to(4, "H"),
                TuplesKt.to(5, "H"),
                TuplesKt.to(6, "H"),
                TuplesKt.to(7, "H"),
                TuplesKt.to(8, "S"),
                TuplesKt.to(9, "S"),
                TuplesKt.to(10, "S"),
                TuplesKt.to(11, "H")
            })),
            TuplesKt.to(10, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(2, "H"),
                TuplesKt.to(3, "H"),
                TuplesKt.to(4, "H"),
                TuplesKt.to(5, "H"),
                TuplesKt.to(6, "H"),
                TuplesKt.to(7, "H"),
                TuplesKt.to(8, "S"),
                TuplesKt.to(9, "S"),
                TuplesKt.to(10, "S"),
                TuplesKt.to(11, "H")
            })),
            TuplesKt.to(11, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(2, "H"),
                TuplesKt.to(3, "H"),
                TuplesKt.to(4, "H"),
                TuplesKt.to(5, "H"),
                TuplesKt.to(6, "H"),
                TuplesKt.to(7, "H"),
                TuplesKt.to(8, "S"),
                TuplesKt.to(9, "S"),
                TuplesKt.to(10, "S"),
                TuplesKt.to(11, "H")
            }))
        });

        /*
         * Whether splitting each pair is the right move.
         */
        pairSplits = MapsKt.mutableMapOf(new Pair[]{
            TuplesKt.to(2, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(2, true),
                TuplesKt.to(3, true),
                TuplesKt.to(4, false),
                TuplesKt.to(5, false),
                TuplesKt.to(6, true),
                TuplesKt.to(7, true),
                TuplesKt.to(8, true),
                TuplesKt.to(9, true),
                TuplesKt.to(10, false),
                TuplesKt.to(11, true)
            })),
            TuplesKt.to(3, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(2, true),
                TuplesKt.to(3, true),
                TuplesKt.to(4, false),
                TuplesKt.to(5, false),
                TuplesKt.to(6, true),
                TuplesKt.to(7, true),
                TuplesKt.to(8, true),
                TuplesKt.to(9, true),
                TuplesKt.to(10, false),
                TuplesKt.to(11, true)
            })),
            TuplesKt.to(4, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(2, true),
                TuplesKt.to(3, true),
                TuplesKt.to(4, false),
                TuplesKt.to(5, false),
                TuplesKt.to(6, true),
                TuplesKt.to(7, true),
                TuplesKt.to(8, true),
                TuplesKt.to(9, true),
                TuplesKt.to(10, false),
                TuplesKt.to(11, true)
            })),
            TuplesKt.to(5, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(2, true),
                TuplesKt.to(3, true),
                TuplesKt.to(4, true),
                TuplesKt.to(5, false),
                TuplesKt.to(6, true),
                TuplesKt.to(7, true),
                TuplesKt.to(8, true),
                TuplesKt.to(9, true),
                TuplesKt.to(10, false),
                TuplesKt.to(11, true)
            })),
            TuplesKt.to(6, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(2, true),
                TuplesKt.to(3, true),
                TuplesKt.to(4, true),
                TuplesKt.to(5, false),
                TuplesKt.to(6, true),
                TuplesKt.to(7, true),
                TuplesKt.to(8, true),
                TuplesKt.to(9, true),
                TuplesKt.to(10, false),
                TuplesKt.to(11, true)
            })),
            TuplesKt.to(7, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(2, true),
                TuplesKt.to(3, true),
                TuplesKt.to(4, false),
                TuplesKt.to(5, false),
                TuplesKt.to(6, false),
                TuplesKt.to(7, true),
                TuplesKt.to(8, true),
                TuplesKt.to(9, false),
                TuplesKt.to(10, false),
                TuplesKt.to(11, true)
            })),
            TuplesKt.to(8, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(2, false),
                TuplesKt.to(3, false),
                TuplesKt.to(4, false),
                TuplesKt.to(5, false),
                TuplesKt.to(6, false),
                TuplesKt.to(7, false),
                TuplesKt.to(8, true),
                TuplesKt.to(9, true),
                TuplesKt.to(10, false),
                TuplesKt.to(11, true)
            })),
            TuplesKt.to(9, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(2, false),
                TuplesKt.to(3, false),
                TuplesKt.to(4, false),
                TuplesKt.to(5, false),
                TuplesKt.to(6, false),
                TuplesKt.to(7, false),
                TuplesKt.to(8, true),
                TuplesKt.to(9, true),
                TuplesKt.to(10, false),
                TuplesKt.to(11, true)
            })),
            TuplesKt.to(10, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(2, false),
                TuplesKt.to(3, false),
                TuplesKt.to(4, false),
                TuplesKt.to(5, false),
                TuplesKt.to(6, false),
                TuplesKt.to(7, false),
                TuplesKt.to(8, true),
                TuplesKt.to(9, false),
                TuplesKt.to(10, false),
                TuplesKt.to(11, true)
            })),
            TuplesKt.to(11, MapsKt.mutableMapOf(new Pair[]{
                TuplesKt.to(2, false),
                TuplesKt.to(3, false),
                TuplesKt.to(4, false),
                TuplesKt.to(5, false),
                TuplesKt.to(6, false),
                TuplesKt.to(7, false),
                TuplesKt.to(8, true),
                TuplesKt.to(9, false),
                TuplesKt.to(10, false),
                TuplesKt.to(11, true)
            }))
        });
    }
}
