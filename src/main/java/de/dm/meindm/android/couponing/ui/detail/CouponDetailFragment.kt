/*
 * Hosts the coupon detail screen. The fragment inflates a binding whose compose view renders
 * CouponDetailScreen from the view model's stateFlow. It then asks the view model to activate the
 * coupon named by the navigation arguments. The view model owns all screen state; the fragment
 * only reads it during composition and, on stop, swaps it for a fresh CouponDetailState.
 */
package de.dm.meindm.android.couponing.ui.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import apprating.AppRatingUtil
import coupondetail.CouponDetailFragmentArgs
import coupondetail.CouponDetailState
import databinding.CouponDetailBinding
import de.dm.meindm.android.tracking.FragmentLifecycleTracker
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent
import designsystem.RootDmTheme
import app.account2.LoginState
import app.config.dm.DiContainer as InjectionHolder
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.lifecycle.LifecycleLogger

class CouponDetailFragment : Fragment() {

    companion object {
        private const val TAG = "CouponDetailFragment"
    }

    private val args by navArgs<CouponDetailFragmentArgs>()
    private val viewModel by viewModels<CouponDetailViewModel>()
    private val appRatingUtil: AppRatingUtil by InjectionHolder.inject()
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: CouponDetailBinding

    init {
        lifecycle.addObserver(FragmentLifecycleTracker(BasicPageTrackingEvent.CouponDetailsPageEvent))
        lifecycle.addObserver(LifecycleLogger(TAG))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CouponDetailBinding.inflate(inflater, container, false)
        binding.composeDetails.apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is torn
            // down when the view is destroyed rather than when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // collectAsState subscribes to the view model's StateFlow, so every state update
                // recomposes CouponDetailScreen with the new uiState.
                val uiState by viewModel.stateFlow.collectAsState()
                // remember keeps one SnackbarHostState across recompositions, so snackbars queued
                // on it are not lost when uiState changes.
                val snackbarHostState = remember { SnackbarHostState() }
                RootDmTheme(
                    darkTheme = false,
                    dynamicColor = false,
                ) {
                    CouponDetailScreen(
                        uiState = uiState,
                        snackbarHostState = snackbarHostState,
                        viewModel = viewModel,
                    )
                }
            }
        }

        // Runs each time the view is created, so a recreated view starts activation again with the
        // same arguments.
        lifecycleScope.launch {
            viewModel.startActivation(
                couponId = args.couponId,
                externalCouponId = args.externalCouponId,
                isDeeplink = args.isDeeplink,
            )
        }

        return binding.root
    }

    override fun onStop() {
        super.onStop()
        with(viewModel) {
            isScreenVisible = false
            // The state starts over, keeping only the current login status and whether a PAYBACK URL exists
            state.update {
                // hasPaybackUrl is true only when paybackUrl is neither null nor empty. isLoggedIn
                // is true only for LoginState.LOGGED_IN. Every other field falls back to the
                // CouponDetailState defaults.
                CouponDetailState(
                    hasPaybackUrl = !paybackUrl.isNullOrEmpty(),
                    isLoggedIn = customerAccountService.loginState == LoginState.LOGGED_IN,
                )
            }
        }
    }
}
