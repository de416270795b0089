package com.brivotor.blackjack.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brivotor.blackjack.ChallengeLevel;

/**
 * View references for a hand info panel, plus four bound variables: view model, title, minimum and
 * maximum value.
 */
public abstract class ActivityChallengeDetailCompleteBinding extends ViewDataBinding {
  public final Button firstButton;

  public final Button secondButton;

  public final Button thirdButton;

  public final TextView titleText;

  public final TextView subtitleText;

  public final ImageView icon1;

  public final ImageView icon2;

  public final ImageView icon3;

  public final TextView valueText;

  public final TextView countText;

  protected ChallengeLevel mViewModel;

  protected String mTitle;

  /**
   * These are boxed Integers, so min and max stay null until set, unlike int fields.
   */
  protected Integer mMinValue;

  protected Integer mMaxValue;

  /**
   * Arguments are stored in the order given. Two views of the same type swapped here still compile
   * but end up on the wrong widget.
   */
  protected ActivityChallengeDetailCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonList, Button firstButton, Button secondButton, Button thirdButton, TextView titleText,
      TextView subtitleText, ImageView icon1, ImageView icon2, ImageView icon3, TextView valueText,
      TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.valueText = valueText;
    this.countText = countText;
  }

  public abstract void setViewModel(ChallengeLevel viewModel);

  /**
   * Min and max are set independently, so nothing here keeps min at or below max.
   */
  public abstract void setMinValue(Integer minValue);

  public abstract void setTitle(String title);

  public abstract void setMaxValue(Integer maxValue);
}
