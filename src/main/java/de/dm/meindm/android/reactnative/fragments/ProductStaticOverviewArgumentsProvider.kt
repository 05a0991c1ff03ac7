package de.dm.meindm.android.reactnative.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class ProductStaticOverviewArgumentsProvider(
    private val fragment: Fragment
) : () -> Bundle {
    /**
     * Throws rather than handing an empty Bundle to the view model.
     */
    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
