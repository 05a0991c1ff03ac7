/*
 * Hosts a live show in a web view and keeps its player in step with the app's picture-in-picture
 * window. onCreateView loads the configured player page with a JavaScript bridge and hands the web
 * view to the shared state handler, which later runs page scripts such as play(); or
 * hidePlayerUI();. While the fragment is started, a polling loop tracks where the web view sits on
 * screen and can tell the page to discard its player once the view leaves the screen. State flows
 * from the handler decide when onPause enters picture-in-picture, whether the back callback is
 * active and what accessibility services see, and remote PiP buttons come back as commands that
 * are turned into page scripts.
 */
package app.galdalio

import android.app.PictureInPictureParams
import android.os.Bundle
import android.util.Rational
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.config.dm.DiProperty
import app.configuration.AppConfigurationRepository
import app.databinding.GaldalioBinding
import app.logging.AppLogger
import app.player.PlaybackCommand
import app.player.createPipActions
import app.tenant.TenantManager
import de.dm.meindm.android.galdalio.GaldalioPipController
import de.dm.meindm.android.galdalio.GaldalioStateHandler
import de.dm.meindm.android.galdalio.GaldalioWebBridge
import de.dm.meindm.android.galdalio.PiPRemoteActionReceiver
import de.dm.meindm.android.galdalio.PipUiState
import de.dm.meindm.android.galdalio.R
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class GaldalioFragment : Fragment(R.layout.galdalio) {

    private val galdalioStateHandler: GaldalioStateHandler by DiProperty()
    private val appConfigurationRepository: AppConfigurationRepository by DiProperty()
    internal val tenantRepository: TenantManager by DiProperty()

    private lateinit var binding: GaldalioBinding

    /**
     * Polling job started in onStart and cancelled in onStop; each onStart replaces it with a new
     * one.
     */
    internal var webViewJob: Job? = null

    /**
     * Set by ShowWebViewClient: cleared when a page starts and set once loadShow has been sent, so
     * each page load sends it only once.
     */
    internal var pageLoaded: Boolean = false

    lateinit var webViewInterface: GaldalioWebBridge

    companion object {
        val TAG = GaldalioFragment::class.java.simpleName
    }

    /**
     * Reads the binding, so it must not be touched before onCreateView has assigned it.
     */
    internal val webView by lazy {
        binding.webView
    }

    /**
     * Built with PlaybackCommand.Play; handlePlayerControlAction installs it after a Pause
     * command.
     */
    private val pausePipActions by lazy {
        createPipActions(requireContext(), PlaybackCommand.Play)
    }

    /**
     * Built with PlaybackCommand.Pause; used when a playing show enters picture-in-picture and
     * after a Play command.
     */
    private val playPipActions by lazy {
        createPipActions(requireContext(), PlaybackCommand.Pause)
    }

    /**
     * Starts disabled; onViewCreated enables it only while the customer-account flow reports true.
     */
    private val pipBackCallback = GaldalioPipController(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The player state is reset before the open and initializing flags are raised for this new
        // show.
        galdalioStateHandler.resetPlayer()

        galdalioStateHandler.openFlow.value = true
        galdalioStateHandler.initializingFlow.value = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GaldalioBinding.bind(layoutInflater.inflate(R.layout.galdalio, container, false))
        galdalioStateHandler.webView = binding.webView
        // Without a showId only a warning is logged: no page is loaded and webViewInterface stays
        // uninitialized.
        val showId: String? = requireArguments().getString("showId")
        if (showId != null) {
            AppLogger.info(TAG, "Loading show with id: $showId")
            webViewInterface = GaldalioWebBridge(lifecycleScope, binding.root, showId)

            webView.run {
                val indexUrl = appConfigurationRepository.currentConfiguration.endpoints.liveShopping.player
                loadUrl(indexUrl)
                settings.javaScriptEnabled = true
                // The bridge is exposed to the page's scripts under the name Android.
                addJavascriptInterface(webViewInterface, "Android")
                setBackgroundColor(0)
                webViewClient = ShowWebViewClient(this@GaldalioFragment, showId)
            }
        } else {
            AppLogger.warn(TAG, "showId can't be null")
        }

        return binding.root
    }

    /**
     * This only acts while the show plays. FULLSCREEN and PIP both enter a 9:16
     * system window, and FULLSCREEN first asks the page to maximize its player. Other modes pause
     * normally.
     */
    override fun onPause() {
        // The state is read once at pause time; a show that is not playing leaves onPause with no
        // change to the window.
        val state = galdalioStateHandler.playerState.value
        if (state.playbackStatus.playing) {
            when (state.mode) {
                PipUiState.PipMode.FULLSCREEN -> {
                    galdalioStateHandler.evaluateScript("maximizePIPPlayer();")

                    requireActivity().enterPictureInPictureMode(
                        PictureInPictureParams.Builder()
                            .setAspectRatio(Rational(9, 16))
                            .setActions(playPipActions)
                            .build()
                    )
                }

                PipUiState.PipMode.PIP -> {
                    requireActivity().enterPictureInPictureMode(
                        PictureInPictureParams.Builder()
                            .setAspectRatio(Rational(9, 16))
                            .setActions(playPipActions)
                            .build()
                    )
                }

                else -> {/*no-op*/
                }
            }
        }

        super.onPause()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        // In the system window the page's own player controls are hidden; they return when the
        // window goes back to full size.
        galdalioStateHandler.evaluateScript(
            if (isInPictureInPictureMode) "hidePlayerUI();" else "showPlayerUI();"
        )

        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    override fun onStart() {
        super.onStart()
        val mWebView = webView
        // Follows the web view's position on screen and updates the player for it
        webViewJob = lifecycleScope.launch {
            val screenPos = IntArray(2)
            val prevPos = IntArray(2)

            // Polls every 144 ms until the job is cancelled in onStop; screenPos is refilled on
            // each pass and prevPos keeps the previous pass's position for the direction checks.
            while (isActive) {
                delay(144)
                mWebView.getLocationOnScreen(screenPos)

                // Both PIPPlayer corner scripts are dropped here; any other string, such as
                // discardPIPPlayer();, is passed on to the state handler.
                val evaluateScript = { evaluation: String ->
                    when (evaluation) {
                        "PIPPlayer('SW');",
                        "PIPPlayer('NE');" -> Unit
                        else -> galdalioStateHandler.evaluateScript(evaluation)
                    }
                }

                // Picks a corner from the movement since the last pass and where the view's bottom
                // edge, plus 5 px, falls. The first branch covers y ≤ 0 or y greater than
                // prevPos[1]. The second is reached only with y in 1..prevPos[1], so it matches
                // just y equal to prevPos[1]. The default branch means y decreased. Example:
                // height 600, y 1500 on both passes, root height 2400: the bottom edge is 2105, in
                // the lower half, so the second branch returns PIPPlayer('SW');.
                fun handleVerticalPosition(): String? {
                    val height: Int = mWebView.height + 5
                    val adjustedScreenY = (screenPos[1] + height).toDouble()
                    val adjustedScreenX = screenPos[0] + mWebView.width
                    val absScreenHeight = requireView().rootView.height

                    return when (screenPos[1]) {
                        !in 1..prevPos[1] -> { // top values
                            when (adjustedScreenY) {
                                in 0.00..<absScreenHeight * 0.5
                                -> {
                                    when (adjustedScreenX) {
                                        !in 1..(requireView().rootView.width * 0.5).roundToInt()
                                        -> "PIPPlayer('NE');"

                                        else -> null
                                    }
                                }

                                in absScreenHeight * 0.5..absScreenHeight.toDouble()
                                -> null

                                else -> null
                            }
                        }
                        // bottom values
                        in prevPos[1]..absScreenHeight - height -> {
                            when (adjustedScreenY) {
                                in 0.00..<absScreenHeight * 0.5
                                -> null
                                in absScreenHeight * 0.5..absScreenHeight.toDouble()
                                -> "PIPPlayer('SW');"
                                else -> "PIPPlayer('SW');"
                            }
                        }
                        // default values
                        else -> {
                            when (adjustedScreenY) {
                                in 0.00..<absScreenHeight * 0.5
                                -> null
                                in absScreenHeight * 0.5..absScreenHeight.toDouble()
                                -> "PIPPlayer('SW');"
                                else -> null
                            }
                        }
                    }
                }

                // Returns discardPIPPlayer(); once the view's left edge or bottom edge lies
                // outside the root view, null near the top, and the corner choice otherwise.
                // Example with a 1080×2400 root and a 600 px tall view: y −700 gives a bottom edge
                // of −100, so the player is discarded; y 5 gives a bottom edge of 605, but because
                // y < 10 nothing happens.
                fun setPipPosition(): String? {
                    val screenWidth = requireView().rootView.width
                    val screenHeight = requireView().rootView.height
                    val adjustedScreenY = screenPos[1] + mWebView.height

                    if (screenPos[0] < 0 || adjustedScreenY < 0
                        || screenPos[0] > screenWidth || adjustedScreenY > screenHeight
                    ) return "discardPIPPlayer();"

                    if (adjustedScreenY < 100 || screenPos[1] < 10)
                        return null

                    return handleVerticalPosition()
                }

                val doAction = setPipPosition()
                if (!doAction.isNullOrEmpty()) evaluateScript(doAction)

                // Saved after the script runs, so the next pass compares against this pass's
                // position.
                prevPos[0] = screenPos[0]
                prevPos[1] = screenPos[1]
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the polling loop while the fragment is not visible; onStart launches a fresh one.
        webViewJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each true value removes and re-adds the callback, so it is registered only once
                // and, as the latest addition, is tried first by the dispatcher; false only
                // disables it.
                galdalioStateHandler.customerAccountLazy.value.collect { open ->
                    if (open) {
                        pipBackCallback.remove()
                        requireActivity().onBackPressedDispatcher.addCallback(
                            viewLifecycleOwner,
                            pipBackCallback
                        )
                    }

                    pipBackCallback.isEnabled = open
                }
            }
        }

        // Sends the command to the page, then swaps the system window's actions: after Play the
        // actions built with Pause are shown, after Pause the ones built with Play.
        fun handlePlayerControlAction(action: PlaybackCommand) {
            galdalioStateHandler.evaluateScript(
                when (action) {
                    PlaybackCommand.Play -> {
                        "play();"
                    }

                    PlaybackCommand.Pause -> {
                        "pause();"
                    }
                }
            )

            requireActivity().setPictureInPictureParams(
                PictureInPictureParams.Builder()
                    .setAspectRatio(Rational(9, 16))
                    .setActions(
                        when (action) {
                            PlaybackCommand.Play -> playPipActions
                            PlaybackCommand.Pause -> pausePipActions
                        }
                    )
                    .build()
            )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // This collection is not bound to the started state, so it keeps following mode
            // changes until the view is destroyed.
            galdalioStateHandler.playerState.collect {
                val onHome = it.mode == PipUiState.PipMode.CLOSED
                val onPiP = it.mode == PipUiState.PipMode.PIP

                // The app's screen under the player: read by accessibility services (AUTO, 0) while
                // the player is closed or small, hidden with its views (NO_HIDE_DESCENDANTS, 4)
                // while it is fullscreen. Modes other than CLOSED, PIP and FULLSCREEN change nothing.
                if (onHome or onPiP) requireActivity().run {
                    findViewById<View>(R.id.navigation_host_fragment).importantForAccessibility = 0
                } else if (it.mode == PipUiState.PipMode.FULLSCREEN) {
                    requireActivity().run {
                        findViewById<View>(R.id.navigation_host_fragment).importantForAccessibility = 4
                    }
                }
            }
        }

        // Remote picture-in-picture buttons arrive here, and null commands are skipped. The
        // fragment's own scope keeps this running until the fragment itself is destroyed, even
        // when its view is recreated.
        PiPRemoteActionReceiver.PIP_ACTIONS.onEach { command: PlaybackCommand? ->
            if (command != null) handlePlayerControlAction(command)
        }.launchIn(lifecycleScope)
    }
}
