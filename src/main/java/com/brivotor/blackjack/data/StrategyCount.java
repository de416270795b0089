/*
 * Holds one strategy count: an int value, a selection string and a Calendar date, all fixed at
 * construction. Equality and hashing both cover all three fields, and a null field matches null.
 */
package com.brivotor.blackjack.data;

import java.util.Calendar;
import java.util.Objects;

public final class StrategyCount {

  private final int value;

  private final String selection;

  /**
   * Stored by reference, and getDate returns that same object, so a caller who changes it also
   * changes this count's equality and hash.
   */
  private final Calendar date;

  public StrategyCount(final int value, final String selection, final Calendar date) {
    this.value = value;
    this.selection = selection;
    this.date = date;
  }

  // When bit 4 of defaults is set, the given date is replaced by the current time.
  public StrategyCount(final int value, final String selection, Calendar date, final int defaults) {
    // Only the mask 4 is tested, and other bits in defaults do nothing. When that bit is clear,
    // the passed date is kept, even if it is null.
    if ((defaults & 4) != 0) {
      date = Calendar.getInstance();
    }
    this.value = value;
    this.selection = selection;
    this.date = date;
  }

  public int getValue() {
    return value;
  }

  public String getSelection() {
    return selection;
  }

  public Calendar getDate() {
    return date;
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof StrategyCount) {
        StrategyCount other = (StrategyCount) o;
        if (value == other.value && Objects.equals(selection, other.selection)
            && Objects.equals(date, other.date)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Example with value 2 and a null selection and date: 2*31 = 62, then (62+0)*31 = 1922, plus 0
    // gives 1922.
    int result = Integer.hashCode(value) * 31;
    result = (result + (selection != null ? selection.hashCode() : 0)) * 31;
    return result + (date != null ? date.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "StrategyCount(value=" + value + ", selection=" + selection + ", date=" + date + ")";
  }
}
