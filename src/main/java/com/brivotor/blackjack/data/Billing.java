package com.brivotor.blackjack.data;

import java.util.Calendar;
import java.util.Objects;

/**
 * Entity that holds a billing session: the product SKU ID and the most recent
 * date that the sku was updated.
 */
public final class Billing {
    private final String sku;
    private final Calendar lastUpdated;

    public Billing(String sku, Calendar lastUpdated, int defaults) {
        // Bit 2 of defaults marks lastUpdated as omitted; it then becomes the current time.
        if ((defaults & 2) != 0) {
            lastUpdated = Calendar.getInstance();
        }
        this.sku = sku;
        this.lastUpdated = lastUpdated;
    }

    /**
     * Keeps both values exactly as given, null included.
     */
    public Billing(String sku, Calendar lastUpdated) {
        this.sku = sku;
        this.lastUpdated = lastUpdated;
    }

    public final Calendar getLastUpdated() {
        return lastUpdated;
    }

    public final String getSku() {
        return sku;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when both sku and lastUpdated are equal, with two nulls counting as equal.
        // Calendar equality compares more than the instant.
        if (this != o) {
            if (o instanceof Billing) {
                Billing other = (Billing) o;
                if (Objects.equals(sku, other.sku) && Objects.equals(lastUpdated, other.lastUpdated)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With sku hash 5 and lastUpdated hash 7 this gives 5 * 31 + 7 = 162; a null field adds 0.
        int result = (sku != null ? sku.hashCode() : 0) * 31;
        return result + (lastUpdated != null ? lastUpdated.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("Billing(sku=").append(sku).append(", lastUpdated=").append(lastUpdated).append(")").toString();
    }
}
