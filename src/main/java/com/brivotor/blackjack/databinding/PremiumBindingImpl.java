/*
 * Drives the premium upgrade screen from seven variables: four plain Booleans, plus isPending,
 * isLoading and productDetails, which are LiveData observed under local field ids 0 to 2. Setters
 * and change handlers mark a bit in mDirtyFlags and request a rebind. executeBindings copies and
 * clears the bits under the lock, derives each view's visibility, text and enabled state, then
 * writes only the views whose mask is dirty. The price text takes two steps in one pass: the
 * productDetails block first decides whether a value exists, and only then is the formatted price
 * built or the waiting text chosen.
 */
package com.brivotor.blackjack.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.brivotor.blackjack.R;

/**
 * Bits of mDirtyFlags: 0x1 isPending, 0x2 isLoading, 0x4 productDetails, 0x8 isAvailable, 0x10
 * contentVisible, 0x20 priceVisible, 0x40 isUpgraded, and 0x80 for everything. Each update mask is
 * one variable bit OR 0x80; for example, 0x88 is isAvailable.
 */
public class PremiumBindingImpl extends PremiumBinding {

  /**
   * Resource ids mapped to slots 9 to 12 of the 13-slot array. executeBindings never writes these
   * views.
   */
  private static final android.util.SparseIntArray PREMIUM_VIEW_IDS = new android.util.SparseIntArray();

  static {
    PREMIUM_VIEW_IDS.put(R.id.premiumWrapper, 9);
    PREMIUM_VIEW_IDS.put(R.id.premiumContentStar, 10);
    PREMIUM_VIEW_IDS.put(R.id.premiumTitle, 11);
    PREMIUM_VIEW_IDS.put(R.id.premiumContent, 12);
  }

  // views
  private final ScrollView scrollView;

  /**
   * -1 marks every bit dirty until the constructor's invalidateAll replaces it with 0x80.
   */
  private long mDirtyFlags = -1L;

