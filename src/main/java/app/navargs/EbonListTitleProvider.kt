package app.navargs

import de.dm.meindm.android.reactnative.fragments.EbonListFragment

/** EbonListFragment's title: its "title" argument, empty without one. */
class EbonListTitleProvider(private val fragment: EbonListFragment) : () -> String {
    override fun invoke(): String = fragment.viewModel.title.orEmpty()
}
