/*
 * Hosts a tabbed pager of coupon lists and keeps tab badges, tracking and coupon loading in step
 * with it. onCreateView wires the pager adapter to the tabs and opens the tab given by the
 * navigation argument. It then subscribes to one coupon count per list mode and passes each result
 * to CouponListUpdateHandler. When notification permission is available, it adds a page tracker
 * for the starting mode and offers a filter menu. Every onStart asks the view model to reload
 * coupons.
 */
package de.dm.meindm.android.couponing.ui.overview

import couponoverview.CouponListUpdateHandler
import couponoverview.CouponOverviewFragmentArgs
import couponoverview.CouponOverviewViewModel
import couponoverview.CouponPageChangeListener
import couponoverview.CouponPagerAdapter
import app.lifecycle.LifecycleLogger
import app.logging.AppLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import de.dm.meindm.android.couponing.R
import de.dm.meindm.android.couponing.ui.list.CouponListMode
import de.dm.meindm.android.tracking.FragmentLifecycleTracker
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent
import de.dm.meindm.android.tracking.events.PageMetaInfoTrackingEvent
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import kotlinx.coroutines.launch
import databinding.CouponOverviewBinding

class CouponOverviewFragment : Fragment() {

    private val navArgs: CouponOverviewFragmentArgs by navArgs()
    private val activatedTracker = FragmentLifecycleTracker(PageMetaInfoTrackingEvent.CouponListActivated)
    private val notActivatedTracker = FragmentLifecycleTracker(PageMetaInfoTrackingEvent.CouponListNotActivated)

    private val viewModel: CouponOverviewViewModel by viewModels()

    /**
     * These observers are added in init, so they follow the fragment's lifecycle rather than the
     * view's and are added once per instance.
     */
    init {
        lifecycle.addObserver(FragmentLifecycleTracker(BasicPageTrackingEvent.CouponsPageEvent))
        lifecycle.addObserver(LifecycleLogger(TAG))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Without this flag onCreateOptionsMenu is never called, so the filter menu would not
        // appear.
        setHasOptionsMenu(true)

        val binding = CouponOverviewBinding.inflate(inflater, container, false)

        val couponPagerAdapter = CouponPagerAdapter(requireContext(), childFragmentManager)
        with(binding.container) {
            adapter = couponPagerAdapter
        }
        with(binding.tabs) {
            setupWithViewPager(binding.container)
        }
        binding.container.addOnPageChangeListener(CouponPageChangeListener(this))

        // The mode ordinal is the tab index, for example ACTIVATED has ordinal 1 and selects the
        // second tab; if the tab is missing, the safe call skips selection.
        binding.tabs.getTabAt(navArgs.couponListMode.ordinal)?.select()

        // Count per mode, paired with the mode so the handler knows which tab to update
        CouponListMode.entries.forEach {
            // The current time is read once here, when the view is created, and the query keeps
            // that value. Observing with viewLifecycleOwner drops the subscription when the view
            // is destroyed.
            viewModel.couponService.couponDao.countCoupons(it == CouponListMode.ACTIVATED, System.currentTimeMillis())
                .map { count -> it to count }
                .observe(
                    viewLifecycleOwner,
                    CouponListUpdateHandler(binding)
                )
        }

        if (viewModel.isNotificationPermissionAvailable) {
            // The tracker follows the mode from the navigation argument, not the tab currently
            // shown.
            when (navArgs.couponListMode) {
                CouponListMode.NOT_ACTIVATED -> lifecycle.addObserver(notActivatedTracker)
                CouponListMode.ACTIVATED -> lifecycle.addObserver(activatedTracker)
            }
        }

        binding.viewModel = viewModel
        // Data binding needs a lifecycle owner so LiveData in the layout refreshes the views.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (viewModel.isNotificationPermissionAvailable) {
            inflater.inflate(R.menu.overview_menu, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.show_filter -> {
                viewModel.trackAppplication.track(UserActionTrackingEvent.ShowFilter)
                // Returning true marks the menu click as handled.
                FilterDialogFragment().show(parentFragmentManager, null)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        val couponViewModel = viewModel
        AppLogger.log(CouponOverviewViewModel.TAG, "onStart has been called. Sending maut coupon center request")
        // The load runs in viewModelScope, so leaving the screen does not cancel it.
        couponViewModel.viewModelScope.launch {
            couponViewModel.loadCoupons()
        }
    }

    companion object {
        private val TAG = CouponOverviewFragment::class.java.simpleName
    }

}
