/*
 * Wraps the Usercentrics SDK behind CustomerConsentApi. It initializes the SDK, waits for its
 * ready status, shows first- or second-layer consent banners, clears the user session, and
 * publishes consent states on a shared flow. An InitializationState flow gates the work:
 * doWhenReady suspends while initialization or session clearing runs, initializes if needed, then
 * calls Usercentrics.isReady on the main dispatcher. A ready callback stores the controller id
 * used for query parameters. Errors move the gate back to NOT_INITIALIZED and emit an error
 * ConsentState, and emissions run in appScope coroutines with caller callbacks switched to Main.
 */
package de.dm.om.omconsentsdk.usercentrics

import android.content.Context
import android.graphics.Typeface
import app.consent.tcf.BannerFont
import app.consent.tcf.BannerSettings
import app.consent.tcf.GeneralStyleSettings
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsBanner
import app.consent.tcf.UsercentricsConsentUserResponse
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException
import de.dm.om.omconsentsdk.ConsentPromptResult
import de.dm.om.omconsentsdk.ConsentState
import de.dm.om.omconsentsdk.CustomerConsentApi
import de.dm.om.omconsentsdk.ServiceConsent
import de.dm.om.omconsentsdk.UserInteraction
import de.dm.om.omconsentsdk.coroutineutils.SuspendingMutableSharedFlow
import de.dm.om.omconsentsdk.coroutineutils.TestableDispatchers
import de.dm.om.omconsentsdk.logger.Logger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

/**
 * options is a var because start can replace it with new options before the SDK is initialized
 * again.
 */
