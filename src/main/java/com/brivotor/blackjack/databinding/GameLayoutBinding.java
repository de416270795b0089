package com.brivotor.blackjack.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

/**
 * Base for the game layout binding. Only nine of the constructor's views are kept as public
 * fields. Binding inputs live in the protected fields that the setters below fill.
 */
public abstract class GameLayoutBinding extends ViewDataBinding {

  public final Button primaryButton;

  public final TextView scoreText;

  public final Button secondaryButton;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView messageText;

  public final ConstraintLayout statusLayout;

  public final TextView counterText;

  public final TextView extraText;

  protected Boolean mSecondaryVisible;

  /**
   * LiveData inputs hold a source whose value can change after it is set. The plain Boolean and
   * String inputs hold a single value.
   */
  protected LiveData<Boolean> mSecondaryEnabled;

  protected LiveData<String> mTitleLiveData;

  protected java.lang.String mFooterText;

  protected Boolean mPrimaryVisible;

  protected LiveData<String> mSubtitleLiveData;

  protected java.lang.String mHeaderText;

  protected LiveData<String> mMessageLiveData;

  protected LiveData<Boolean> mPrimaryEnabled;

  protected GameLayoutBinding(Object bindingComponent, View root, int localFieldCount, Button button1,
      Button button2, Button button3, Button button4, Button buttonCount1, Button buttonCount2,
      Button buttonCount3, Button buttonCount4, Button primaryButton, Button secondaryButton, Button buttonSurrender,
      TextView titleText, TextView subtitleText, ConstraintLayout cardCountWrapper, TextView challengeCurrentRound,
      TextView challengeMistakes, ProgressBar challengeProgress, ConstraintLayout challengeWrapper, TextView correctText,
      ConstraintLayout correctWrapper, ImageView dealerCard, TextView messageText, TextView scoreText,
      TextView hintButton, ConstraintLayout layoutButtons, ConstraintLayout layoutButtonsCount,
      ConstraintLayout layoutDealerCards, ConstraintLayout layoutDealerTitle, ConstraintLayout layoutPlayerCards,
      ConstraintLayout layoutPlayerTitle, ConstraintLayout statusLayout, ImageView playerCard1,
      ImageView playerCard2, TextView playerTotal, TextView previousResult, TextView previousResultCount,
      TextView shuffleLink, TextView shuffleText, ConstraintLayout shuffleWrapper,
      TextView skipText, ConstraintLayout skipWrapper, TextView textDealer, TextView textPlayer,
      TextView counterText, TextView extraText) {
    // localFieldCount is passed unchanged to ViewDataBinding.
    super(bindingComponent, root, localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.messageText = messageText;
    this.scoreText = scoreText;
    this.statusLayout = statusLayout;
    this.counterText = counterText;
    this.extraText = extraText;
  }

  public abstract void setSecondaryVisible(Boolean secondaryVisible);

  /**
   * The enabled-state setters end in LiveData, while their fields are named mSecondaryEnabled and
   * mPrimaryEnabled.
   */
  public abstract void setSecondaryEnabledLiveData(LiveData<Boolean> secondaryEnabled);

  public abstract void setTitleLiveData(LiveData<String> titleLiveData);

  public abstract void setFooterText(java.lang.String footerText);

  public abstract void setPrimaryVisible(Boolean primaryVisible);

  public abstract void setSubtitleLiveData(LiveData<String> subtitleLiveData);

  public abstract void setHeaderText(java.lang.String headerText);

  public abstract void setMessageLiveData(LiveData<String> messageLiveData);

  public abstract void setPrimaryEnabledLiveData(LiveData<Boolean> primaryEnabled);
}
