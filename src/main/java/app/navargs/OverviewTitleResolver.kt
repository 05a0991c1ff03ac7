package app.navargs

import de.dm.meindm.android.reactnative.fragments.ProductOverviewFragment

/** The product overview's title (ProductOverviewFragment): its "title" argument, empty without one. */
class OverviewTitleResolver(private val fragment: ProductOverviewFragment) : () -> String {
    override fun invoke(): String = fragment.args.title.orEmpty()
}
