/*
 * Fills one challenge level panel from a ChallengeLevel. setViewModel stores the level, sets dirty
 * bit 0x1 and requests a rebind. The constructor's invalidateAll sets 0x2 for the first pass.
 * executeBindings takes and clears the flags under the lock, reads the level once, and derives
 * colours, drawables, visibilities and texts. It writes them to the views only when 0x1 or 0x2 was
 * set. The other bits are set during the pass to record which branch each condition took; of
 * these, only 0x40 and 0x80 are read back, to choose which message is fetched.
 */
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

public class ActivityChallengeDetailBeginBindingImpl extends ActivityChallengeDetailBeginBinding  {

  /**
   * Maps the buttonList id to slot 12 of the 13-slot bindings array that mapBindings fills in the
   * constructor.
   */
  private static final SparseIntArray sViewsWithIds;


  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.buttonList, 12);
  }


  private final ConstraintLayout mboundView0;

  /**
   * Starting at -1 sets every bit, so hasPendingBindings reports true until the constructor's
   * invalidateAll replaces it with 0x2.
   */
  private long mDirtyFlags = -1L;

  public ActivityChallengeDetailBeginBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 13 slots, indices 0 to 12. Slot 0 is the root ConstraintLayout and slot 12 is buttonList.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sViewsWithIds));
  }

  private ActivityChallengeDetailBeginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order is: 1 levelName, 2 levelDescription, 3 levelMessage, 4 to 6 the stars, 7
    // lockIcon, 8 mistakesText, 9 buttonPrev, 10 buttonNext, 11 buttonStart. The 0 local fields
    // agree with onFieldChange, which observes nothing.
    super(bindingComponent, root, 0
        , (Button) bindings[12]
        , (Button) bindings[10], (Button) bindings[9], (Button) bindings[11], (TextView) bindings[2], (TextView) bindings[1], (ImageView) bindings[7], (TextView) bindings[8], (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (TextView) bindings[3]
        );
    this.buttonNext.setTag(null);
    this.buttonPrev.setTag(null);
    this.buttonStart.setTag(null);
    this.levelDescription.setTag(null);
    this.levelName.setTag(null);
    this.lockIcon.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mistakesText.setTag(null);
    this.star1Icon.setTag(null);
    this.star2Icon.setTag(null);
    this.star3Icon.setTag(null);
    this.levelMessage.setTag(null);
    // Stores this binding on the root view under R.id.dataBinding, so it can be looked up from the
    // view.
    root.setTag(R.id.dataBinding, this);
    // Sets 0x2 and schedules a pass, so the views are filled even before any view model is set.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags under the lock means a setViewModel call during the pass sets
    // a fresh bit for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ChallengeLevel level = mViewModel;
    java.lang.String lockedMessage = null;
    int stars = 0;
    java.lang.String name = null;
    int textColorOfStartButton = 0;
    boolean attempted = false;
    java.lang.String starSummaryText = null;
    boolean levelGated = false;
    boolean hasNextLevel = false;
    java.lang.String description = null;
    boolean premiumRequired = false;
    int mistakes = 0;
    com.brivotor.blackjack.ChallengeLevel prevLevel = null;
    java.lang.String mistakesSummary = null;
    int colorOfNextLevelButton = 0;
    int textColorOfNextLevelButton = 0;
    android.graphics.drawable.Drawable star1Drawable = null;
    int starsVisibility = 0;
    android.graphics.drawable.Drawable lockDrawable = null;
    int mistakesVisibility = 0;
    android.graphics.drawable.Drawable star2Drawable = null;
    int lockVisibility = 0;
    com.brivotor.blackjack.ChallengeLevel nextLevel = null;
    android.graphics.drawable.Drawable star3Drawable = null;
    boolean hasPrevLevel = false;
    boolean oneStar = false;
    boolean threeStars = false;
    int colorOfPrevLevelButton = 0;
    int textColorOfPrevLevelButton = 0;
    boolean twoStars = false;
    int colorOfStartButton = 0;

    // 0x3 covers both causes of a full refresh: a new view model (0x1) or invalidateAll (0x2).
    if ((dirtyFlags & 0x3L) != 0) {



        // With a null level every value keeps its default. Stars 0 leave all three stars empty,
        // and an unattempted level hides the mistakes text. An ungated level shows the lock and
        // greys out and disables the start button. Missing neighbours disable both navigation
        // buttons.
        if (level != null) {
          // read level.stars
          stars = level.getStars();
          // read level.mistakes
          mistakes = level.getMistakes();
          // read level.attempted
          attempted = level.isAttempted();
          // read level.levelGated
          levelGated = level.isLevelGated();
          // read level.descriptionText
          description = level.getDescriptionText();
          // read level.name
          name = level.getName();
          // read level.premiumRequired
          premiumRequired = level.isPremiumRequired();
          // read level.nextLevel
          nextLevel = level.getNextLevel();
          // read level.prevLevel
          prevLevel = level.getPrevLevel();
        }


        if ((dirtyFlags & 0x3L) != 0) {
          if(attempted) {
                  dirtyFlags |= 0x8L;
          }
          else {
                  dirtyFlags |= 0x4L;
          }
        }
        if((dirtyFlags & 0x3L) != 0) {
          // Of these bits, only 0x80 (gated) and 0x40 (not gated) are checked later; they decide
          // which message text is fetched.
          if(levelGated) {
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
          if(premiumRequired) {
                  dirtyFlags |= 0x8000L;
          }
          else {
                  dirtyFlags |= 0x4000L;
          }
        }
      // read stars >= 2
      twoStars = (stars) >= (2);
      // read stars >= 3
      threeStars = (stars) >= (3);
      // read stars >= 1
      oneStar = (stars) >= (1);


      // read "Lowest mistakes: " + mistakes
      mistakesSummary = ("Lowest mistakes: ") + (mistakes);
      // read attempted ? View.VISIBLE : View.GONE
      mistakesVisibility = ((attempted) ? (View.VISIBLE) : (View.GONE));

      // The start button is green with white text and enabled only while the level is gated.
      // Otherwise it is light grey with grey text and disabled.
      colorOfStartButton = ViewDataBinding.getColorFromResource(this.buttonStart, (levelGated) ? (R.color.green) : (R.color.light_grey));
      // lock icon is hidden while the level is gated
      lockVisibility = ((levelGated) ? (View.GONE) : (View.VISIBLE));
      // stars are only shown while the level is gated
      starsVisibility = ((levelGated) ? (View.VISIBLE) : (View.GONE));
      textColorOfStartButton = ((levelGated) ? (ViewDataBinding.getColorFromResource(this.buttonStart, R.color.white)) : (ViewDataBinding.getColorFromResource(this.buttonStart, R.color.grey)));
      // A premium level gets the gold lock, any other the plain lock. The drawable is set even
      // when the icon is hidden for a gated level.
      lockDrawable = ViewDataBinding.getDrawableFromResource(this.lockIcon, (premiumRequired) ? (R.drawable.ic_lock_gold) : (R.drawable.ic_lock));
      // read nextLevel != null
      hasNextLevel = (nextLevel) != (null);
      // read prevLevel != null
      hasPrevLevel = (prevLevel) != (null);
      if((dirtyFlags & 0x3L) != 0) {
        if(twoStars) {
                  dirtyFlags |= 0x8000000L;
        }
        else {
                  dirtyFlags |= 0x4000000L;
        }
      }
        if((dirtyFlags & 0x3L) != 0) {
          if(threeStars) {
                    dirtyFlags |= 0x200000L;
          }
          else {
                    dirtyFlags |= 0x100000L;
          }
        }
      if((dirtyFlags & 0x3L) != 0) {
        if(oneStar) {
                  dirtyFlags |= 0x80000L;
        }
        else {
                  dirtyFlags |= 0x40000L;
        }
      }


      if((dirtyFlags & 0x3L) != 0) {
        if(hasNextLevel) {
                  dirtyFlags |= 0x20000L;
                  dirtyFlags |= 0x800000L;
        }
        else {
                  dirtyFlags |= 0x10000L;
                  dirtyFlags |= 0x400000L;
        }
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(hasPrevLevel) {
                  dirtyFlags |= 0x800L;
                  dirtyFlags |= 0x2000000L;
        }
        else {
                  dirtyFlags |= 0x400L;
                  dirtyFlags |= 0x1000000L;
        }
      }
      // Example: stars = 2 makes oneStar and twoStars true and threeStars false, so stars 1 and 2
      // are filled and star 3 is empty. Any value of 3 or more fills all three, and 0 or less
      // leaves all empty.
      star2Drawable = ((twoStars)
              ? (ViewDataBinding.getDrawableFromResource(this.star2Icon, R.drawable.ic_silver_star))
              : (ViewDataBinding.getDrawableFromResource(this.star2Icon, R.drawable.ic_silver_star_empty)));
      star3Drawable = ((threeStars)
              ? (ViewDataBinding.getDrawableFromResource(this.star3Icon, R.drawable.ic_silver_star))
              : (ViewDataBinding.getDrawableFromResource(this.star3Icon, R.drawable.ic_silver_star_empty)));
      star1Drawable = ((oneStar)
              ? (ViewDataBinding.getDrawableFromResource(this.star1Icon, R.drawable.ic_silver_star))
              : (ViewDataBinding.getDrawableFromResource(this.star1Icon, R.drawable.ic_silver_star_empty)));
      // The next button follows nextLevel and the previous button prevLevel. Each is blue with
      // white text and enabled only when that neighbour exists.
      textColorOfNextLevelButton = ViewDataBinding.getColorFromResource(this.buttonNext, (hasNextLevel) ? (R.color.white) : (R.color.grey));
      // Next is blue only when nextLevel exists, and light grey otherwise.
      colorOfNextLevelButton = ((hasNextLevel)
              ? (ViewDataBinding.getColorFromResource(this.buttonNext, R.color.blue))
              : (ViewDataBinding.getColorFromResource(this.buttonNext, R.color.light_grey)));
      colorOfPrevLevelButton = ((hasPrevLevel)
              ? (ViewDataBinding.getColorFromResource(this.buttonPrev, R.color.blue))
              : (ViewDataBinding.getColorFromResource(this.buttonPrev, R.color.light_grey)));
      textColorOfPrevLevelButton = ((hasPrevLevel)
              ? (ViewDataBinding.getColorFromResource(this.buttonPrev, R.color.white))
              : (ViewDataBinding.getColorFromResource(this.buttonPrev, R.color.grey)));
    }
      // read level.getStarSummaryText()
      starSummaryText = ((dirtyFlags & 0x80L) == 0)
                            ? null
                            : (((level != null) ? (level.getStarSummaryText()) : (null)));
      // read level.getLockedMessage()
      lockedMessage = ((dirtyFlags & 0x40L) == 0)
                            ? (null)
                            : (((level != null) ? (level.getLockedMessage()) : (null)));
      // Only one message is fetched above: the star summary when gated (0x80), or the locked
      // message otherwise (0x40). The level message shows whichever one was fetched.
      if((dirtyFlags & 0x3L) != 0) {
        if(levelGated) {
                  lockedMessage = starSummaryText;
        }
      }
      else {
        // When neither 0x1 nor 0x2 is set, both texts are cleared. The view writes below need the
        // same bits, so nothing reaches the views on such a pass.
        starSummaryText = null;
        lockedMessage = starSummaryText;
      }

    // All view writes sit under one check, so a pass triggered only by other bits leaves the views
    // untouched.
    if ((dirtyFlags & 0x3L) != 0) {
      // Each pass replaces the whole background with a new flat ColorDrawable.
      this.buttonNext.setBackground(new ColorDrawable(colorOfNextLevelButton));
      this.buttonNext.setTextColor(textColorOfNextLevelButton);
      // The enabled state follows the same hasNextLevel that chose the colours, so colour and
      // clickability stay in step.
      this.buttonNext.setEnabled(hasNextLevel);
      this.buttonPrev.setBackground(new ColorDrawable(colorOfPrevLevelButton));
      this.buttonPrev.setTextColor(textColorOfPrevLevelButton);
      this.buttonPrev.setEnabled(hasPrevLevel);
      this.buttonStart.setBackground(new ColorDrawable(colorOfStartButton));
      this.buttonStart.setTextColor(textColorOfStartButton);
      this.buttonStart.setEnabled(levelGated);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelDescription, description);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelName, name);
      this.lockIcon.setImageDrawable(lockDrawable);
      this.lockIcon.setVisibility(lockVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mistakesText, mistakesSummary);
      this.mistakesText.setVisibility(mistakesVisibility);
      this.star1Icon.setImageDrawable(star1Drawable);
      // One starsVisibility value is shared by all three stars, so they always show or hide
      // together.
      this.star1Icon.setVisibility(starsVisibility);
      this.star2Icon.setImageDrawable(star2Drawable);
      this.star2Icon.setVisibility(starsVisibility);
      this.star3Icon.setImageDrawable(star3Drawable);
      this.star3Icon.setVisibility(starsVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelMessage, lockedMessage);
    }
  }
  /**
   * True while any dirty bit is left, including the all-ones starting value before the constructor
   * runs invalidateAll.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
        return false;
    }
  }

  /**
   * Assigns rather than ORs, so a pending 0x1 is dropped. No update is lost, because 0x2 alone
   * passes the 0x3 test and refreshes every view.
   */
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
  /**
   * No observable fields are registered (0 local fields), so no field change ever triggers a
   * rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setViewModel(ChallengeLevel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
            mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(18);
    // requestRebind schedules executeBindings instead of running it here, so the views update on a
    // later pass, not during this call.
    super.requestRebind();
  }

}
