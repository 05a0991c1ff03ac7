package app.navargs

import de.dm.meindm.android.reactnative.fragments.ProductStaticOverviewFragment

/** ProductStaticOverviewFragment's subtitle: its "subtitle" argument, empty without one. */
class ProductStaticOverviewSubtitleProvider(private val fragment: ProductStaticOverviewFragment) : () -> String {
    override fun invoke(): String = fragment.viewModel.subtitle.orEmpty()
}
