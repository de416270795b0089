/*
 * Binds three inputs onto the home screen: showPremium sets premiumButton's visibility,
 * premiumExpiring picks its label between the expiring and upgrade strings, and termsVersion is
 * formatted into termsText. Construction maps the layout into a 14-slot array, passes the slots in
 * the base constructor's order, clears tags and requests a full bind. Each setter stores its
 * value, sets a dirty bit under the lock and requests a rebind. executeBindings takes and clears
 * the bits together and updates only the views whose group, meaning the input's bit or the 0x8
 * full-refresh bit, is set.
 */
package com.brivotor.blackjack.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brivotor.blackjack.R;

/**
 * Only premiumButton, termsText and the root are touched after construction; the other eleven
 * views are collected just to fill the base constructor's parameters.
 */
public class ActivityHomeBindingImpl extends ActivityHomeBinding {

  /**
   * Views without binding expressions get fixed slots 3 to 13; by the constructor's casts, slot 0
   * is the root, and slots 1 and 2 are premiumButton and termsText.
   */
  private static final SparseIntArray viewIds = new SparseIntArray();
  static {
    viewIds.put(R.id.buttons, 3);
    viewIds.put(R.id.blackjackJoe, 4);
    viewIds.put(R.id.intro, 5);
    viewIds.put(R.id.buttonStrategy, 6);
    viewIds.put(R.id.buttonStatistics, 7);
    viewIds.put(R.id.buttonSettings, 8);
    viewIds.put(R.id.buttonChallengeMode, 9);
    viewIds.put(R.id.buttonFreePlay, 10);
    viewIds.put(R.id.cards, 11);
    viewIds.put(R.id.playerCard1, 12);
    viewIds.put(R.id.playerCard2, 13);
  }
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // dirty flag bits: 0x1 showPremium, 0x2 termsVersion, 0x4 premiumExpiring, 0x8 everything
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Fourteen slots cover indices 0 to 13.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, viewIds));
  }

  private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parameter order must match ActivityHomeBinding's constructor. Slot 1 is premiumButton and
    // slot 2 is termsText.
    super(bindingComponent, root, 0, (TextView) bindings[4], (Button) bindings[9], (Button) bindings[10],
        (Button) bindings[1], (Button) bindings[8], (Button) bindings[7], (Button) bindings[6],
        (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[11], (TextView) bindings[5],
        (ImageView) bindings[12], (ImageView) bindings[13], (TextView) bindings[2]);
    // Tags served only to locate these views during mapping and are cleared now that the views sit
    // in fields.
    this.premiumButton.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.termsText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // The first pass renders all three bound views.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      // 0x8 alone passes each group mask (0x9, 0xa and 0xc).
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @SuppressWarnings("cast")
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
  public void setTermsVersion(java.lang.String termsVersion) {
    this.mTermsVersion = termsVersion;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  @Override
  public void setPremiumExpiring(Boolean premiumExpiring) {
    this.mPremiumExpiring = premiumExpiring;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public void setShowPremium(Boolean showPremium) {
    this.mShowPremium = showPremium;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @SuppressWarnings("unchecked")
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Zero local fields were registered in the constructor, so no observable change ever triggers
    // a rebind here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Read and clear happen in one locked step; a setter called meanwhile schedules another
      // pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean showPremium = mShowPremium;
    java.lang.String termsVersion = mTermsVersion;
    Boolean premiumExpiring = mPremiumExpiring;
    java.lang.String javaLangStringFormatTermsTextAndroidStringHomeVersionTermsTermsVersion = null;
    int showPremiumViewVISIBLEViewGONE = 0;
    java.lang.String premiumButtonText = null;

    if ((dirtyFlags & 0x9L) != 0) {
            // safeUnbox turns a null showPremium into false, so an unset input hides the button.
            boolean showPremiumValue = ViewDataBinding.safeUnbox(showPremium);
            if((dirtyFlags & 0x9L) != 0) {
                if(showPremiumValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                        // premium button is shown only when showPremium is true
                        showPremiumViewVISIBLEViewGONE = (showPremiumValue) ? (View.VISIBLE) : (View.GONE);
    }
    if ((dirtyFlags & 0xaL) != 0) {
                // The home_version_terms resource is used as a format pattern, with termsVersion
                // as its only argument.
                javaLangStringFormatTermsTextAndroidStringHomeVersionTermsTermsVersion = termsText.getResources().getString(R.string.home_version_terms);
                javaLangStringFormatTermsTextAndroidStringHomeVersionTermsTermsVersion = String.format(javaLangStringFormatTermsTextAndroidStringHomeVersionTermsTermsVersion, termsVersion);
    }
    if ((dirtyFlags & 0xcL) != 0) {
                    // A null premiumExpiring unboxes to false and selects the upgrade label.
                    boolean premiumExpiringValue = ViewDataBinding.safeUnbox(premiumExpiring);
            if((dirtyFlags & 0xcL) != 0) {
                if(premiumExpiringValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                            premiumButtonText = ((premiumExpiringValue) ? (premiumButton.getResources().getString(R.string.premium_button_expiring)) : (premiumButton.getResources().getString(R.string.premium_button_upgrade)));
    }
    // The label is written under the premiumExpiring group and visibility under the showPremium
    // group, so each input changes only its own property of the button.
    if ((dirtyFlags & 0xcL) != 0) {
      TextViewBindingAdapter.setText(this.premiumButton, premiumButtonText);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      this.premiumButton.setVisibility(showPremiumViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      TextViewBindingAdapter.setText(this.termsText, javaLangStringFormatTermsTextAndroidStringHomeVersionTermsTermsVersion);
    }
  }
}