  public PremiumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, PREMIUM_VIEW_IDS));
  }

  private PremiumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      java.lang.Object[] bindings) {
    // 3 is the number of LiveData slots: ids 0 to 2, registered by setIsPending, setIsLoading and
    // setProductDetails and dispatched by onFieldChange.
    super(bindingComponent, root, 3
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[12]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.Button) bindings[2]
        , (android.widget.TextView) bindings[8]
    );
    this.upgradeStatusText.setTag(null);
    // Slot 0, the root ScrollView, is kept only in this class.
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.priceText.setTag(null);
    this.contentText.setTag(null);
    this.priceLabel.setTag(null);
    this.pendingText.setTag(null);
    this.loadingText.setTag(null);
    this.upgradeButton.setTag(null);
    this.availabilityText.setTag(null);
    // Lets the library find this binding again from the root view.
    root.setTag(com.brivotor.blackjack.R.id.dataBinding, this);
    // 0x80 matches every update mask, so the first pass writes all eight views this binding
    // updates.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    // Variables are read into locals once, so one pass works from one consistent set of values.
    java.lang.Boolean isAvailable = this.isAvailable;
    java.lang.Boolean contentVisible = this.contentVisible;
    LiveData<java.lang.Boolean> isPending = this.isPending;
    java.lang.Boolean priceVisible = this.priceVisible;
    java.lang.Boolean isUpgraded = this.isUpgraded;
    LiveData<java.lang.Boolean> isLoading = this.isLoading;
    LiveData<com.android.billingclient.api.SkuDetails> productDetails = this.productDetails;
    // 0 equals View.VISIBLE, and each default is used only under the mask that computes it.
    int availabilityTextVISIBLEGONE = 0;
    int contentTextVISIBLEGONE = 0;
    java.lang.String upgradeButtonText = null;
    boolean upgradeButtonEnabled = false;
    int pendingTextVISIBLEGONE = 0;
    int priceLabelVISIBLEGONE = 0;
    int upgradeStatusTextVISIBLEGONE = 0;
    int priceTextVISIBLEGONE = 0;
    int loadingTextVISIBLEGONE = 0;
    com.android.billingclient.api.SkuDetails productDetailsGetValue = null;
    boolean hasProductDetails = false;
    java.lang.String priceTextResourcesGetStringPremiumUpgradePrice1 = null;
    java.lang.String priceTextResourcesGetStringPremiumUpgradePrice = null;

    if ((dirtyFlags & 0x88L) != 0) {
      // A null isAvailable unboxes to false, leaving availabilityText GONE.
      boolean isAvailableValue = ViewDataBinding.safeUnbox(isAvailable);
      if ((dirtyFlags & 0x88L) != 0) {
        if (isAvailableValue) {
          dirtyFlags |= 0x2000L;
        } else {
          dirtyFlags |= 0x1000L;
        }
      }
      availabilityTextVISIBLEGONE = isAvailableValue ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x90L) != 0) {
      boolean contentVisibleValue = ViewDataBinding.safeUnbox(contentVisible);
      if ((dirtyFlags & 0x90L) != 0) {
        if (contentVisibleValue) {
          dirtyFlags |= 0x200L;
        } else {
          dirtyFlags |= 0x100L;
        }
      }
      contentTextVISIBLEGONE = contentVisibleValue ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x81L) != 0) {
      // read isPending.getValue()
      boolean isPendingValue = ViewDataBinding.safeUnbox(isPending != null ? isPending.getValue() : null);
      if ((dirtyFlags & 0x81L) != 0) {
        if (isPendingValue) {
          dirtyFlags |= 0x800L;
          dirtyFlags |= 0x20000L;
          dirtyFlags |= 0x80000L;
        } else {
          dirtyFlags |= 0x400L;
          dirtyFlags |= 0x10000L;
          dirtyFlags |= 0x40000L;
        }
      }
      // read isPending.getValue() ? @string/premium_button_pending : @string/premium_button_upgrade
      upgradeButtonText = upgradeButton.getResources().getString(
          isPendingValue ? R.string.premium_button_pending : R.string.premium_button_upgrade);
      // Example: isPending holding true gives premium_button_pending, a disabled button and a
      // VISIBLE pendingText. False, null or no LiveData gives premium_button_upgrade, an enabled
      // button and pendingText GONE.
      upgradeButtonEnabled = !isPendingValue;
      pendingTextVISIBLEGONE = isPendingValue ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0xa0L) != 0) {
      // priceVisible governs priceLabel alone, while priceText follows isUpgraded instead.
      boolean priceVisibleValue = ViewDataBinding.safeUnbox(priceVisible);
      if ((dirtyFlags & 0xa0L) != 0) {
        if (priceVisibleValue) {
          dirtyFlags |= 0x8000L;
        } else {
          dirtyFlags |= 0x4000L;
        }
      }
      priceLabelVISIBLEGONE = priceVisibleValue ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0xc0L) != 0) {
      // Example: a null isUpgraded reads as false, so upgradeStatusText is GONE while priceText
      // and upgradeButton stay VISIBLE.
      boolean isUpgradedValue = ViewDataBinding.safeUnbox(isUpgraded);
      if ((dirtyFlags & 0xc0L) != 0) {
        if (isUpgradedValue) {
          dirtyFlags |= 0x800000L;
          dirtyFlags |= 0x2000000L;
        } else {
          dirtyFlags |= 0x400000L;
          dirtyFlags |= 0x1000000L;
        }
      }
      upgradeStatusTextVISIBLEGONE = isUpgradedValue ? View.VISIBLE : View.GONE;
      // price and upgrade button are hidden once upgraded
      priceTextVISIBLEGONE = isUpgradedValue ? View.GONE : View.VISIBLE;
    }
    if ((dirtyFlags & 0x82L) != 0) {
      // read isLoading.getValue()
      boolean isLoadingValue = ViewDataBinding.safeUnbox(isLoading != null ? isLoading.getValue() : null);
      if ((dirtyFlags & 0x82L) != 0) {
        if (isLoadingValue) {
          dirtyFlags |= 0x8000000L;
        } else {
          dirtyFlags |= 0x4000000L;
        }
      }
      loadingTextVISIBLEGONE = isLoadingValue ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x84L) != 0) {

      // With no LiveData set, productDetailsGetValue stays null, hasProductDetails is false and
      // the waiting text is chosen below.
      if (productDetails != null) {
        // read productDetails.getValue()
        productDetailsGetValue = productDetails.getValue();
      }


      // read productDetails.getValue() != null
      hasProductDetails = (productDetailsGetValue) != (null);
      if ((dirtyFlags & 0x84L) != 0) {
        // Bit 0x200000 is set only here, within the same pass, and it gates the price formatting
        // below, so this block must stay ahead of it.
        if (hasProductDetails) {
          dirtyFlags |= 0x200000L;
        } else {
          dirtyFlags |= 0x100000L;
        }
      }
    }

    // Example: details present with a price set 0x200000, so premium_upgrade_price is formatted
    // with getPrice() as its argument. A null value sets 0x100000 instead, and this block is
    // skipped.
    if ((dirtyFlags & 0x200000L) != 0) {
      java.lang.String productDetailsGetValueGetPrice = null;

      if (productDetailsGetValue != null) {
        // read productDetails.getValue().getPrice()
        productDetailsGetValueGetPrice = productDetailsGetValue.getPrice();
      }


      // read String.format(priceText.getResources().getString(R.string.premium_upgrade_price), productDetails.getValue().getPrice())
      priceTextResourcesGetStringPremiumUpgradePrice1 = String.format(
          priceText.getResources().getString(R.string.premium_upgrade_price),
          productDetailsGetValueGetPrice);
    }

    // Both branches rest on hasProductDetails from the 0x84 block. With no details, priceText
    // shows premium_upgrade_price_waiting.
    if ((dirtyFlags & 0x84L) != 0) {
      // read productDetails.getValue() != null ? formatted price : priceText.getResources().getString(R.string.premium_upgrade_price_waiting)
      priceTextResourcesGetStringPremiumUpgradePrice = (hasProductDetails) ? (
          priceTextResourcesGetStringPremiumUpgradePrice1) : (priceText.getResources()
          .getString(R.string.premium_upgrade_price_waiting));
    }
    // upgradeButton's visibility comes from isUpgraded here, while its enabled state and text come
    // from the isPending block, so either can change without the other.
    if ((dirtyFlags & 0xc0L) != 0) {
      this.upgradeStatusText.setVisibility(upgradeStatusTextVISIBLEGONE);
      this.priceText.setVisibility(priceTextVISIBLEGONE);
      this.upgradeButton.setVisibility(priceTextVISIBLEGONE);
    }
    if ((dirtyFlags & 0x84L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText,
          priceTextResourcesGetStringPremiumUpgradePrice);
    }
    if ((dirtyFlags & 0x90L) != 0) {
      this.contentText.setVisibility(contentTextVISIBLEGONE);
    }
    if ((dirtyFlags & 0xa0L) != 0) {
      this.priceLabel.setVisibility(priceLabelVISIBLEGONE);
    }
    if ((dirtyFlags & 0x81L) != 0) {
      this.pendingText.setVisibility(pendingTextVISIBLEGONE);
      this.upgradeButton.setEnabled(upgradeButtonEnabled);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.upgradeButton, upgradeButtonText);
    }
    if ((dirtyFlags & 0x82L) != 0) {
      this.loadingText.setVisibility(loadingTextVISIBLEGONE);
    }
    if ((dirtyFlags & 0x88L) != 0) {
      this.availabilityText.setVisibility(availabilityTextVISIBLEGONE);
    }
  }

  /**
   * Overwrites any pending bits with 0x80, which every update mask contains.
   */
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  /**
   * True from the moment a setter or change handler marks a bit until the next pass takes the
   * bits.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0;
    }
  }

  /**
   * The field is written before its bit is set, so the pass that consumes the bit reads the new
   * value. requestRebind schedules that pass instead of running it here.
   */
  @Override
  public void setIsAvailable(@androidx.annotation.Nullable java.lang.Boolean IsAvailable) {
    this.isAvailable = IsAvailable;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public void setContentVisible(@androidx.annotation.Nullable java.lang.Boolean ContentVisible) {
    this.contentVisible = ContentVisible;
    synchronized (this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  /**
   * Local field id 0 replaces any earlier LiveData at that id and routes its changes to
   * onChangeIsPending, while null stops observing.
   */
  @Override
  public void setIsPending(@androidx.annotation.Nullable androidx.lifecycle.LiveData<java.lang.Boolean> IsPending) {
    super.updateLiveDataRegistration(0, IsPending);
    this.isPending = IsPending;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void setPriceVisible(@androidx.annotation.Nullable java.lang.Boolean PriceVisible) {
    this.priceVisible = PriceVisible;
    synchronized (this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public void setIsUpgraded(@androidx.annotation.Nullable java.lang.Boolean IsUpgraded) {
    this.isUpgraded = IsUpgraded;
    synchronized (this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  /**
   * Id 1, whose later changes are routed to onChangeIsLoading.
   */
  @Override
  public void setIsLoading(@androidx.annotation.Nullable androidx.lifecycle.LiveData<java.lang.Boolean> IsLoading) {
    super.updateLiveDataRegistration(1, IsLoading);
    this.isLoading = IsLoading;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  /**
   * Id 2. A later value posted to this LiveData refreshes priceText through
   * onChangeProductDetails.
   */
  @Override
  public void setProductDetails(@androidx.annotation.Nullable androidx.lifecycle.LiveData<com.android.billingclient.api.SkuDetails> ProductDetails) {
    super.updateLiveDataRegistration(2, ProductDetails);
    this.productDetails = ProductDetails;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  /**
   * Only ids 0 to 2 are in use, and any other id returns false.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeIsPending((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 1:
        return onChangeIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 2:
        return onChangeProductDetails((androidx.lifecycle.LiveData<com.android.billingclient.api.SkuDetails>) object, fieldId);
    }
    return false;
  }

  /**
   * LiveData changes arrive as BR._all. Marking bit 0x1 and returning true lets the base class
   * schedule the rebind, and any other fieldId returns false.
   */
  private boolean onChangeIsPending(androidx.lifecycle.LiveData<java.lang.Boolean> isPending,
      int fieldId) {
    if (fieldId == com.brivotor.blackjack.BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x2, which refreshes only loadingText's visibility.
   */
  private boolean onChangeIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> isLoading,
      int fieldId) {
    if (fieldId == com.brivotor.blackjack.BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x4, which recomputes priceText's text.
   */
  private boolean onChangeProductDetails(androidx.lifecycle.LiveData<com.android.billingclient.api.SkuDetails> productDetails,
      int fieldId) {
    if (fieldId == com.brivotor.blackjack.BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
}
