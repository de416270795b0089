/*
 * Binds a ChallengeLevel and three plain inputs onto the challenge detail screen. Construction
 * maps the layout into a 12-slot array, hands the slots to the base constructor, clears tags and
 * requests a full bind. Each setter stores its value, sets its dirty bit under the object's lock
 * and requests a rebind. executeBindings later takes and clears all bits in one locked step, then
 * derives colours, drawables and strings only for the dirty groups and writes just those views.
 * The viewModel group reads the current, next and previous levels, so each button's state depends
 * on a different level.
 */
package com.brivotor.blackjack.databinding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brivotor.blackjack.ChallengeLevel;
import com.brivotor.blackjack.R;

/**
 * Binds one ChallengeLevel plus three plain inputs (mistakeCount, starCount, title) onto the challenge
 * screen's buttons, star icons and texts. Each setter marks a dirty bit, and executeBindings only
 * touches the views whose inputs changed.
 */
public class ActivityChallengeDetailCompleteBindingImpl extends ActivityChallengeDetailCompleteBinding {

  /**
   * Gives buttonList, a view with no binding expression, the fixed slot 11 so mapBindings still
   * collects it for the base constructor; the other slots come from the layout's bound views.
   */
  private static final SparseIntArray viewIds = new SparseIntArray();
  static {
    viewIds.put(R.id.buttonList, 11);
  }

  /**
   * Root layout taken from slot 0; it is used only to clear its tag.
   */
  private final ConstraintLayout rootLayout;

  public ActivityChallengeDetailCompleteBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Twelve slots cover indices 0 to 11, the highest being buttonList's 11 from viewIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, viewIds));
  }

  private ActivityChallengeDetailCompleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot-to-parameter order must match ActivityChallengeDetailCompleteBinding's constructor. A mismatch fails with
    // ClassCastException or binds the wrong view.
    super(bindingComponent, root, 0, (Button) bindings[11], (Button) bindings[9], (Button) bindings[8],
        (Button) bindings[10], (TextView) bindings[1], (TextView) bindings[7], (ImageView) bindings[4],
        (ImageView) bindings[5], (ImageView) bindings[6], (TextView) bindings[3], (TextView) bindings[2]);
    // Bound views carried tags only so mapBindings could find them; once the views sit in fields,
    // those tags are cleared.
    this.buttonNext.setTag(null);
    this.buttonPrev.setTag(null);
    this.buttonStart.setTag(null);
    this.levelName.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.levelMistakes.setTag(null);
    this.icon1.setTag(null);
    this.icon2.setTag(null);
    this.icon3.setTag(null);
    this.levelMessage.setTag(null);
    this.levelResult.setTag(null);
    // Registers this binding on the root view, so a binding lookup from that view returns this
    // instance.
    root.setTag(R.id.dataBinding, this);
    // No setter has run yet, so the first pass must render every view.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs: 0x10 alone passes every group mask (0x11, 0x12, 0x14, 0x18), so
      // all groups rebind.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @SuppressWarnings("cast")
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including the full-refresh 0x10, means executeBindings still has work.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(ChallengeLevel viewModel) {
    // Every setter follows the same order: store, mark its bit under the lock, notify listeners
    // with its property id, then request a rebind; several calls before the pass collapse into
    // one, since the bit is only OR-ed again.
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  public void setMistakes(Integer mistakeCount) {
    this.mMistakes = mistakeCount;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  public void setTitle(String title) {
    this.mTitle = title;
    synchronized(this) {
      // Title uses bit 0x8 and stars use 0x4, so the bits don't follow setter order; the masks in
      // executeBindings depend on these exact values.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setStars(Integer starCount) {
    this.mStars = starCount;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @SuppressWarnings("unchecked")
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The base was given zero local fields, so no observable input is watched and this path never
    // causes a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are read and cleared together; a setter that runs during binding sets a fresh bit and
    // gets its own later pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ChallengeLevel viewModel = this.mViewModel;
    Integer mistakeCount = this.mMistakes;
    Integer starCount = this.mStars;
    String title = this.mTitle;
    // Non-zero when the viewModel changed or on a full refresh.
    long viewModelDirty = dirtyFlags & 0x11L;
    String starSummaryText;
    boolean prevLevelGated;
    int buttonNextBackground;
    int buttonNextTextColor;
    int buttonPrevTextColor;
    int buttonPrevBackground;
    boolean levelGated;
    String name;
    boolean nextLevelGated;

    if (viewModelDirty != 0) {
      ChallengeLevel nextLevel;
      ChallengeLevel prevLevel;
      // With a null viewModel every text is null and every gate false, so all three buttons end up
      // disabled and both arrow buttons grey.
      if (viewModel != null) {
        starSummaryText = viewModel.getStarSummaryText();
        levelGated = viewModel.isLevelGated();
        name = viewModel.getName();
        nextLevel = viewModel.getNextLevel();
        prevLevel = viewModel.getPrevLevel();
      }
      else {
        prevLevel = null;
        starSummaryText = null;
        levelGated = false;
        name = null;
        nextLevel = null;
      }
      // A null neighbour counts as not gated. For example, when getPrevLevel returns null,
      // buttonPrev gets a light_grey background, grey text and is disabled.
      if (nextLevel != null) {
        nextLevelGated = nextLevel.isLevelGated();
      }
      else {
        nextLevelGated = false;
      }
      if (viewModelDirty != 0) {
        if (nextLevelGated) {
          dirtyFlags |= 0x40L;
          dirtyFlags |= 0x4000L;
        }
        else {
          dirtyFlags |= 0x20L;
          dirtyFlags |= 0x2000L;
        }
      }
      if (prevLevel != null) {
        prevLevelGated = prevLevel.isLevelGated();
      }
      else {
        prevLevelGated = false;
      }
      if ((dirtyFlags & 0x11L) != 0) {
        if (prevLevelGated) {
          dirtyFlags |= 0x400L;
          dirtyFlags |= 0x100000L;
        }
        else {
          dirtyFlags |= 0x200L;
          dirtyFlags |= 0x80000L;
        }
      }
      // A gated level gives a blue background with white text; otherwise light_grey with grey
      // text. Colours are resolved from each button's own resources.
      buttonNextBackground = nextLevelGated ? ViewDataBinding.getColorFromResource(buttonNext, R.color.blue) : ViewDataBinding.getColorFromResource(buttonNext, R.color.light_grey);
      buttonNextTextColor = nextLevelGated ? ViewDataBinding.getColorFromResource(buttonNext, R.color.white) : ViewDataBinding.getColorFromResource(buttonNext, R.color.grey);
      buttonPrevTextColor = prevLevelGated ? ViewDataBinding.getColorFromResource(buttonPrev, R.color.white) : ViewDataBinding.getColorFromResource(buttonPrev, R.color.grey);
      buttonPrevBackground = prevLevelGated ? ViewDataBinding.getColorFromResource(buttonPrev, R.color.blue) : ViewDataBinding.getColorFromResource(buttonPrev, R.color.light_grey);
    }
    else {
      // Placeholders only: the views that use them are written solely under mask 0x11, which is
      // false in this branch.
      prevLevelGated = false;
      buttonPrevTextColor = 0;
      buttonNextTextColor = 0;
      buttonPrevBackground = 0;
      levelGated = false;
      buttonNextBackground = 0;
      name = null;
      starSummaryText = null;
      nextLevelGated = false;
    }
    String levelMistakesAndroidStringChallengeMistakes;
    if ((dirtyFlags & 0x12L) != 0) {
      // This is string concatenation. A mistakeCount of 3 gives "<challenge_mistakes>: 3", and a null
      // mistakeCount gives "...: null".
      levelMistakesAndroidStringChallengeMistakes = levelMistakes.getResources().getString(R.string.challenge_mistakes) + ": " + mistakeCount;
    }
    else {
      levelMistakesAndroidStringChallengeMistakes = null;
    }
    // Non-zero when starCount changed or on a full refresh.
    long starsDirty = dirtyFlags & 0x14L;
    Drawable icon2Drawable;
    Drawable icon1Drawable;
    int levelMessageVisibility;
    Drawable icon3Drawable;
    if (starsDirty != 0) {
      // A null starCount counts as zero stars. Icon n is filled when stars >= n. For example, 2
      // fills icons 1 and 2 and leaves icon 3 empty, 5 fills all three, and a negative value
      // leaves all empty.
      int stars = starCount == null ? 0 : starCount;
      boolean twoStars = stars >= 2;
      boolean oneStar = stars >= 1;
      boolean threeStars = stars >= 3;
      if (starsDirty != 0) {
        dirtyFlags |= twoStars ? 0x1000L : 0x800L;
      }
      if ((dirtyFlags & 0x14L) != 0) {
        dirtyFlags |= oneStar ? 0x10000L : 0x8000L;
      }
      if ((dirtyFlags & 0x14L) != 0) {
        if (threeStars) {
          dirtyFlags |= 0x100L;
          dirtyFlags |= 0x40000L;
        }
        else {
          dirtyFlags |= 0x80L;
          dirtyFlags |= 0x20000L;
        }
      }
      icon2Drawable = twoStars ? ViewDataBinding.getDrawableFromResource(icon2, R.drawable.ic_silver_star) : ViewDataBinding.getDrawableFromResource(icon2, R.drawable.ic_silver_star_empty);
      icon1Drawable = oneStar ? ViewDataBinding.getDrawableFromResource(icon1, R.drawable.ic_silver_star) : ViewDataBinding.getDrawableFromResource(icon1, R.drawable.ic_silver_star_empty);
      // the star summary is hidden once all three stars are earned
      levelMessageVisibility = threeStars ? View.GONE : View.VISIBLE;
      icon3Drawable = ViewDataBinding.getDrawableFromResource(icon3, threeStars ? R.drawable.ic_silver_star : R.drawable.ic_silver_star_empty);
    }
    else {
      icon3Drawable = null;
      icon2Drawable = null;
      levelMessageVisibility = 0;
      icon1Drawable = null;
    }
    // Title group: its own bit 0x8 or a full refresh.
    long titleDirty = dirtyFlags & 0x18L;
    if ((dirtyFlags & 0x11L) != 0) {
      // A new ColorDrawable replaces the background on every viewModel rebind.
      this.buttonNext.setBackground(new ColorDrawable(buttonNextBackground));
      this.buttonNext.setTextColor(buttonNextTextColor);
      // buttonNext follows the next level, buttonPrev the previous one, and buttonStart the
      // current one.
      this.buttonNext.setEnabled(nextLevelGated);
      buttonPrev.setBackground(new ColorDrawable(buttonPrevBackground));
      buttonPrev.setTextColor(buttonPrevTextColor);
      buttonPrev.setEnabled(prevLevelGated);
      buttonStart.setEnabled(levelGated);
      TextViewBindingAdapter.setText(levelName, name);
      // levelMessage takes its text from the viewModel group but its visibility from the stars
      // group below, so a change to stars alone can hide or show text that an earlier pass set.
      TextViewBindingAdapter.setText(levelMessage, starSummaryText);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      TextViewBindingAdapter.setText(levelMistakes, levelMistakesAndroidStringChallengeMistakes);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      // The three icons and levelMessage's visibility are all derived from one starCount value in
      // the same pass, so they change together.
      this.icon1.setImageDrawable(icon1Drawable);
      icon2.setImageDrawable(icon2Drawable);
      this.icon3.setImageDrawable(icon3Drawable);
      levelMessage.setVisibility(levelMessageVisibility);
    }
    if (titleDirty != 0) {
      // The title input goes to levelResult, not levelName, which shows the level name.
      TextViewBindingAdapter.setText(levelResult, title);
    }
  }
  // dirty flag bits: 0x1 viewModel, 0x2 mistakeCount, 0x4 starCount, 0x8 title, 0x10 everything
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
