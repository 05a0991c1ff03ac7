package app.navargs

import de.dm.meindm.android.reactnative.fragments.OrderHistoryListFragment

/** OrderHistoryListFragment's title: its "title" argument, empty without one. */
class OrderHistoryListTitleProvider(private val fragment: OrderHistoryListFragment) : () -> String {
    override fun invoke(): String = fragment.viewModel.title.orEmpty()
}
