/*
 * Hosts the screen driven by MautViewModel. onCreate binds the layout to the view model, sends
 * uiState changes to MautUiStateObserver, and shows fragments each time the consent flow emits a
 * first-layer response. Finally it asks the view model to prepare the QR trigger from the optional
 * id in the navigation arguments. Leaving by back press or dismiss() invokes the shared companion
 * handler.
 */
package de.dm.meindm.android.maut.ui

import android.os.Bundle
import android.view.Window
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navArgs
import databinding.ActivityMautBinding
import de.dm.meindm.android.R
import de.dm.meindm.android.customui.hintscreen.HintScreenView
import app.lifecycle.LifecycleLogger
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.FragmentLifecycleTracker
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent.ScannedCouponPageEvent as FragmentInjection
import app.account2.AccountRepository
import app.config.dm.DiProperty as injectInstance
import kotlinx.coroutines.launch
import app.logging.AppLogger as Logger
import maut.MautActivityArgs
import maut.MautUiStateObserver
import maut.MautViewModel
import consent4.ConsentManager as UsercentricsAppService

class MautActivity : AppCompatActivity() {

    /**
     * Added at construction so both observers receive every lifecycle event from onCreate onward.
     */
    init {
        lifecycle.addObserver(LifecycleLogger(logTag))
        lifecycle.addObserver(FragmentLifecycleTracker(FragmentInjection))
    }

    private val viewModel: MautViewModel by viewModels()
    private val appTracker by injectInstance<AppTracker>()
    private val customerAccountService by injectInstance<AccountRepository>()
    private val usercentricsAppService by injectInstance<UsercentricsAppService>()

    val navArgs by navArgs<MautActivityArgs>()

    var resultDelivered = false
    lateinit var loadingSpinner: ProgressBar
    lateinit var hintView: HintScreenView

    fun dismiss() {
        backPressHandler?.invoke()
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backPressHandler?.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMautBinding.inflate(layoutInflater)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this


        // Must come before setContentView, because window features cannot be requested once
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        Logger.logInfo(logTag, "onCreate")

        // LiveData delivers only after the activity has started, so hintView and loadingSpinner
        // are assigned by then even though they are set further down.
        viewModel.uiState.observe(this, MautUiStateObserver(this))
        lifecycleScope.launch {
            // Each emission shows fresh fragment instances, and collection stops when
            // lifecycleScope is cancelled on destroy.
            viewModel.usercentricsFirstLayerUserResponse.collect {
                MautFragment().show(supportFragmentManager, MautFragment.logTag)

                StartingFragment.show(supportFragmentManager, StartingFragment.logTag, R.id.usercentricsfragment_container)

            }
        }
        hintView = binding.mautHintView
        loadingSpinner = binding.spinnerMautResultLoading
        viewModel.prepareQRTrigger(navArgs.optionalTriggerId)
    }

    companion object {
        // Invoked when the screen is left, either by back press or by dismiss()
        var backPressHandler : (()->Unit)? = null

        const val logTag = "MautActivity"
    }
}
