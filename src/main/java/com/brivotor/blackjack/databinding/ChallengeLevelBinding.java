/*
 * Declares the binding for the challenge_level layout. It holds the lock icon, the title and three
 * star views, plus nullable level and challengeLevel variables whose setters a concrete subclass
 * implements. inflate builds that subclass from the layout, and callers then feed it data through
 * the two setters.
 */
package com.brivotor.blackjack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brivotor.blackjack.R;
import com.brivotor.blackjack.ChallengeLevel;

public abstract class ChallengeLevelBinding extends ViewDataBinding {

  // views
  @NonNull
  public final ImageView lockIcon;
  @NonNull
  public final TextView levelTitle;
  @NonNull
  public final ImageView star1;
  @NonNull
  public final ImageView star2;
  @NonNull
  public final ImageView star3;
  // variables
  @Nullable
  protected Integer level;
  /**
   * Both variables start null and are protected so the implementing subclass can read them when it
   * binds.
   */
  @Nullable
  protected ChallengeLevel challengeLevel;

  protected ChallengeLevelBinding(@Nullable Object dataBindingComponent, @NonNull View root,
      int localFieldCount, @NonNull ImageView lockIcon, @NonNull TextView levelTitle,
      @NonNull ImageView star1, @NonNull ImageView star2, @NonNull ImageView star3) {
    super(dataBindingComponent, root, localFieldCount);
    this.lockIcon = lockIcon;
    this.levelTitle = levelTitle;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
  }


  @NonNull
  public static ChallengeLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the new tree is not added
    // to it. The default component is whatever was set through DataBindingUtil, and it may be
    // null.
    return ViewDataBinding.inflateInternal(inflater, R.layout.challenge_level,
        root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public abstract void setLevel(@Nullable Integer level);

  public abstract void setChallengeLevel(@Nullable ChallengeLevel challengeLevel);
}
