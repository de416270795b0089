/*
 * Keeps the game screen's card-count, true-count, timer, premium-expiry and upgrade-message views
 * in step with nine variables, five of them LiveData. Setters and LiveData change handlers only
 * record which variable changed, as a bit in mDirtyFlags, and then ask for a rebind.
 * executeBindings later takes all pending bits at once, computes the affected values and writes
 * only the matching views. The lock on this object guards mDirtyFlags. The constructor picks the
 * views out of the mapped array, tags the root with this binding and marks everything dirty so the
 * first pass paints every view.
 */
package com.brivotor.blackjack.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.brivotor.blackjack.R;

/**
 * Each bindable variable owns one bit of mDirtyFlags, and 0x200 stands for all of them. Every
 * update mask below is one variable's bit OR 0x200, so a full invalidation repaints every view.
 */
public class GameBindingImpl extends com.brivotor.blackjack.databinding.GameLayoutBinding {

    /**
     * Resource ids mapped to slots 9 to 44 of the array mapBindings fills, so the constructor can
     * pick each of these views out by position.
     */
    private static final android.util.SparseIntArray GAME_VIEW_IDS = new android.util.SparseIntArray();

    static {
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.challengeWrapper, 9);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.challengeCurrentRound, 10);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.shuffleLink, 11);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.challengeMistakes, 12);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.challengeProgress, 13);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.layoutDealerCards, 14);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.layoutDealerTitle, 15);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.textDealer, 16);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.dealerCard, 17);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.cardCountWrapper, 18);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.layoutPlayerCards, 19);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.layoutPlayerTitle, 20);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.textPlayer, 21);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.playerTotal, 22);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.hintButton, 23);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.playerCard1, 24);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.playerCard2, 25);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.layoutButtons, 26);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.previousResult, 27);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.button1, 28);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.button2, 29);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.button3, 30);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.button4, 31);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.buttonSurrender, 32);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.layoutButtonsCount, 33);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.previousResultCount, 34);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.buttonCount1, 35);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.buttonCount2, 36);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.buttonCount3, 37);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.buttonCount4, 38);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.correctWrapper, 39);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.correctText, 40);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.skipWrapper, 41);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.skipText, 42);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.shuffleWrapper, 43);
        GAME_VIEW_IDS.put(com.brivotor.blackjack.R.id.shuffleText, 44);
    }

    /**
     * Starts at -1 with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the flags to 0x200.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree into a 45-slot array, slots 0 to 44, which the private
     * constructor then casts into typed views.
     */
    public GameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, GAME_VIEW_IDS));
    }

    private GameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, java.lang.Object[] bindings) {
        // 5 is the number of LiveData slots. Setters register LiveData under local field ids 0 to
        // 4, the same ids onFieldChange dispatches on. Each cast must match the view type in the
        // layout, or construction fails with ClassCastException.
        super(bindingComponent, root, 5
                , (android.widget.Button) bindings[28]
                , (android.widget.Button) bindings[29]
                , (android.widget.Button) bindings[30]
                , (android.widget.Button) bindings[31]
                , (android.widget.Button) bindings[35]
                , (android.widget.Button) bindings[36]
                , (android.widget.Button) bindings[37]
                , (android.widget.Button) bindings[38]
                , (android.widget.Button) bindings[7]
                , (android.widget.Button) bindings[8]
                , (android.widget.Button) bindings[32]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[12]
                , (android.widget.ProgressBar) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (android.widget.TextView) bindings[40]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[23]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[24]
                , (android.widget.ImageView) bindings[25]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[44]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
                , (android.widget.TextView) bindings[42]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
        );
        this.toggleCountButton.setTag(null);
        this.resetCountButton.setTag(null);
        this.runningCountText.setTag(null);
        this.cardBreakdownText.setTag(null);
        this.premiumExpiringText.setTag(null);
        this.upgradeMessageText.setTag(null);
        this.rootLayout.setTag(null);
        this.timerText.setTag(null);
        this.trueCountText.setTag(null);
        // Storing this binding on the root under R.id.dataBinding lets the library find it again
        // from the view.
        root.setTag(com.brivotor.blackjack.R.id.dataBinding, this);
        // The first pass then repaints every bound view, because 0x200 is part of every update
        // mask.
        invalidateAll();
    }

    /**
     * Copies and clears mDirtyFlags under the lock, then works only from the copy. A setter or
     * change handler that runs during the pass sets its bit in the field again, so the next pass
     * picks that change up instead of losing it. Values are computed first; afterwards only views
     * whose mask matches the copy are touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Each variable is read into a local once, so every view written in this pass sees the
        // same value even if a setter replaces the field meanwhile.
        java.lang.String timeLeft = this.mTimeLeft;
        LiveData<java.lang.Boolean> showTrueCount = this.mShowTrueCount;
        LiveData<java.lang.String> trueCount = this.mTrueCount;
        java.lang.Boolean premiumExpiring = this.mPremiumExpiring;
        LiveData<java.lang.Boolean> showCardCount = this.mShowCardCount;
        LiveData<java.lang.String> runningCount = this.mRunningCount;
        LiveData<java.lang.String> cardBreakdown = this.mCardBreakdown;
        java.lang.String upgradeMessage = this.mUpgradeMessage;
        java.lang.Boolean showUpgradeMessage = this.mShowUpgradeMessage;
        // These defaults are read only inside blocks guarded by the same mask that computes them.
        // Note that 0 equals View.VISIBLE.
        int showTrueCountViewVISIBLEViewGONE = 0;
        java.lang.String formattedTrueCount = null;
        int premiumExpiringViewVISIBLEViewGONE = 0;
        java.lang.String showCardCountTextCardCountHideTextCardCountShow = null;
        int showCardCountViewVISIBLEViewINVISIBLE = 0;
        java.lang.String runningCountGetValue = null;
        java.lang.String cardBreakdownGetValue = null;
        int showUpgradeMessageViewVISIBLEViewGONE = 0;

        // Bit 0x1 is showTrueCount. It drives only trueCountText visibility, which is GONE when
        // the value read is false.
        if ((dirtyFlags & 0x201L) != 0) {
                // read showTrueCount.getValue()
                boolean showTrueCountGetValue = ViewDataBinding.safeUnbox(showTrueCount != null ? showTrueCount.getValue() : null);
                if ((dirtyFlags & 0x201L) != 0) {
                    if (showTrueCountGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // read showTrueCount.getValue() ? View.VISIBLE : View.GONE
                showTrueCountViewVISIBLEViewGONE = showTrueCountGetValue ? View.VISIBLE : View.GONE;
        }
        // Bit 0x2 is trueCount, whose value is the argument to the text_true_count format
        // for trueCountText. With no LiveData set, null is passed as that argument.
        if ((dirtyFlags & 0x202L) != 0) {
                java.lang.String trueCountGetValue = null;

                if (trueCount != null) {
                    // read trueCount.getValue()
                    trueCountGetValue = trueCount.getValue();
                }


                // read String.format(trueCountText.getResources().getString(R.string.text_true_count), trueCount.getValue())
                formattedTrueCount = String.format(trueCountText.getResources().getString(R.string.text_true_count), trueCountGetValue);
        }
        // Bit 0x40 is premiumExpiring, and it drives only premiumExpiringText visibility.
        if ((dirtyFlags & 0x240L) != 0) {
                // safeUnbox turns a null premiumExpiring into false, so an unset variable hides
                // premiumExpiringText.
                boolean premiumExpiringValue = ViewDataBinding.safeUnbox(premiumExpiring);
                if ((dirtyFlags & 0x240L) != 0) {
                    if (premiumExpiringValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                // read premiumExpiring ? View.VISIBLE : View.GONE
                premiumExpiringViewVISIBLEViewGONE = premiumExpiringValue ? View.VISIBLE : View.GONE;
        }
        // Bit 0x4 is showCardCount. This one value sets the toggleCountButton label and the
        // visibility of three views; INVISIBLE rather than GONE keeps their space in the layout
        // while hidden.
        if ((dirtyFlags & 0x204L) != 0) {
                // read showCardCount.getValue()
                boolean showCardCountGetValue = ViewDataBinding.safeUnbox(showCardCount != null ? showCardCount.getValue() : null);
                if((dirtyFlags & 0x204L) != 0) {
                    if(showCardCountGetValue) {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                    }
                }


                // read showCardCount.getValue() ? @string/text_card_count_hide : @string/text_card_count_show
                showCardCountTextCardCountHideTextCardCountShow = toggleCountButton.getResources().getString(showCardCountGetValue ? R.string.text_card_count_hide : R.string.text_card_count_show);


                // read showCardCount.getValue() ? View.VISIBLE : View.INVISIBLE
                showCardCountViewVISIBLEViewINVISIBLE = showCardCountGetValue ? View.VISIBLE : View.INVISIBLE;
        }
        // Bits 0x8 and 0x10 are the running count and card breakdown texts. A null LiveData leaves
        // the text null.
        if ((dirtyFlags & 0x208L) != 0) {
                // runningCount and cardBreakdown each have their own bit, so a new running count
                // rewrites runningCountText without touching cardBreakdownText.
                if (runningCount != null) {
                    // read runningCount.getValue()
                    runningCountGetValue = runningCount.getValue();
                }
        }
        if ((dirtyFlags & 0x210L) != 0) {
                if (cardBreakdown != null) {
                    // read cardBreakdown.getValue()
                    cardBreakdownGetValue = cardBreakdown.getValue();
                }
        }
        // Bit 0x100 is showUpgradeMessage.
        if ((dirtyFlags & 0x300L) != 0) {
                // showUpgradeMessage is a plain Boolean, not LiveData, so it changes only when
                // setShowUpgradeMessage is called. A null value unboxes to false and hides the
                // message.
                boolean showUpgradeMessageValue = ViewDataBinding.safeUnbox(showUpgradeMessage);
                if ((dirtyFlags & 0x300L) != 0) {
                    if (showUpgradeMessageValue) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                // read showUpgradeMessage ? View.VISIBLE : View.GONE
                showUpgradeMessageViewVISIBLEViewGONE = showUpgradeMessageValue ? View.VISIBLE : View.GONE;
        }

        // Example: setShowCardCount with a LiveData holding true sets bit 0x4. Since 0x4 & 0x204
        // is nonzero, this block labels toggleCountButton with text_card_count_hide and shows the
        // three views. Since 0x4 & 0x202 is zero, trueCountText is left alone.
        if ((dirtyFlags & 0x204L) != 0) {
            // TextViewBindingAdapter.setText skips the view when the new text equals the current
            // one, so rewriting an unchanged label does no extra setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toggleCountButton, showCardCountTextCardCountHideTextCardCountShow);
            this.resetCountButton.setVisibility(showCardCountViewVISIBLEViewINVISIBLE);
            this.runningCountText.setVisibility(showCardCountViewVISIBLEViewINVISIBLE);
            this.cardBreakdownText.setVisibility(showCardCountViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            // A null text, from a missing LiveData or an unset value, leaves runningCountText
            // empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.runningCountText, runningCountGetValue);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardBreakdownText, cardBreakdownGetValue);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            this.premiumExpiringText.setVisibility(premiumExpiringViewVISIBLEViewGONE);
        }
        // upgradeMessageText (the upgrade nag) takes its text from upgradeMessage (0x80) and its
        // visibility from showUpgradeMessage (0x100). The two are tracked apart, so either one can
        // change alone.
        if ((dirtyFlags & 0x280L) != 0) {
            // upgradeMessage is passed as given, and null empties upgradeMessageText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.upgradeMessageText, upgradeMessage);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            this.upgradeMessageText.setVisibility(showUpgradeMessageViewVISIBLEViewGONE);
        }
        // Bit 0x20 is timeLeft, the challenge countdown shown in timerText.
        if ((dirtyFlags & 0x220L) != 0) {
            // timeLeft is a plain String, not observed, so timerText changes only when setTimeLeft
            // is called again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timerText, timeLeft);
        }
        // trueCountText likewise splits its text (trueCount, 0x2) from its visibility
        // (showTrueCount, 0x1).
        if ((dirtyFlags & 0x202L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trueCountText, formattedTrueCount);
        }
        // Example: a showTrueCount LiveData holding null or false, or no LiveData at all, unboxes
        // to false and hides trueCountText with GONE.
        if ((dirtyFlags & 0x201L) != 0) {
            this.trueCountText.setVisibility(showTrueCountViewVISIBLEViewGONE);
        }
    }

    /**
     * Overwrites rather than ORs. 0x200 alone matches every update mask, so any single-variable
     * bits pending before are covered anyway.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x200L;
        }
        requestRebind();
    }
    /**
     * True from the moment a setter or change handler marks a bit until the pass that copies and
     * clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * The field is written before its bit is set under the lock, so a pass that takes the bit also
     * reads the new value. notifyPropertyChanged informs property-change callbacks registered on
     * this binding. requestRebind schedules executeBindings rather than calling it here.
     */
    @Override
    public void setUpgradeMessage(@androidx.annotation.Nullable java.lang.String UpgradeMessage) {
        this.mUpgradeMessage = UpgradeMessage;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    /**
     * Registering under local field id 3 replaces any LiveData held there and routes its later
     * changes to onChangeRunningCount, while passing null stops observing. The library observes
     * LiveData only while a lifecycle owner is set on the binding.
     */
    @Override
    public void setRunningCount(@androidx.annotation.Nullable androidx.lifecycle.LiveData<java.lang.String> RunningCount) {
        super.updateLiveDataRegistration(3, RunningCount);
        this.mRunningCount = RunningCount;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * premiumExpiring is a plain Boolean, so premiumExpiringText updates once per call, with no
     * observer behind it.
     */
    @Override
    public void setPremiumExpiring(@androidx.annotation.Nullable java.lang.Boolean PremiumExpiring) {
        this.mPremiumExpiring = PremiumExpiring;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    /**
     * Only upgradeMessageText's visibility depends on this value. Its text stays as set by
     * setUpgradeMessage.
     */
    @Override
    public void setShowUpgradeMessage(@androidx.annotation.Nullable java.lang.Boolean ShowUpgradeMessage) {
        this.mShowUpgradeMessage = ShowUpgradeMessage;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    /**
     * Local field id 4 routes later cardBreakdown changes to onChangeCardBreakdown.
     */
    @Override
    public void setCardBreakdown(@androidx.annotation.Nullable androidx.lifecycle.LiveData<java.lang.String> CardBreakdown) {
        super.updateLiveDataRegistration(4, CardBreakdown);
        this.mCardBreakdown = CardBreakdown;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * One showCardCount change touches four views: toggleCountButton's label and the visibility of
     * resetCountButton, runningCountText and cardBreakdownText.
     */
    @Override
    public void setShowCardCount(@androidx.annotation.Nullable androidx.lifecycle.LiveData<java.lang.Boolean> ShowCardCount) {
        super.updateLiveDataRegistration(2, ShowCardCount);
        this.mShowCardCount = ShowCardCount;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Uses local field id 0, which onFieldChange sends to onChangeShowTrueCount.
     */
    @Override
    public void setShowTrueCount(@androidx.annotation.Nullable androidx.lifecycle.LiveData<java.lang.Boolean> ShowTrueCount) {
        super.updateLiveDataRegistration(0, ShowTrueCount);
        this.mShowTrueCount = ShowTrueCount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Id 1. A new value posted later to this LiveData reformats trueCountText without another
     * setter call.
     */
    @Override
    public void setTrueCount(@androidx.annotation.Nullable androidx.lifecycle.LiveData<java.lang.String> TrueCount) {
        super.updateLiveDataRegistration(1, TrueCount);
        this.mTrueCount = TrueCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Each countdown step needs a call here, since timeLeft is not observed.
     */
    @Override
    public void setTimeLeft(@androidx.annotation.Nullable java.lang.String TimeLeft) {
        this.mTimeLeft = TimeLeft;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    /**
     * Routes a change from an observed LiveData by its local field id: 0 showTrueCount, 1
     * trueCount, 2 showCardCount, 3 runningCount, 4 cardBreakdown. Any other id returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // object is the LiveData registered under that id by its setter, and the generic cast is
        // unchecked.
        switch (localFieldId) {
            case 0 :
                return onChangeShowTrueCount((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeTrueCount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeShowCardCount((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeRunningCount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeCardBreakdown((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes arrive with fieldId BR._all. Marking bit 0x1 and returning true lets the
     * base class schedule a rebind, while any other fieldId returns false and leaves the flags
     * alone.
     */
    private boolean onChangeShowTrueCount(androidx.lifecycle.LiveData<java.lang.Boolean> showTrueCount, int fieldId) {
        if (fieldId == com.brivotor.blackjack.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for trueCount: bit 0x2 redoes only trueCountText's formatted text.
     */
    private boolean onChangeTrueCount(androidx.lifecycle.LiveData<java.lang.String> trueCount, int fieldId) {
        if (fieldId == com.brivotor.blackjack.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4. As with setShowCardCount, all four card-count views are repainted.
     */
    private boolean onChangeShowCardCount(androidx.lifecycle.LiveData<java.lang.Boolean> showCardCount, int fieldId) {
        if (fieldId == com.brivotor.blackjack.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8, which rewrites only runningCountText's text.
     */
    private boolean onChangeRunningCount(androidx.lifecycle.LiveData<java.lang.String> runningCount, int fieldId) {
        if (fieldId == com.brivotor.blackjack.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10, which rewrites only cardBreakdownText's text.
     */
    private boolean onChangeCardBreakdown(androidx.lifecycle.LiveData<java.lang.String> cardBreakdown, int fieldId) {
        if (fieldId == com.brivotor.blackjack.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
}
