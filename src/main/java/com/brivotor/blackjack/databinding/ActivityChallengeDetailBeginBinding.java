package com.brivotor.blackjack.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brivotor.blackjack.ChallengeLevel;

/**
 * View references for one challenge level panel. mViewModel holds the ChallengeLevel last passed to
 * setViewModel.
 */
public abstract class ActivityChallengeDetailBeginBinding extends ViewDataBinding {
  public final Button buttonNext;

  public final Button buttonPrev;

  public final Button buttonStart;

  public final TextView levelDescription;

  public final TextView levelName;

  public final ImageView lockIcon;

  public final TextView mistakesText;

  public final ImageView star1Icon;

  public final ImageView star2Icon;

  public final ImageView star3Icon;

  public final TextView levelMessage;

  protected ChallengeLevel mViewModel;

  /**
   * Views are stored in the order ActivityChallengeDetailBeginBindingImpl pulls them from its bindings array.
   * Swapping two arguments of the same type still compiles but wires the wrong view.
   */
  protected ActivityChallengeDetailBeginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonList, Button buttonNext, Button buttonPrev, Button buttonStart, TextView levelDescription,
      TextView levelName, ImageView lockIcon, TextView mistakesText, ImageView star1Icon,
      ImageView star2Icon, ImageView star3Icon, TextView levelMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonNext = buttonNext;
    this.buttonPrev = buttonPrev;
    this.buttonStart = buttonStart;
    this.levelDescription = levelDescription;
    this.levelName = levelName;
    this.lockIcon = lockIcon;
    this.mistakesText = mistakesText;
    this.star1Icon = star1Icon;
    this.star2Icon = star2Icon;
    this.star3Icon = star3Icon;
    this.levelMessage = levelMessage;
  }

  /**
   * A null level is accepted and shows every field's default state.
   */
  public abstract void setViewModel(ChallengeLevel viewModel);
}
