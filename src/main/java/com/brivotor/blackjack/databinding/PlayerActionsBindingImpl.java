package com.brivotor.blackjack.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivotor.blackjack.ChallengeLevel;
import com.brivotor.blackjack.R;

public class PlayerActionsBindingImpl extends PlayerActionsBinding  {

  private static final SparseIntArray sViewsWithIds;


  static {
    sViewsWithIds = new SparseIntArray();
    // Only buttonList has an id without a binding expression. It goes to slot 12 of the 13-slot
    // array.
    sViewsWithIds.put(R.id.buttonList, 12);
  }


  private final ConstraintLayout mboundView0;

  /**
   * All bits start set, so hasPendingBindings reports true until the first executeBindings clears
   * them.
   */
  private long mDirtyFlags = -1L;

  public PlayerActionsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sViewsWithIds));
  }

  private PlayerActionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the root layout, slots 1 to 11 are the bound views, and slot 12 is buttonList.
    super(bindingComponent, root, 0
        , (Button) bindings[12]
        , (Button) bindings[10], (Button) bindings[9], (Button) bindings[11], (TextView) bindings[2], (TextView) bindings[1], (ImageView) bindings[7], (TextView) bindings[8], (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (TextView) bindings[3]
        );
    this.firstButton.setTag(null);
    this.secondButton.setTag(null);
    this.thirdButton.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.lockIcon.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mistakesText.setTag(null);
    this.star1Icon.setTag(null);
    this.star2Icon.setTag(null);
    this.star3Icon.setTag(null);
    this.descriptionText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are read and cleared under the lock. A setViewModel that arrives during this pass
    // therefore marks a new pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ChallengeLevel player = mPlayer;
    java.lang.String playerLockedMessage = null;
    int playerStars = 0;
    java.lang.String playerName = null;
    int colorOfUnlockerButton = 0;
    boolean playerAttempted = false;
    java.lang.String playerStarSummaryText = null;
    boolean playerLevelGated = false;
    boolean playerNextLevelOfnamenullbooleantrueboolean = false;
    java.lang.String playerDescriptionText = null;
    boolean playerBooleanTruePremiumRequiredBooleanFalse = false;
    int playerMistakes = 0;
    com.brivotor.blackjack.ChallengeLevel playerPrevLevel = null;
    java.lang.String playerSummaryMistakesMistakesString = null;
    int colorOfNextLevelButton = 0;
    int textColorOfNextLevelButton = 0;
    android.graphics.drawable.Drawable playerLevelOneIconOfname = null;
    int visibilityOfUnlockerButton = 0;
    android.graphics.drawable.Drawable playerLevelGateIconDrawable = null;
    int playerVisibility = 0;
    android.graphics.drawable.Drawable playerLevelTwoIconOfname = null;
    int playerVisibility2 = 0;
    com.brivotor.blackjack.ChallengeLevel playerNextLevel = null;
    android.graphics.drawable.Drawable playerLevelThreeIconOfname = null;
    boolean playerPrevLevelOfnamenullbooleantrueboolean = false;
    boolean playerLevelOneBoolean1Boolean0 = false;
    boolean playerLevelThreeBoolean3Boolean0 = false;
    int colorOfPrevLevelButton = 0;
    int textColorOfPrevLevelButton = 0;
    boolean playerLevelTwoBoolean2Boolean0 = false;
    int colorLevelGatedLightGreenLightGrey = 0;

    // Bit 0x1 (new view model) or bit 0x2 (invalidateAll) causes a full recompute. With neither
    // bit set, no view is touched.
    if ((dirtyFlags & 0x3L) != 0) {



        // With a null level every value keeps its default: no stars, zero mistakes, not attempted,
        // not gated and no neighbours. Both navigation buttons are then disabled.
        if (player != null) {
          // read player.stars
          playerStars = player.getStars();
          // read player.mistakes
          playerMistakes = player.getMistakes();
          // read player.attempted
          playerAttempted = player.isAttempted();
          // read player.levelGated
          playerLevelGated = player.isLevelGated();
          // read player.descriptionText
          playerDescriptionText = player.getDescriptionText();
          // read player.name
          playerName = player.getName();
          // read player.premiumRequired
          playerBooleanTruePremiumRequiredBooleanFalse = player.isPremiumRequired();
          // read player.nextLevel
          playerNextLevel = player.getNextLevel();
          // read player.prevLevel
          playerPrevLevel = player.getPrevLevel();
        }


        // The higher bits only record which branch each condition took. Of these, only 0x80
        // (gated) and 0x40 (not gated) are read again below.
        if ((dirtyFlags & 0x3L) != 0) {
          if(playerAttempted) {
                  dirtyFlags |= 0x8L;
          }
          else {
                  dirtyFlags |= 0x4L;
          }
        }
        if((dirtyFlags & 0x3L) != 0) {
          if(playerLevelGated) {
                  dirtyFlags |= 0x20L;
                  dirtyFlags |= 0x80L;
                  dirtyFlags |= 0x200L;
                  dirtyFlags |= 0x2000L;
                  dirtyFlags |= 0x20000000L;
          }
          else {
                  dirtyFlags |= 0x10L;
                  dirtyFlags |= 0x40L;
                  dirtyFlags |= 0x100L;
                  dirtyFlags |= 0x1000L;
                  dirtyFlags |= 0x10000000L;
          }
        }
        if((dirtyFlags & 0x3L) != 0) {
          if(playerBooleanTruePremiumRequiredBooleanFalse) {
                  dirtyFlags |= 0x8000L;
          }
          else {
                  dirtyFlags |= 0x4000L;
          }
        }
      // read playerStars >= 2
      playerLevelTwoBoolean2Boolean0 = (playerStars) >= (2);
      // read playerStars >= 3
      playerLevelThreeBoolean3Boolean0 = (playerStars) >= (3);
      // read playerStars >= 1
      playerLevelOneBoolean1Boolean0 = (playerStars) >= (1);


      // read "Lowest mistakes: " + playerMistakes
      playerSummaryMistakesMistakesString = ("Lowest mistakes: ") + (playerMistakes);
      // read playerAttempted ? 0 : 8
      playerVisibility = ((playerAttempted) ? (0) : (8));

      // The third button is green with white text and enabled only while the level is gated.
      // Otherwise it is light grey with grey text and disabled.
      colorLevelGatedLightGreenLightGrey = ViewDataBinding.getColorFromResource(this.thirdButton, (playerLevelGated) ? (R.color.green) : (R.color.light_grey));
      // lock icon is hidden while the level is gated
      playerVisibility2 = ((playerLevelGated) ? (8) : (0));
      // stars are only shown while the level is gated
      visibilityOfUnlockerButton = ((playerLevelGated) ? (0) : (8));
      colorOfUnlockerButton = ((playerLevelGated) ? (ViewDataBinding.getColorFromResource(this.thirdButton, R.color.white)) : (ViewDataBinding.getColorFromResource(this.thirdButton, R.color.grey)));
      // Premium levels get the gold lock.
      playerLevelGateIconDrawable = ViewDataBinding.getDrawableFromResource(this.lockIcon, (playerBooleanTruePremiumRequiredBooleanFalse) ? (R.drawable.ic_lock_gold) : (R.drawable.ic_lock));
      // read playerNextLevel != null
      playerNextLevelOfnamenullbooleantrueboolean = (playerNextLevel) != (null);
      // read playerPrevLevel != null
      playerPrevLevelOfnamenullbooleantrueboolean = (playerPrevLevel) != (null);
      if((dirtyFlags & 0x3L) != 0) {
        if(playerLevelTwoBoolean2Boolean0) {
                  dirtyFlags |= 0x8000000L;
        }
        else {
                  dirtyFlags |= 0x4000000L;
        }
      }
        if((dirtyFlags & 0x3L) != 0) {
          if(playerLevelThreeBoolean3Boolean0) {
                    dirtyFlags |= 0x200000L;
          }
          else {
                    dirtyFlags |= 0x100000L;
          }
        }
      if((dirtyFlags & 0x3L) != 0) {
        if(playerLevelOneBoolean1Boolean0) {
                  dirtyFlags |= 0x80000L;
        }
        else {
                  dirtyFlags |= 0x40000L;
        }
      }


      if((dirtyFlags & 0x3L) != 0) {
        if(playerNextLevelOfnamenullbooleantrueboolean) {
                  dirtyFlags |= 0x20000L;
                  dirtyFlags |= 0x800000L;
        }
        else {
                  dirtyFlags |= 0x10000L;
                  dirtyFlags |= 0x400000L;
        }
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(playerPrevLevelOfnamenullbooleantrueboolean) {
                  dirtyFlags |= 0x800L;
                  dirtyFlags |= 0x2000000L;
        }
        else {
                  dirtyFlags |= 0x400L;
                  dirtyFlags |= 0x1000000L;
        }
      }
      // Example: 2 stars fills star1 and star2 and leaves star3 empty; 0 stars leaves all three
      // empty.
      playerLevelTwoIconOfname = ((playerLevelTwoBoolean2Boolean0)
              ? (ViewDataBinding.getDrawableFromResource(this.star2Icon, R.drawable.ic_silver_star))
              : (ViewDataBinding.getDrawableFromResource(this.star2Icon, R.drawable.ic_silver_star_empty)));
      playerLevelThreeIconOfname = ((playerLevelThreeBoolean3Boolean0)
              ? (ViewDataBinding.getDrawableFromResource(this.star3Icon, R.drawable.ic_silver_star))
              : (ViewDataBinding.getDrawableFromResource(this.star3Icon, R.drawable.ic_silver_star_empty)));
      playerLevelOneIconOfname = ((playerLevelOneBoolean1Boolean0)
              ? (ViewDataBinding.getDrawableFromResource(this.star1Icon, R.drawable.ic_silver_star))
              : (ViewDataBinding.getDrawableFromResource(this.star1Icon, R.drawable.ic_silver_star_empty)));
      // The first button follows nextLevel and the second follows prevLevel. Each is blue with
      // white text and enabled only when that neighbour exists.
      textColorOfNextLevelButton = ViewDataBinding.getColorFromResource(this.firstButton, (playerNextLevelOfnamenullbooleantrueboolean) ? (R.color.white) : (R.color.grey));
      colorOfNextLevelButton = ((playerNextLevelOfnamenullbooleantrueboolean)
              ? (ViewDataBinding.getColorFromResource(this.firstButton, R.color.blue))
              : (ViewDataBinding.getColorFromResource(this.firstButton, R.color.light_grey)));
      colorOfPrevLevelButton = ((playerPrevLevelOfnamenullbooleantrueboolean)
              ? (ViewDataBinding.getColorFromResource(this.secondButton, R.color.blue))
              : (ViewDataBinding.getColorFromResource(this.secondButton, R.color.light_grey)));
      textColorOfPrevLevelButton = ((playerPrevLevelOfnamenullbooleantrueboolean)
              ? (ViewDataBinding.getColorFromResource(this.secondButton, R.color.white))
              : (ViewDataBinding.getColorFromResource(this.secondButton, R.color.grey)));
    }
      // read player.getStarSummaryText()
      playerStarSummaryText = ((dirtyFlags & 0x80L) == 0)
                            ? null
                            : (((player != null) ? (player.getStarSummaryText()) : (null)));
      // read player.getLockedMessage()
      playerLockedMessage = ((dirtyFlags & 0x40L) == 0)
                            ? (null)
                            : (((player != null) ? (player.getLockedMessage()) : (null)));
      // Only one message is fetched above: the star summary when gated (0x80), or the locked
      // message otherwise (0x40). The description shows whichever one was fetched.
      if((dirtyFlags & 0x3L) != 0) {
        if(playerLevelGated) {
                  playerLockedMessage = playerStarSummaryText;
        }
      }
      else {
        // Reached only when neither 0x1 nor 0x2 is set, and the view updates below are skipped in
        // that case too.
        playerStarSummaryText = null;
        playerLockedMessage = playerStarSummaryText;
      }

    if ((dirtyFlags & 0x3L) != 0) {
      this.firstButton.setBackground(new ColorDrawable(colorOfNextLevelButton));
      this.firstButton.setTextColor(textColorOfNextLevelButton);
      this.firstButton.setEnabled(playerNextLevelOfnamenullbooleantrueboolean);
      this.secondButton.setBackground(new ColorDrawable(colorOfPrevLevelButton));
      this.secondButton.setTextColor(textColorOfPrevLevelButton);
      this.secondButton.setEnabled(playerPrevLevelOfnamenullbooleantrueboolean);
      this.thirdButton.setBackground(new ColorDrawable(colorLevelGatedLightGreenLightGrey));
      this.thirdButton.setTextColor(colorOfUnlockerButton);
      this.thirdButton.setEnabled(playerLevelGated);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, playerDescriptionText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, playerName);
      this.lockIcon.setImageDrawable(playerLevelGateIconDrawable);
      // In all three visibility values, 0 is View.VISIBLE and 8 is View.GONE.
      this.lockIcon.setVisibility(playerVisibility2);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mistakesText, playerSummaryMistakesMistakesString);
      // The mistakes line appears only once the level has been attempted.
      this.mistakesText.setVisibility(playerVisibility);
      this.star1Icon.setImageDrawable(playerLevelOneIconOfname);
      this.star1Icon.setVisibility(visibilityOfUnlockerButton);
      this.star2Icon.setImageDrawable(playerLevelTwoIconOfname);
      this.star2Icon.setVisibility(visibilityOfUnlockerButton);
      this.star3Icon.setImageDrawable(playerLevelThreeIconOfname);
      this.star3Icon.setVisibility(visibilityOfUnlockerButton);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, playerLockedMessage);
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
        return false;
    }
  }

  public void invalidateAll() {
    synchronized(this) {
        // Replaces the flags instead of adding to them; bit 0x2 alone is enough to force a full
        // recompute.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponentLayoutId) {
    // No observable fields are tracked, so a field change never triggers a rebind.
    return false;
  }

  @Override
  public void setViewModel(ChallengeLevel Player) {
    // Bit 0x1 is set under the lock before the rebind request, so the pass that runs picks up this
    // level.
    this.mPlayer = Player;
    synchronized(this) {
            mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

}
