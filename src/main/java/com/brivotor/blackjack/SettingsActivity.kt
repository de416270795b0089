/*
 * Hosts a settings screen whose preference pages are fragments swapped into the R.id.settings
 * container. Once its init callbacks finish, the activity shows SettingsFragment, and
 * onPreferenceStartFragment replaces it with whatever fragment class a tapped preference names.
 * Each page loads one preference XML in onCreatePreferences and sets the visibility of the
 * activity's premiumWrapper view, which all pages look up through the activity. The counting and
 * card pages show that view and enable their gated preferences according to
 * Billing.INSTANCE.isPremiumPurchased(); the rest hide it. The abstract bases handle the
 * action-bar Up button by replacing the current page with a fixed parent page instead of popping
 * the back stack.
 */
package com.brivotor.blackjack

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

class SettingsActivity : DependencyLoadActivity(), PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {
    /**
     * Runs when a preference that names a fragment is tapped. The class in pref.fragment is built
     * through the manager's fragmentFactory and gets the preference's extras as arguments, so a
     * tapped preference with a null fragment throws on the !! assertion. addToBackStack(null) lets
     * Back return to the calling page, and returning true tells the library the navigation is
     * handled.
     */
    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat, pref: Preference): Boolean {
        val args = pref.extras
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, pref.fragment!!)
        fragment.arguments = args
        fragment.setTargetFragment(caller, 0)
        supportFragmentManager.beginTransaction().replace(R.id.settings, fragment).addToBackStack(null).commit()

        return true
    }

    /**
     * Calls onInitComplete directly, so this screen adds no work between the two init callbacks.
     */
    override fun onInitReady() {
        onInitComplete()
    }

    /**
     * Removes the item with id R.id.settings from the menu built by super and moves the strategy
     * item into the overflow. findItem returns null when no item has R.id.strategy, and calling
     * setShowAsActionFlags on that would throw a NullPointerException.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menu.removeItem(R.id.settings)
        menu.findItem(R.id.strategy).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER)

        return true
    }

    override fun onInitComplete() {
        super.onInitComplete()
        // The layout has to be set before findViewById and the transaction below, because
        // R.id.settings is the container the first page is placed into.
        setContentView(R.layout.activity_settings)

        // The ?. skips the step when the layout has no premiumWrapper view.
        val premiumWrapper = findViewById<View>(R.id.premiumWrapper)
        premiumWrapper?.visibility = View.GONE

        supportFragmentManager.beginTransaction()
            .replace(R.id.settings, SettingsFragment())
            .commit()
    }

    /**
     * Base for the preference pages. onResume calls the onPreferencesReady hook every time a page
     * returns to the foreground, including when it comes back from the back stack.
     */
    abstract class AbstractFragment : PreferenceFragmentCompat() {
        override fun onResume() {
            super.onResume()
            onPreferencesReady()
        }

        open fun onPreferencesReady() {}

        /**
         * Subclasses that call super get an options menu, an Up arrow and a hidden premium view;
         * gated pages set that view again after this call. The cast throws ClassCastException if
         * the host is not an AppCompatActivity.
         */
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setHasOptionsMenu(true)

            activity?.findViewById<View>(R.id.premiumWrapper)?.visibility = View.GONE

            (activity as AppCompatActivity).supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
            }
        }

        /**
         * Up replaces the current page with a new SettingsFragment and records that change on the
         * back stack, so pressing Back afterwards returns to the page that was left. Any other
         * item returns false, which lets the normal menu handling continue.
         */
        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            return when (item.itemId) {
                android.R.id.home -> {
                    (activity as AppCompatActivity).supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.settings, SettingsFragment())
                        .addToBackStack(null)
                        .commit()

                    true
                }

                else -> false
            }
        }
    }

    /**
     * Root page. It skips super.onCreatePreferences, so it turns the Up arrow off and never calls
     * setHasOptionsMenu.
     */
    class SettingsFragment : AbstractFragment() {
        override fun onResume() {
            super.onResume()
        }

        override fun onPreferencesReady() {
            // Back from a premium sub-screen does not repeat onCreatePreferences, so the banner it
            // showed is hidden here too.
            activity?.findViewById<View>(R.id.premiumWrapper)?.visibility = View.GONE
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            (activity as AppCompatActivity).supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(false)
                setDisplayShowHomeEnabled(false)
            }

            // rootKey is passed through, so the XML opens at a nested screen when a key is given.
            setPreferencesFromResource(R.xml.root_preferences, rootKey)

            activity?.findViewById<View>(R.id.premiumWrapper)?.visibility = View.GONE
        }
    }

    /**
     * The privacy, play and hints pages differ only in the XML they load, and each keeps the
     * premium view hidden.
     */
    class SettingsPrivacyFragment : AbstractFragment() {
        override fun onResume() {
            super.onResume()
        }

        override fun onPreferencesReady() {
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            super.onCreatePreferences(savedInstanceState, rootKey)

            setPreferencesFromResource(R.xml.privacy_preferences, rootKey)

            activity?.findViewById<View>(R.id.premiumWrapper)?.visibility = View.GONE
        }
    }

    class SettingsPlayFragment : AbstractFragment() {
        override fun onResume() {
            super.onResume()
        }

        override fun onPreferencesReady() {
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            super.onCreatePreferences(savedInstanceState, rootKey)

            setPreferencesFromResource(R.xml.play_preferences, rootKey)

            activity?.findViewById<View>(R.id.premiumWrapper)?.visibility = View.GONE
        }
    }

    class SettingsHintsFragment : AbstractFragment() {
        override fun onResume() {
            super.onResume()
        }

        override fun onPreferencesReady() {
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            super.onCreatePreferences(savedInstanceState, rootKey)

            setPreferencesFromResource(R.xml.hints_preferences, rootKey)

            activity?.findViewById<View>(R.id.premiumWrapper)?.visibility = View.GONE
        }
    }

    class SettingsCountingFragment : AbstractFragment() {
        override fun onResume() {
            super.onResume()
        }

        override fun onPreferencesReady() {
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            super.onCreatePreferences(savedInstanceState, rootKey)

            setPreferencesFromResource(R.xml.counting_preferences, rootKey)

            // Gated page: the premium view is shown while isPremiumPurchased() returns false and
            // hidden once it returns true.
            activity?.findViewById<View>(R.id.premiumWrapper)?.visibility = when {
                Billing.INSTANCE.isPremiumPurchased() -> View.GONE
                else -> View.VISIBLE
            }

            // The gated pages share one premiumContent view, so each page writes its own string
            // into it.
            activity?.findViewById<TextView>(R.id.premiumContent)?.apply {
                text = getString(R.string.settings_premium_content_counting)
            }

            // Preferences are only ever enabled here. Without a purchase, counting_enabled keeps
            // whatever enabled state counting_preferences declares.
            if(Billing.INSTANCE.isPremiumPurchased()) {
                findPreference<Preference>("counting_enabled")?.isEnabled = true
            }
        }
    }

    /**
     * Uses the same gating as the counting page, applied to the dealer suit and dealer value
     * preferences.
     */
    class SettingsDealerCardsFragment : AbstractFragment() {
        override fun onResume() {
            super.onResume()
        }

        override fun onPreferencesReady() {
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            super.onCreatePreferences(savedInstanceState, rootKey)

            setPreferencesFromResource(R.xml.dealer_cards_preferences, rootKey)

            activity?.findViewById<View>(R.id.premiumWrapper)?.visibility = when {
                Billing.INSTANCE.isPremiumPurchased() -> View.GONE
                else -> View.VISIBLE
            }

            activity?.findViewById<TextView>(R.id.premiumContent)?.apply {
                text = getString(R.string.settings_premium_content_cards)
            }

            if(Billing.INSTANCE.isPremiumPurchased()) {
                findPreference<Preference>("manage_cards_dealer_suits")?.isEnabled = true
                findPreference<Preference>("manage_cards_dealer_values")?.isEnabled = true
            }
        }
    }

    /**
     * Same gating again, here covering four card-management preferences: blackjack, hard, soft and
     * split.
     */
    class SettingsPlayerCardsFragment : AbstractFragment() {
        override fun onResume() {
            super.onResume()
        }

        override fun onPreferencesReady() {
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            super.onCreatePreferences(savedInstanceState, rootKey)

            setPreferencesFromResource(R.xml.player_cards_preferences, rootKey)

            activity?.findViewById<View>(R.id.premiumWrapper)?.visibility = when {
                Billing.INSTANCE.isPremiumPurchased() -> View.GONE
                else -> View.VISIBLE
            }

            activity?.findViewById<TextView>(R.id.premiumContent)?.apply {
                text = getString(R.string.settings_premium_content_cards)
            }

            if(Billing.INSTANCE.isPremiumPurchased()) {
                findPreference<Preference>("manage_cards_blackjack")?.isEnabled = true
                findPreference<Preference>("manage_cards_hard")?.isEnabled = true
                findPreference<Preference>("manage_cards_soft")?.isEnabled = true
                findPreference<Preference>("manage_cards_split")?.isEnabled = true
            }
        }
    }

    /**
     * Base for the per-card pages. Up goes to a new SettingsPlayerCardsFragment instead of the
     * root page, and other items fall through to AbstractFragment, which returns false for
     * anything but home.
     */
    abstract class AbstractSettingsPlayerCardFragment : AbstractFragment() {
        override fun onResume() {
            super.onResume()
            onPreferencesReady()
        }

        override fun onPreferencesReady() {
        }

        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            return when (item.itemId) {
                android.R.id.home -> {
                    (activity as AppCompatActivity).supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.settings, SettingsPlayerCardsFragment())
                        .addToBackStack(null)
                        .commit()

                    true
                }

                else -> super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Loads player_card1_preferences and gates its suit and value preferences in the same way as
     * the other card pages.
     */
    class SettingsPlayerCard1Fragment : AbstractSettingsPlayerCardFragment() {
        override fun onResume() {
            super.onResume()
        }

        override fun onPreferencesReady() {
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            super.onCreatePreferences(savedInstanceState, rootKey)

            setPreferencesFromResource(R.xml.player_card1_preferences, rootKey)

            activity?.findViewById<View>(R.id.premiumWrapper)?.visibility = when {
                Billing.INSTANCE.isPremiumPurchased() -> View.GONE
                else -> View.VISIBLE
            }

            activity?.findViewById<TextView>(R.id.premiumContent)?.apply {
                text = getString(R.string.settings_premium_content_cards)
            }

            if(Billing.INSTANCE.isPremiumPurchased()) {
                findPreference<Preference>("manage_cards_player_card1_suits")?.isEnabled = true
                findPreference<Preference>("manage_cards_player_card1_values")?.isEnabled = true
            }
        }
    }

    /**
     * Same as the card 1 page, but with player_card2_preferences and the card 2 keys.
     */
    class SettingsPlayerCard2Fragment : AbstractSettingsPlayerCardFragment() {
        override fun onResume() {
            super.onResume()
        }

        override fun onPreferencesReady() {
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            super.onCreatePreferences(savedInstanceState, rootKey)

            setPreferencesFromResource(R.xml.player_card2_preferences, rootKey)

            activity?.findViewById<View>(R.id.premiumWrapper)?.visibility = when {
                Billing.INSTANCE.isPremiumPurchased() -> View.GONE
                else -> View.VISIBLE
            }

            activity?.findViewById<TextView>(R.id.premiumContent)?.apply {
                text = getString(R.string.settings_premium_content_cards)
            }

            if(Billing.INSTANCE.isPremiumPurchased()) {
                findPreference<Preference>("manage_cards_player_card2_suits")?.isEnabled = true
                findPreference<Preference>("manage_cards_player_card2_values")?.isEnabled = true
            }
        }
    }
}
