package app.navargs

import de.dm.meindm.android.reactnative.fragments.ProductStaticOverviewFragment

/** ProductStaticOverviewFragment's title: its "title" argument, empty without one. */
class ProductStaticOverviewTitleProvider(private val fragment: ProductStaticOverviewFragment) : () -> String {
    override fun invoke(): String = fragment.viewModel.title.orEmpty()
}
