package com.brivotor.blackjack.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the home screen binding. It keeps only premiumButton and termsText as fields; the other
 * views reach the constructor but are not stored.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {

  public final Button premiumButton;

  public final TextView termsText;

  protected Boolean mShowPremium;

  protected java.lang.String mTermsVersion;

  protected Boolean mPremiumExpiring;

  protected ActivityHomeBinding(Object bindingComponent, View root, int localFieldCount, TextView blackjackJoe,
      Button buttonChallengeMode, Button buttonFreePlay, Button premiumButton, Button buttonSettings,
      Button buttonStatistics, Button buttonStrategy, ConstraintLayout buttons, ConstraintLayout cards,
      TextView intro, ImageView playerCard1, ImageView playerCard2, TextView termsText) {
    super(bindingComponent, root, localFieldCount);
    this.premiumButton = premiumButton;
    this.termsText = termsText;
  }

  /**
   * Implemented by ActivityHomeBindingImpl, where each setter marks a dirty bit and schedules a
   * rebind.
   */
  public abstract void setShowPremium(Boolean showPremium);

  public abstract void setTermsVersion(java.lang.String termsVersion);

  public abstract void setPremiumExpiring(Boolean premiumExpiring);
}