class UsercentricsConsentService(
    private val appContext: Context,
    private var options: OMConsentOptions,
    override val logger: Logger? = null
) : CustomerConsentApi {

    companion object {
        val TAG: String = UsercentricsConsentService::class.java.simpleName
    }

    // State of the SDK
    private var controllerId: String? = null

    /**
     * Logs exceptions that escape coroutines launched in appScope as warnings instead of letting
     * them propagate further.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        logger?.warning(TAG, throwable.toString())
    }

    // The rootContext used in the SDK
    private val rootContext: CoroutineContext = TestableDispatchers.Default + exceptionHandler

    /**
     *  A scope preserving the root context, to be used inside the SDK
     */
    private val appScope: CoroutineScope =
        CoroutineScope(rootContext)

    // The flow that emits the consent state of the SDK
    internal val mutableUsercentricsConsentState: MutableSharedFlow<ConsentState?> =
        SuspendingMutableSharedFlow<ConsentState?>(null)
    private val sharedConsentFlow: SharedFlow<ConsentState?> =
        mutableUsercentricsConsentState.asSharedFlow()
    /**
     * Gate for all SDK work. initialize moves it from NOT_INITIALIZED to INITIALIZING and then to
     * INITIALIZATION_COMPLETED or back. reset sets CLEARING_SESSION and returns it to
     * NOT_INITIALIZED after clearing. handleError resets it to NOT_INITIALIZED.
     */
    private val initializationState: MutableStateFlow<InitializationState> =
        MutableStateFlow(InitializationState.NOT_INITIALIZED)

    /**
     * Recomputed on every read. Any exception from the SDK gives an empty list, so a failure looks
     * the same as having no consents.
     */
    private val consents: List<ServiceConsent>
        get() = try {
            Usercentrics.instance.getConsents().map { ServiceConsent.from(it) }
        } catch (e: Exception) {
            logger?.warning(TAG, "Error while getting consents: $e")
            emptyList()
        }

    /**
     * Turns the callback-based doWhenReady into a suspend call. The success path and the failure
     * path each resume once, with the consents or with an empty list.
     */
    override suspend fun getConsents(): List<ServiceConsent> {
        return suspendCancellableCoroutine { continuation ->
            doWhenReady({
                continuation.resume(consents)
            }, {
                continuation.resume(emptyList())
            })
        }
    }

    /**
     * For example, controller id "abc" gives {"ucControllerId": "abc"}. Before the SDK has been
     * ready, the id is empty and the map is empty.
     */
    override fun getConsentSessionQueryParam(): Map<String, String> {
        val controllerId = getControllerId()
        if (controllerId.isEmpty()) {
            return emptyMap()
        }
        return mapOf("ucControllerId" to controllerId)
    }

    private fun getControllerId(): String {
        val controllerId = this.controllerId
        if (controllerId.isNullOrEmpty()) {
            logger?.warning(TAG, "No controllerId available, Usercentrics is not ready yet")
            return ""
        } else {
            return controllerId
        }
    }

    /**
     * runCatching only catches exceptions thrown synchronously by isReady. Errors reported later
     * go through getReadyOnError. On success, the controller id is refreshed before onSuccess
     * runs, so callers see the current id.
     */
    private fun getReady(
        onSuccess: (UsercentricsReadyStatus) -> Unit,
        onFailure: (() -> Unit)?
    ): Result<Unit> {

        return runCatching {
            Usercentrics.isReady({
                val controllerIdResult = runCatching { Usercentrics.instance.getControllerId() }
                controllerIdResult.exceptionOrNull()?.let { exception ->
                    logger?.warning(
                        message = exception.message ?: "Failed to get UC controller due to unknown reason"
                    )
                }
                // A failed lookup stores "", so later query parameters are empty instead of
                // holding a stale id.
                controllerId = controllerIdResult.getOrNull() ?: ""
                onSuccess(it)
            }, { getReadyOnError(it, onFailure) })
        }
            .onFailure { exception ->
                logger?.critical(TAG, "Usercentrics error: ${exception.message}")
                // A synchronous throw is wrapped as a UsercentricsError so that it takes the same
                // handleError path as SDK-reported errors.
                val exception = UsercentricsException(
                    exception.message ?: "Unknown Exception", exception.cause
                )
                handleError(UsercentricsError(exception))
                onFailure?.invoke()
            }
    }

    private fun getReadyOnError(error: UsercentricsError, onFailure: (() -> Unit)?) {
        handleError(error)
        onFailure?.invoke()
    }

    /**
     * Creates a consent banner that uses the custom font.
     */
    private fun getUsercentricsBanner(context: Context): UsercentricsBanner {

        // Fall back to the default typeface if the custom font cannot be loaded.
        val customFont = try {
            // Loaded from the app assets. Any failure, such as a missing file, falls back to the
            // default typeface, so the banner still shows.
            Typeface.createFromAsset(context.getAssets(), "fonts/DMBrandUI-Regular.otf")
        } catch (e: Exception) {
            logger?.debug(TAG, "Could not load custom font due to exception: $e")
            Typeface.DEFAULT
        }

        val bannerFont = BannerFont(context, customFont)
        val generalStyleSettings = GeneralStyleSettings(font = bannerFont)
        val bannerSettings = BannerSettings(
            generalStyleSettings = generalStyleSettings,
        )

        return UsercentricsBanner(context, bannerSettings)
    }


    /**
     * Resetting the gate makes the next doWhenReady call initialize again. The emit is launched
     * because the flow's emit may suspend, and this is called from plain callbacks.
     */
    private fun handleError(
        error: UsercentricsError
    ) {
        initializationState.value = InitializationState.NOT_INITIALIZED
        // launch to "switch" from a non-blocking context and emit
        appScope.launch {
            mutableUsercentricsConsentState.emit(ConsentState.from(error))
        }

    }

    /**
     * Claims INITIALIZING with compareAndSet. If two callers both read NOT_INITIALIZED, only the
     * first swap succeeds and the second returns early. A state of INITIALIZATION_COMPLETED is not
     * skipped, so calling this again initializes the SDK again.
     */
    suspend fun initialize() {
        // Wait until a running session clearing has finished.
        initializationState.first { it != InitializationState.CLEARING_SESSION }
        val current = initializationState.value
        if (current == InitializationState.INITIALIZING ||
            !initializationState.compareAndSet(current, InitializationState.INITIALIZING)
        ) {
            logger?.debug(TAG, "Skipping initialization Usercentrics is already initializing")
            return
        }
        // Coroutines waiting in doWhenReady or start resume once this assignment leaves the
        // INITIALIZING state.
        initializationState.value = try {
            Usercentrics.initialize(appContext, options.ucOptions)
            InitializationState.INITIALIZATION_COMPLETED
        } catch (e: Exception) {
            logger?.critical(TAG, "Error while initializing Usercentrics")
            InitializationState.NOT_INITIALIZED
        }
    }

    /**
     * If readiness fails, the callback still fires, with NO_INTERACTION and the current controller
     * id, which may be empty.
     */
    override fun promptForConsent(context: Context, function: ((ConsentPromptResult) -> Unit)?) {
        doWhenReady({
            promptForConsentReady(context, function, it)
        }, {
            function?.invoke(
                ConsentPromptResult(
                    UserInteraction.NO_INTERACTION,
                    getControllerId()
                )
            )
        })
    }

    /**
     * Builds a banner with the custom font and shows its first layer. The user's response is
     * routed through handleUserResponse.
     */
    private fun promptForConsentReady(
        context: Context,
        function: ((ConsentPromptResult) -> Unit)?,
        it: UsercentricsReadyStatus
    ) {
        logger?.debug(TAG, "Showing firstLayer consent prompt")
        val banner = getUsercentricsBanner(context)
        banner.showFirstLayer { userResponse ->
            handleUserResponse(userResponse, function)
        }
    }

    override fun extendedPromptForConsent(
        context: Context,
        function: ((ConsentPromptResult) -> Unit)?
    ) {
        doWhenReady({
            extendedPromptReady(context, function, it)
        }, {
            function?.invoke(
                ConsentPromptResult(
                    UserInteraction.NO_INTERACTION,
                    getControllerId()
                )
            )
        })
    }

    private fun extendedPromptReady(
        context: Context,
        function: ((ConsentPromptResult) -> Unit)?,
        it: UsercentricsReadyStatus
    ) {
        logger?.debug(TAG, "Showing second layer consent prompt")
        val banner = getUsercentricsBanner(context)

        // Same flow as the first layer, except that the banner opens at its second layer.
        banner.showSecondLayer { userResponse ->
            handleUserResponse(userResponse, function)
        }
    }

    /**
     * With a null response, the completion runs right away on the calling thread. Otherwise the
     * new state is emitted first and the completion runs on Main, so collectors get the state
     * before the callback fires.
     */
    internal fun handleUserResponse(
        userResponse: UsercentricsConsentUserResponse? = null,
        completion: ((ConsentPromptResult) -> Unit)? = null
    ) {
        if (userResponse == null) {
            completion?.invoke(
                ConsentPromptResult(
                    UserInteraction.NO_INTERACTION,
                    getControllerId()
                )
            )
            return
        }
        // launch to "switch" from a non-blocking context and emit
        appScope.launch {
            mutableUsercentricsConsentState.emit(ConsentState.from(userResponse))
            withContext(TestableDispatchers.Main) {
                completion?.invoke(ConsentPromptResult.from(userResponse))
            }
        }
    }

    /**
     * The wait leaves only the NOT_INITIALIZED and INITIALIZATION_COMPLETED branches reachable
     * through the filter. After a failed initialize, getReady is still tried, and its error path
     * reaches onFailure.
     */
    internal fun doWhenReady(
        whenReady: (UsercentricsReadyStatus) -> Unit,
        onFailure: (() -> Unit)? = null
    ) {
        // launch to "switch" from the CALLER's context to our implementation's internal context
        appScope.launch {
            // Wait until no initialization or session clearing is in progress.
            val state = initializationState.first {
                !(it == InitializationState.INITIALIZING || it == InitializationState.CLEARING_SESSION)
            }
            when (state) {
                InitializationState.NOT_INITIALIZED -> {
                    initialize()
                    logger?.debug(TAG, "Usercentrics is not initialized, initializing now")
                    withContext(TestableDispatchers.Main) {
                        // getReady needs the main dispatcher here, and its returned Result is not
                        // used; failures arrive through the callbacks.
                        getReady({ whenReady(it) }, { onFailure?.invoke() })
                    }
                }

                InitializationState.INITIALIZATION_COMPLETED -> {
                    logger?.debug(
                        TAG,
                        "Usercentrics is initialized but not ready, waiting for ready status"
                    )
                    withContext(TestableDispatchers.Main) {
                        getReady({ whenReady(it) }, { onFailure?.invoke() })
                    }
                }

                else -> {
                    // Any other state counts as a failure to become ready.
                    onFailure?.invoke()
                }
            }
        }
    }

    /**
     * CLEARING_SESSION is set synchronously, so initialize, doWhenReady and start wait until
     * clearing ends. On an isReady error, handleError moves the gate back to NOT_INITIALIZED,
     * which releases those waiters.
     */
    override fun reset(afterReset: (() -> Unit)?) {
        initializationState.value = InitializationState.CLEARING_SESSION
        Usercentrics.isReady(
            { status -> resetOnReady(afterReset, status) },
            { error -> handleError(error) }
        )
    }


    private fun resetOnReady(
        afterReset: (() -> Unit)?,
        status: UsercentricsReadyStatus
    ) {

        // On success, the reset state is emitted and afterReset runs on Main before the gate is
        // released. So waiting callers reinitialize only after the callback has run.
        Usercentrics.instance.clearUserSession({
            appScope.launch {
                logger?.debug(TAG, "Usercentrics session cleared")
                mutableUsercentricsConsentState.emit(ConsentState.afterReset())
                withContext(TestableDispatchers.Main) {
                    afterReset?.invoke()
                }
                initializationState.value = InitializationState.NOT_INITIALIZED
            }
        }, { error -> resetOnError(error) })

    }

    /**
     * A failed clear releases the gate through handleError, which also emits an error state.
     */
    private fun resetOnError(error: UsercentricsError) {
        logger?.warning(TAG, "Failed to clear Usercentrics session")
        handleError(error)
    }

    /**
     * onCompletion is passed as the failure callback too, so it runs whether or not the SDK
     * becomes ready. On success it runs only after the new state is emitted.
     */
    internal fun updateConsentState(onCompletion: (() -> Unit)? = null) {
        getReady({
            val consentState = ConsentState.from(it)
            logger?.debug(TAG, "Usercentrics is ready with state: $consentState")
            appScope.launch {
                mutableUsercentricsConsentState.emit(consentState)
                withContext(TestableDispatchers.Main) {
                    onCompletion?.invoke()
                }
            }
        }, onCompletion)
    }

    /**
     * Returns false if readiness fails or if reading the status throws, so consent is not
     * collected in those cases.
     */
    override suspend fun shouldCollectConsent(): Boolean {
        return suspendCancellableCoroutine { continuation ->
            doWhenReady({
                var shouldCollectConsent: Boolean = false
                try {
                    shouldCollectConsent = it.shouldCollectConsent
                } catch (exception: Exception) {
                    logger?.warning(TAG, "Error while checking if consent should be collected: $exception")
                }
                continuation.resume(shouldCollectConsent)
            }, {
                continuation.resume(false)
            })
        }
    }


    /**
     * Returns the flow at once, before initialization finishes. Later work waits for any running
     * initialization or clearing, then swaps in the new options if given, initializes, and emits
     * the ready state through updateConsentState. The IO scope is created for each call and not
     * kept.
     */
    override fun start(omConsentOptions: OMConsentOptions?): SharedFlow<ConsentState?> {
        CoroutineScope(TestableDispatchers.IO).launch {
            // Wait until no initialization or session clearing is in progress.
            initializationState.first {
                !(it == InitializationState.INITIALIZING || it == InitializationState.CLEARING_SESSION)
            }
            if (omConsentOptions != null) options = omConsentOptions
            initialize()
            doWhenReady({ updateConsentState() })
        }
        return sharedConsentFlow
    }

    /**
     * Runs the same sequence as start. The caller is expected to already hold the flow that start
     * returned.
     */
    override fun restart(omConsentOptions: OMConsentOptions?) {
        start(omConsentOptions)
    }
}
