/*
 * Builds navigation directions for leaving the content container, each pairing a fixed action id
 * from R with a Bundle of string arguments. Data classes carry the arguments; the companion
 * factories are what navigateTo calls, and they fill only parameters and title, leaving id,
 * barcode, categoryId and query null. Payback and Storefinder use ActionOnlyNavDirections with no
 * arguments.
 */
package de.dm.meindm.android.reactnative.content

import de.dm.meindm.android.R
import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class ContentDestinations {
    data class ActionContentContainerFragmentToContentContainerFragment(
        val parameters: String = "{}",
        val title: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_contentContainerFragment_to_contentContainerFragment
        /**
         * A new Bundle is built on each read; a null title is stored as a key with a null value
         * rather than left out.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("parameters", parameters)
                putString("title", title)
            }
    }

    /**
     * Unlike the other classes, parameters defaults to null here, but the factory always passes a
     * value, "{}" by default.
     */
    data class ActionContentContainerFragmentToProductDetailFragment(
        val parameters: String? = null,
        val id: String? = null,
        val barcode: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_contentContainerFragment_to_productDetailFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("parameters", parameters)
                putString("id", id)
                putString("barcode", barcode)
            }
    }

    data class ActionContentContainerFragmentToProductSearchResultFragment(
        val parameters: String? = null,
        val title: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_contentContainerFragment_to_productSearchResultFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("parameters", parameters)
                putString("title", title)
            }
    }

    data class ActionContentContainerFragmentToProductOverviewFragment(
        val parameters: String = "{}",
        val title: String? = null,
        val categoryId: String? = null,
        val query: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_contentContainerFragment_to_productOverviewFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("parameters", parameters)
                putString("title", title)
                // categoryId and query are set only when the class is built directly; the factory
                // leaves them null.
                putString("categoryId", categoryId)
                putString("query", query)
            }
    }

    companion object {
        /**
         * The defaults mirror the data class, so callers may omit either argument; for example
         * actionToContentContainerFragment() yields parameters "{}" and a null title.
         */
        fun actionToContentContainerFragment(
            parameters: String = "{}",
            title: String? = null
        ): ActionContentContainerFragmentToContentContainerFragment {
            return ActionContentContainerFragmentToContentContainerFragment(parameters, title)
        }

        fun actionToProductDetailFragment(
            parameters: String = "{}"
        ): ActionContentContainerFragmentToProductDetailFragment {
            // Only parameters is passed, so id and barcode go into the Bundle as null.
            return ActionContentContainerFragmentToProductDetailFragment(parameters)
        }

        fun actionToProductSearchResultFragment(
            parameters: String = "{}",
            title: String? = null
        ): ActionContentContainerFragmentToProductSearchResultFragment {
            return ActionContentContainerFragmentToProductSearchResultFragment(parameters, title)
        }

        fun actionToProductOverviewFragment(
            parameters: String = "{}",
            title: String? = null
        ): ActionContentContainerFragmentToProductOverviewFragment {
            return ActionContentContainerFragmentToProductOverviewFragment(parameters, title)
        }

        /**
         * Action-only directions send no arguments, so the target fragment gets an empty argument
         * set.
         */
        fun actionToPaybackFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_contentContainerFragment_to_paybackFragment)

        fun actionToStorefinderFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_contentContainerFragment_to_storefinderFragment)
    }
}
