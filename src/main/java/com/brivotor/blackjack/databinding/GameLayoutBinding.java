/*
 * Holds the game screen's view references and binding inputs for a concrete binding to fill. The
 * constructor receives every view of the layout in a fixed parameter order but keeps nine as
 * public final fields: the count toggle and reset buttons, the count, breakdown, premium, upgrade
 * and timer texts, and the root layout. The inputs are protected fields, either plain Boolean and
 * String values or LiveData holders for the counts and show flags. Callers supply them through the
 * abstract setters.
 */
package com.brivotor.blackjack.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

public abstract class GameLayoutBinding extends ViewDataBinding {

  public final Button toggleCountButton;

  public final TextView upgradeMessageText;

  public final Button resetCountButton;

  public final TextView runningCountText;

  public final TextView cardBreakdownText;

  public final TextView premiumExpiringText;

  public final ConstraintLayout rootLayout;

  public final TextView timerText;

  public final TextView trueCountText;

  /**
   * Inputs are protected so a concrete binding can read them when it applies values. LiveData
   * inputs can emit new values after being set, while the plain ones hold whatever was last
   * assigned.
   */
  protected Boolean mShowUpgradeMessage;

  protected LiveData<Boolean> mShowCardCount;

  protected LiveData<String> mRunningCount;

  protected java.lang.String mUpgradeMessage;

  protected Boolean mPremiumExpiring;

  protected LiveData<String> mCardBreakdown;

  protected java.lang.String mTimeLeft;

  protected LiveData<String> mTrueCount;

  protected LiveData<Boolean> mShowTrueCount;

  protected GameLayoutBinding(Object bindingComponent, View root, int localFieldCount, Button button1,
      Button button2, Button button3, Button button4, Button buttonCount1, Button buttonCount2,
      Button buttonCount3, Button buttonCount4, Button toggleCountButton, Button resetCountButton, Button buttonSurrender,
      TextView runningCountText, TextView cardBreakdownText, ConstraintLayout cardCountWrapper, TextView challengeCurrentRound,
      TextView challengeMistakes, ProgressBar challengeProgress, ConstraintLayout challengeWrapper, TextView correctText,
      ConstraintLayout correctWrapper, ImageView dealerCard, TextView premiumExpiringText, TextView upgradeMessageText,
      TextView hintButton, ConstraintLayout layoutButtons, ConstraintLayout layoutButtonsCount,
      ConstraintLayout layoutDealerCards, ConstraintLayout layoutDealerTitle, ConstraintLayout layoutPlayerCards,
      ConstraintLayout layoutPlayerTitle, ConstraintLayout rootLayout, ImageView playerCard1,
      ImageView playerCard2, TextView playerTotal, TextView previousResult, TextView previousResultCount,
      TextView shuffleLink, TextView shuffleText, ConstraintLayout shuffleWrapper,
      TextView skipText, ConstraintLayout skipWrapper, TextView textDealer, TextView textPlayer,
      TextView timerText, TextView trueCountText) {
    // localFieldCount goes to ViewDataBinding, which sizes its slots for observed inputs from it.
    super(bindingComponent, root, localFieldCount);
    // Only these nine views are kept; the other parameters, such as the answer buttons and card
    // images, are not stored.
    this.toggleCountButton = toggleCountButton;
    this.resetCountButton = resetCountButton;
    this.runningCountText = runningCountText;
    this.cardBreakdownText = cardBreakdownText;
    this.premiumExpiringText = premiumExpiringText;
    this.upgradeMessageText = upgradeMessageText;
    this.rootLayout = rootLayout;
    this.timerText = timerText;
    this.trueCountText = trueCountText;
  }

  public abstract void setShowUpgradeMessage(Boolean showUpgradeMessage);

  /**
   * Whether the count is shown: switches the running count, card breakdown and reset button
   * between visible and invisible, and the toggle button between its show and hide labels.
   */
  public abstract void setShowCardCount(LiveData<Boolean> showCardCount);

  /**
   * The running count, card breakdown and true count arrive as LiveData<String>, so the shown text
   * is whatever the holder emits.
   */
  public abstract void setRunningCount(LiveData<String> runningCount);

  public abstract void setUpgradeMessage(java.lang.String upgradeMessage);

  public abstract void setPremiumExpiring(Boolean premiumExpiring);

  public abstract void setCardBreakdown(LiveData<String> cardBreakdown);

  public abstract void setTimeLeft(java.lang.String timeLeft);

  public abstract void setTrueCount(LiveData<String> trueCount);

  public abstract void setShowTrueCount(LiveData<Boolean> showTrueCount);
}
