package com.brivotor.blackjack.data;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * A Repository for the {@link Billing} table.
 */
public final class BillingRepository {

    /** The Data Access Object for the Billing data. */
    private final BillingDao billingDao;

    private final LiveData<List<Billing>> billings;

    public BillingRepository(BillingDao billingDao) {
        this.billingDao = billingDao;
        // The cast works only with BillingDao_Impl, because BillingDao declares no methods. The
        // single LiveData built here is shared by all callers.
        billings = ((BillingDao_Impl) billingDao).getAll();
    }

    public final LiveData<List<Billing>> getBillings() {
        return billings;
    }

    /**
     * Inserts a billing.
     */
    public final Object insert(Billing billing, Continuation<? super Unit> continuation) {
        // Returns the result of the suspending call, as used by Kotlin coroutines.
        return ((BillingDao_Impl) billingDao).insert(billing, continuation);
    }
}
