/*
 * Declares the premium screen binding: eight views the screen's code can reach, and seven nullable
 * variables that PremiumBindingImpl turns into visibility, text and button state. Four variables
 * are plain Booleans set through their setters. The other three are LiveData that the
 * implementation observes, so their views follow later value changes without another setter call.
 */
package com.brivotor.blackjack.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

public abstract class PremiumBinding extends ViewDataBinding {

  // views
  @NonNull
  public final TextView upgradeStatusText;
  @NonNull
  public final TextView priceText;
  @NonNull
  public final TextView contentText;
  @NonNull
  public final TextView priceLabel;
  @NonNull
  public final TextView pendingText;
  @NonNull
  public final TextView loadingText;
  @NonNull
  public final Button upgradeButton;
  @NonNull
  public final TextView availabilityText;
  // variables
  @Nullable
  protected Boolean isAvailable;
  @Nullable
  protected Boolean contentVisible;
  /**
   * A new value in isPending, isLoading or productDetails reaches the views only while a lifecycle
   * owner is set on the binding. The Boolean variables change only through their setters.
   */
  @Nullable
  protected LiveData<Boolean> isPending;
  @Nullable
  protected Boolean priceVisible;
  @Nullable
  protected Boolean isUpgraded;
  @Nullable
  protected LiveData<Boolean> isLoading;
  /**
   * Holds Google Play Billing SkuDetails. PremiumBindingImpl shows its getPrice() in priceText, or
   * a waiting text while the value is null.
   */
  @Nullable
  protected LiveData<com.android.billingclient.api.SkuDetails> productDetails;

  /**
   * The views arrive already found in the inflated layout, and localFieldCount sizes the base
   * class's table of observed fields.
   */
  protected PremiumBinding(@Nullable Object dataBindingComponent, @NonNull View root,
      int localFieldCount, @NonNull TextView upgradeStatusText, @NonNull TextView premiumContent,
      @NonNull ImageView premiumContentStar, @NonNull TextView priceText,
      @NonNull TextView premiumTitle, @NonNull ConstraintLayout premiumWrapper,
      @NonNull TextView contentText, @NonNull TextView priceLabel, @NonNull TextView pendingText,
      @NonNull TextView loadingText, @NonNull Button upgradeButton,
      @NonNull TextView availabilityText) {
    super(dataBindingComponent, root, localFieldCount);
    this.upgradeStatusText = upgradeStatusText;
    this.priceText = priceText;
    this.contentText = contentText;
    this.priceLabel = priceLabel;
    this.pendingText = pendingText;
    this.loadingText = loadingText;
    this.upgradeButton = upgradeButton;
    this.availabilityText = availabilityText;
  }

  /**
   * In PremiumBindingImpl a null Boolean passed to any of these setters reads as false.
   */
  public abstract void setIsAvailable(@Nullable Boolean isAvailable);

  public abstract void setContentVisible(@Nullable Boolean contentVisible);

  public abstract void setIsPending(@Nullable LiveData<Boolean> isPending);

  public abstract void setPriceVisible(@Nullable Boolean priceVisible);

  public abstract void setIsUpgraded(@Nullable Boolean isUpgraded);

  public abstract void setIsLoading(@Nullable LiveData<Boolean> isLoading);

  public abstract void setProductDetails(@Nullable LiveData<com.android.billingclient.api.SkuDetails> productDetails);
}
