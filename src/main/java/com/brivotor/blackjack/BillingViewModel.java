/*
 * A view model that opens the app database, wraps its billing DAO in a repository and exposes the
 * stored billing records as LiveData. Billing obtains it through ViewModelProvider and launches
 * token updates in its scope.
 */
package com.brivotor.blackjack;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.brivotor.blackjack.data.AppDatabase;
import com.brivotor.blackjack.data.Billing;
import com.brivotor.blackjack.data.BillingRepository;

import java.util.List;

public final class BillingViewModel extends AndroidViewModel {

    private final BillingRepository repository;
    private final LiveData<List<Billing>> purchases;

    public BillingViewModel(Application application) {
        super(application);
        AppDatabase database = AppDatabase.companion.getDatabase(application);
        repository = new BillingRepository(database.getBillingDao());
        // Read once in the constructor, so every caller of getPurchases gets the same LiveData
        // object.
        purchases = repository.getBillings();
    }

    final BillingRepository getRepository() {
        return repository;
    }

    public final LiveData<List<Billing>> getPurchases() {
        return purchases;
    }
}
