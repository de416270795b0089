package com.brivotor.blackjack.data;

/**
 * Database Data Access Object for Billing Products.
 */
public interface BillingDao {
}
