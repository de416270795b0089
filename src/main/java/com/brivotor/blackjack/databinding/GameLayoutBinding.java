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

  protected GameLayoutBinding(Object bindingComponent, View root, int localFieldCount, Button button,
      Button button14, Button button15, Button button8, Button button17, Button button18,
      Button button9, Button button12, Button primaryButton, Button secondaryButton, Button button11,
      TextView titleText, TextView subtitleText, ConstraintLayout constraintLayout0, TextView textView16,
      TextView textView4, ProgressBar progressBar6, ConstraintLayout constraintLayout, TextView textView10,
      ConstraintLayout constraintLayout13, ImageView imageView7, TextView messageText, TextView scoreText,
      TextView titleText2, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3,
      ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5, ConstraintLayout constraintLayout6,
      ConstraintLayout constraintLayout7, ConstraintLayout statusLayout, ImageView newCardImage,
      ImageView card, TextView titleText3, TextView extraText0, TextView titleText4,
      TextView counterText0, TextView titleText5, ConstraintLayout constraintLayout8,
      TextView titleText6, ConstraintLayout constraintLayout1, TextView titleText7, TextView headerText,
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
