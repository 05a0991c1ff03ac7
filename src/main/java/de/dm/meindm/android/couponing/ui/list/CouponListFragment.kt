/*
 * Shows one page of stored coupons in Compose and reads them again whenever the coupon table or
 * the channel filter changes. onViewCreated ties both triggers to reload. reload reads all coupons
 * from CouponService, drops expired ones, and keeps those whose active flag fits the page's mode
 * and that pass CouponListFilter. It then publishes them through the content StateFlow, together
 * with an empty state. The ComposeView from onCreateView collects that flow and draws CouponList,
 * and tapping an inactive coupon navigates to the detail destination with its couponId.
 */
package de.dm.meindm.android.couponing.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.config.dm.DiContainer
import coupons.CouponService
import de.dm.meindm.android.couponing.R
import de.dm.meindm.android.couponing.data.CouponEntity
import de.dm.meindm.android.couponing.ui.overview.CouponListFilter
import designsystem.RootDmTheme
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * One page of the coupon overview (CouponPagerAdapter): the stored, still valid coupons of its
 * [CouponListMode] that pass the filter, or its empty state. A coupon that is not activated yet
 * opens the coupon detail, which activates it.
 */
class CouponListFragment : Fragment() {
    private val couponService: CouponService by DiContainer.inject()
    private val filter: CouponListFilter by DiContainer.inject()
    /**
     * The mode arrives as its ordinal from newInstance and is mapped back by position in entries.
     * A fragment created without arguments throws here.
     */
    private val mode: CouponListMode get() = CouponListMode.entries[requireArguments().getInt(ARG_MODE)]

    /** The coupons shown, or the empty state when there are none; null until the first read. */
    private val content = MutableStateFlow<Pair<List<CouponEntity>, EmptyCouponScreenState?>?>(null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposing with the view tree's lifecycle ties the composition to the fragment's view
            // rather than the fragment, which can outlive its view on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Until the first reload finishes, shown is null and nothing is drawn, so no empty
                // state flashes before the coupons are read.
                val shown by content.collectAsState()
                RootDmTheme(darkTheme = false, dynamicColor = false) {
                    shown?.let { (coupons, emptyState) -> CouponList(coupons, emptyState, ::openCoupon) }
                }
            }
        }

    /**
     * Both triggers are bound to viewLifecycleOwner and stop with the view. The LiveData delivers
     * its current count and the StateFlow its current value as soon as they are observed, so the
     * list loads on start, possibly twice.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The count changes with every write to the coupon table, so the list is read again then.
        couponService.couponDao.countCoupons(mode == CouponListMode.ACTIVATED, System.currentTimeMillis())
            .observe(viewLifecycleOwner) { reload() }
        viewLifecycleOwner.lifecycleScope.launch { filter.redemptionChannel.collect { reload() } }
    }

    private fun reload() {
        viewLifecycleOwner.lifecycleScope.launch {
            val now = Date()
            // Expiry is checked against the device clock at read time, and after is strict: a
            // coupon whose validUntil equals now is already dropped.
            val valid = couponService.coupons().filter { it.validUntil.after(now) }
            // On the ACTIVATED page only coupons with active true remain; on the other page only
            // the inactive ones, and both then go through the channel filter.
            val coupons = valid.filter { it.active == (mode == CouponListMode.ACTIVATED) && filter.matches(it) }
            // The empty state says why the page is empty. On the not-activated page with no match,
            // ALL_ACTIVATED is chosen if any valid coupon is active; otherwise NO_COUPONS, even
            // when the filter only hid inactive ones.
            val emptyState = when {
                coupons.isNotEmpty() -> null
                mode == CouponListMode.ACTIVATED -> EmptyCouponScreenState.NO_ACTIVATED
                valid.any { it.active } -> EmptyCouponScreenState.ALL_ACTIVATED
                else -> EmptyCouponScreenState.NO_COUPONS
            }
            // A single assignment publishes the list and its empty state together, so the UI never
            // sees one without the other.
            content.value = coupons to emptyState
        }
    }

    private fun openCoupon(coupon: CouponEntity) {
        findNavController().navigate(R.id.couponDetailFragment, bundleOf("couponId" to coupon.couponId))
    }

    companion object {
        private const val ARG_MODE = "couponListMode"

        /**
         * The mode goes into the arguments bundle, so a fragment that the system recreates keeps
         * its page.
         */
        fun newInstance(mode: CouponListMode) = CouponListFragment().apply { arguments = bundleOf(ARG_MODE to mode.ordinal) }
    }
}

/**
 * Shows either the empty state or the list, never both: a non-null emptyState returns early.
 */
@androidx.compose.runtime.Composable
private fun CouponList(coupons: List<CouponEntity>, emptyState: EmptyCouponScreenState?, onActivate: (CouponEntity) -> Unit) {
    if (emptyState != null) {
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        ) {
            // The art may be a shape drawable, which Compose painters do not draw
            AndroidView(factory = { ImageView(it).apply { setImageResource(emptyState.imageRes) } })
            Text(stringResource(emptyState.titleStringRes), style = MaterialTheme.typography.titleMedium)
            Text(stringResource(emptyState.descriptionStringRes))
        }
        return
    }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Keying by couponId ties each item's state to its coupon across reloads. Two coupons with
        // the same id would make LazyColumn throw.
        items(coupons, key = { it.couponId }) { coupon ->
            Column(
                modifier = Modifier.fillMaxWidth()
                    .clickable(enabled = !coupon.active) { onActivate(coupon) }
                    .padding(16.dp),
            ) {
                // An empty saving value hides its line instead of leaving a blank text.
                if (coupon.getSavingValue().isNotEmpty()) Text(coupon.getSavingValue(), style = MaterialTheme.typography.titleMedium)
                Text(coupon.headline)
                Text(coupon.couponDescription)
                // Activated coupons get neither this button nor a click handler, so only inactive
                // coupons lead to the detail screen.
                if (!coupon.active) {
                    TextButton(onClick = { onActivate(coupon) }) { Text(stringResource(R.string.coupon_activate)) }
                }
            }
        }
    }
}
