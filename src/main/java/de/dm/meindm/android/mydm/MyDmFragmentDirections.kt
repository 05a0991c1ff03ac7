/*
 * Builds the NavDirections used to navigate away from MyDmFragment. Companion factories return
 * ActionOnlyNavDirections for actions without arguments, or private data classes that write their
 * arguments into a Bundle. The private constructor leaves the companion as the only entry point.
 * Callers pass the result to NavController.navigate.
 */
package de.dm.meindm.android.mydm

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class MyDmFragmentDirections private constructor() {
    /**
     * Being a data class gives value equality, so two directions with the same dan and cartItems
     * compare equal.
     */
    private data class ActionMyDmFragmentToStorefinder(
        val dan: String? = null,
        val cartItems: String? = null,
    ) : NavDirections {
        override val actionId: Int = R.id.actionToStorefinder

        override val arguments: Bundle
            @Suppress("CyclomaticComplexMethod")
            get() {
                // A fresh Bundle is built on every read, so changes made by one caller never reach
                // another.
                val result = Bundle()
                // Null strings are still stored under their keys, and the key names must match the
                // argument names declared for the destination.
                result.putString("dan", this.dan)
                result.putString("cartItems", this.cartItems)

                return result
            }
    }

    private data class ActionMyDmFragmentToLocaleListFragment(
        val runFromCountrySelection: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = R.id.actionToLocaleListFragment

        override val arguments: Bundle
            @Suppress("CyclomaticComplexMethod")
            get() {
                val result = Bundle()
                // With the default false, as used by the handler's CHANGE_LOCALE branch, the
                // Bundle holds runFromCountrySelection=false.
                result.putBoolean("runFromCountrySelection", this.runFromCountrySelection)

                return result
            }
    }

    companion object {
        /**
         * ActionOnlyNavDirections carries only the action id and an empty argument Bundle.
         */
        fun actionToCustomerCode(): NavDirections =
            ActionOnlyNavDirections(R.id.actionToCustomerCode)

        fun actionMyDmFragmentToMyDmVitalityFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.actionMyDmFragmentToMyDmVitalityFragment)

        fun actionToFeedbackFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.actionToFeedbackFragment)

        fun actionToFamilyFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.actionToFamilyFragment)

        fun actionMyDmFragmentToLocaleListFragment(
            runFromCountrySelection: Boolean = false,
        ): NavDirections = ActionMyDmFragmentToLocaleListFragment(runFromCountrySelection)

        fun actionToLoki(): NavDirections =
            ActionOnlyNavDirections(R.id.actionToLoki)

        fun actionMyDmFragmentToChemistLoginFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.actionMyDmFragmentToChemistLoginFragment)

        fun actionToNewsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.actionToNewsFragment)

        fun actionToProductTests(): NavDirections =
            ActionOnlyNavDirections(R.id.actionToProductTests)

        /**
         * For example, actionMyDmFragmentToStorefinder("123") produces a Bundle with dan="123" and
         * cartItems=null.
         */
        fun actionMyDmFragmentToStorefinder(
            dan: String? = null,
            cartItems: String? = null,
        ): NavDirections = ActionMyDmFragmentToStorefinder(dan, cartItems)
    }
}
