/*
 * Abstract base for the challenge result panel. A subclass passes the views to the constructor,
 * which keeps them as final fields, and implements the four setters that store the level, title,
 * mistake count and star count for its binding pass.
 */
package com.brivotor.blackjack.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brivotor.blackjack.ChallengeLevel;

/**
 * View references for the challenge result panel, plus four bound variables: view model, title,
 * mistakes and stars.
 */
public abstract class ActivityChallengeDetailCompleteBinding extends ViewDataBinding {
  public final Button buttonNext;

  public final Button buttonPrev;

  public final Button buttonStart;

  public final TextView levelName;

  public final TextView levelMistakes;

  public final ImageView icon1;

  public final ImageView icon2;

  public final ImageView icon3;

  public final TextView levelMessage;

  public final TextView levelResult;

  /**
   * Protected, so the subclass's setters can store the values here for their binding code to read.
   */
  protected ChallengeLevel mViewModel;

  protected String mTitle;

  /**
   * These are boxed Integers, so mistakes and stars stay null until set, unlike int fields.
   */
  protected Integer mMistakes;

  protected Integer mStars;

  /**
   * Views must arrive in exactly this order. Same-typed views, such as the three buttons or the
   * three icons, can be swapped by mistake and still compile, but the wrong view would then be
   * wired.
   */
  protected ActivityChallengeDetailCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonList, Button buttonNext, Button buttonPrev, Button buttonStart, TextView levelName,
      TextView levelMistakes, ImageView icon1, ImageView icon2, ImageView icon3, TextView levelMessage,
      TextView levelResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonNext = buttonNext;
    this.buttonPrev = buttonPrev;
    this.buttonStart = buttonStart;
    this.levelName = levelName;
    this.levelMistakes = levelMistakes;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.levelMessage = levelMessage;
    this.levelResult = levelResult;
  }

  public abstract void setViewModel(ChallengeLevel viewModel);

  public abstract void setMistakes(Integer mistakeCount);

  public abstract void setTitle(String title);

  public abstract void setStars(Integer starCount);
}
