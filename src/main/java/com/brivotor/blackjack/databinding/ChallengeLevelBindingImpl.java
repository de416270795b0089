package com.brivotor.blackjack.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brivotor.blackjack.ChallengeLevel;
import com.brivotor.blackjack.R;

/**
 * Binds one row of the level list: "number. name", the lock (gold for premium levels) while the
 * level is locked, and the three stars once it is unlocked.
 */
public class ChallengeLevelBindingImpl extends ChallengeLevelBinding {

  // views
  private final ConstraintLayout mboundView0;
  // dirty flag bits: 0x1 level (row number), 0x2 challengeLevel, 0x4 everything
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ChallengeLevelBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null));
  }

  private ChallengeLevelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the root, slot 1 the lock, slot 2 the title and slots 3 to 5 the stars.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2],
        (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5]);
    this.lockIcon.setTag(null);
    this.levelTitle.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.star1.setTag(null);
    this.star2.setTag(null);
    this.star3.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setLevel(Integer level) {
    this.level = level;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  public void setChallengeLevel(ChallengeLevel challengeLevel) {
    this.challengeLevel = challengeLevel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Integer number = this.level;
    ChallengeLevel challengeLevel = this.challengeLevel;
    String title = null;
    boolean levelGated = false;
    boolean premiumRequired = false;
    int stars = 0;

    if ((dirtyFlags & 0x7L) != 0) {
      String name = challengeLevel != null ? challengeLevel.getName() : null;
      // "3. Name"; without a number only the name, and with no level only the number.
      title = (number != null ? number + ". " : "") + (name != null ? name : "");
    }
    if ((dirtyFlags & 0x6L) != 0) {
      if (challengeLevel != null) {
        levelGated = challengeLevel.isLevelGated();
        premiumRequired = challengeLevel.isPremiumRequired();
        stars = challengeLevel.getStars();
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      TextViewBindingAdapter.setText(this.levelTitle, title);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // The lock shows while the level is locked (isLevelGated() is false), gold for premium levels.
      Drawable lock = ViewDataBinding.getDrawableFromResource(this.lockIcon,
          premiumRequired ? R.drawable.ic_lock_gold : R.drawable.ic_lock);
      this.lockIcon.setImageDrawable(lock);
      this.lockIcon.setVisibility(levelGated ? View.GONE : View.VISIBLE);
      // Stars show only while the level is unlocked; star n is filled when stars >= n.
      int starsVisibility = levelGated ? View.VISIBLE : View.GONE;
      this.star1.setImageDrawable(ViewDataBinding.getDrawableFromResource(this.star1,
          stars >= 1 ? R.drawable.ic_silver_star : R.drawable.ic_silver_star_empty));
      this.star1.setVisibility(starsVisibility);
      this.star2.setImageDrawable(ViewDataBinding.getDrawableFromResource(this.star2,
          stars >= 2 ? R.drawable.ic_silver_star : R.drawable.ic_silver_star_empty));
      this.star2.setVisibility(starsVisibility);
      this.star3.setImageDrawable(ViewDataBinding.getDrawableFromResource(this.star3,
          stars >= 3 ? R.drawable.ic_silver_star : R.drawable.ic_silver_star_empty));
      this.star3.setVisibility(starsVisibility);
    }
  }
}
