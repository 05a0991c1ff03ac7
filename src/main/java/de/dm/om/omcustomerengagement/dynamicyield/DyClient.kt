package de.dm.om.omcustomerengagement.dynamicyield

import de.dm.om.omcustomerengagement.dynamicyield.models.CampaignData
import de.dm.om.omcustomerengagement.dynamicyield.models.Choice
import de.dm.om.omcustomerengagement.dynamicyield.models.Context
import de.dm.om.omcustomerengagement.dynamicyield.models.Cookie
import de.dm.om.omcustomerengagement.dynamicyield.models.DYChoosePayload
import de.dm.om.omcustomerengagement.dynamicyield.models.DYEngagementPayload
import de.dm.om.omcustomerengagement.dynamicyield.models.DYEvent
import de.dm.om.omcustomerengagement.dynamicyield.models.DYEventPayload
import de.dm.om.omcustomerengagement.dynamicyield.models.DYPayload
import de.dm.om.omcustomerengagement.dynamicyield.models.Device
import de.dm.om.omcustomerengagement.dynamicyield.models.Engagement
import de.dm.om.omcustomerengagement.dynamicyield.models.Page
import de.dm.om.omcustomerengagement.dynamicyield.models.PageType
import de.dm.om.omcustomerengagement.dynamicyield.models.Selector
import de.dm.om.omcustomerengagement.dynamicyield.models.Session
import de.dm.om.omcustomerengagement.dynamicyield.models.UserOptions
import de.dm.om.omcustomerengagement.dynamicyield.models.defaultUserAgent
import de.dm.om.omcustomerengagement.errorhandling.DYClientException
import de.dm.om.omcustomerengagement.errorhandling.isNetworkError
import de.dm.om.omcustomerengagement.models.InternalVariantType
import de.dm.om.omcustomerengagement.models.SimpleVariant
import java.util.concurrent.atomic.AtomicReference

/**
 * Client to interact with the Dynamic Yield API.
 *
 * The client is used to track events, pageviews, and engagements.
 * The client also handles the logic for choosing variants.
 *
 * The client must be initialized with a valid configuration. See [DynamicYieldConfiguration] for more details.
 */
class DyClient(
    private val config: DynamicYieldConfiguration
) {
    /**
     * Created on first use, not when the client is constructed.
     */
    private val datasource by lazy {
        DYNetworkDataSource(config)
    }

    /**
     * Held in an `AtomicReference` so that a read or a replace of the session is a single atomic
     * step.
     */
    private val sessionData = AtomicReference<Session?>(null)
    /**
     * Event payloads send only the platform, with no device or page.
     */
    private val eventContext = Context(
        channel = "App"
    )
    /**
     * Fixed context for every choose request, with the placeholder page "DY_INIT".
     */
    private val chooseContext = Context (
        Device(userAgent = config.userAgent ?: defaultUserAgent),
        "App",
        Page("DY_INIT", PageType.OTHER, emptyList())
    )

    private val chooseOptions = UserOptions(
        false,
        true,
        false,
        false
    )

    private val eventBuffer = EventBuffer()

    /**
     * Process cookies sent by DY after a successful API call.
     * In this case, the client will update the userId and session id cookies if set.
     *
     * @param cookies List of cookies sent by DY.
     *
     * @see Cookie
     */
    private suspend fun handleCookies(cookies: List<Cookie>) {
        // Cookies are applied in list order. If a name repeats, the last value wins. Other cookie
        // names are ignored.
        for (cookie in cookies) {
            if (cookie.name == "_dyid_server") {
                config.userInfoStore.setUserId(cookie.value)
            }

            if (cookie.name == "_dyjsession") {
                sessionData.set(Session(cookie.value))
            }
        }
    }

    /**
     * Check if the given [choice] contains a simple variant.
     */
    private fun hasSimpleVariant(choice: Choice): Boolean {
        // Example: with decision "d1", test ID blank, type ID "t" and variant "v", this returns
        // true. With variant "" it returns false, and the choice is skipped.
        val variationData = choice.selectFirstVariationData() ?: return false

        // Decision ID has to be set
        if (choice.decisionId.isNullOrBlank()) {
            return false
        }

        // Either test ID or type ID has to be set
        if (variationData.testId.isNullOrBlank() && variationData.typeId.isNullOrBlank()) {
            return false
        }

        // Variant has to be set
        if (variationData.variant.isNullOrBlank()) {
            return false
        }

        // All checks go through the chain
        // If something is missing, we don't have a simple variant
        return true
    }

    /**
     * Check if the client has user and session data.
     */
    private suspend fun isDataAvailable(): Boolean {
        val userId = config.userInfoStore.getUserId()

        // Both are required. The session is set only from a `_dyjsession` cookie in a choose
        // response, and `resetSession` clears it. Until the next choose response brings a session
        // back, tracking calls only buffer.
        return userId != null && sessionData.get() != null
    }

    /**
     * Send the enqueued items to DY, one request per item,
     * and clear the queue afterward.
     */
    private suspend fun processQueue() {
        // Get user and session data
        val user = config.getCurrentUser()
        // Buffered payloads carry no user or session. Both are read once here and applied to every
        // item, while each item keeps its own context, selector and options.
        val session = getSessionData()

        // Reassign the enqueued items to the user & session data
        val queued = eventBuffer.get()
        queued.forEach { event ->
            when (event) {
                is DYEventPayload<*> -> {
                    datasource.trackEvent(
                        DYEventPayload(
                            user = user,
                            session = session,
                            events = event.events,
                            context = event.context
                        )
                    )
                }

                is DYEngagementPayload -> {
                    datasource.trackEngagement(
                        DYEngagementPayload(
                            user = user,
                            session = session,
                            engagements = event.engagements,
                            context = event.context
                        )
                    )
                }

                is DYChoosePayload -> {
                    datasource.trackPageview(
                        DYChoosePayload(
                            user = user,
                            session = session,
                            selector = event.selector,
                            context = event.context,
                            options = event.options
                        )
                    )
                }
            }
        }

        // Clear the queue disregarding the responses of the sent items, keeping items added meanwhile
        val addedMeanwhile = eventBuffer.get().filter { item -> queued.none { it === item } }
        eventBuffer.clear()
        addedMeanwhile.forEach { eventBuffer.add(it) }
    }

    /**
     * Process the given [choices] and convert them to a list of [CampaignData]
     */
    private fun processVariants(choices: List<Choice>): List<CampaignData<SimpleVariant>> {
        val result = mutableListOf<CampaignData<SimpleVariant>>()

        // Normalize the choices into usable data
        for (choice in choices) {
            // Only simple variants are processed
            if (!hasSimpleVariant(choice)) {
                continue
            }

            // Map the type ID to the internal variant type
            val firstVariant = choice.selectFirstVariationData()
            // `hasSimpleVariant` allows a null `typeId` when `testId` is set. In that case the
            // lookup receives "".
            val internalType = InternalVariantType.fromTypeId(firstVariant?.typeId ?: "")

            // A null `testId` falls back to `trackingId`, but a blank one is kept.
            // `CampaignData.trackingId` below uses `testId` alone.
            val testId = firstVariant?.testId ?: firstVariant?.trackingId ?: ""

            // After `hasSimpleVariant`, `firstVariant`, its variant and `decisionId` are all
            // non-null. The "" defaults for those cannot apply here.
            val simpleVariant = SimpleVariant(
                id = testId,
                type = internalType,
                variant = firstVariant?.variant ?: "",
                decisionId = choice.decisionId ?: ""
            )

            // Create the result
            result.add(
                CampaignData(
                    decisionId = choice.decisionId ?: "",
                    trackingId = firstVariant?.testId ?: "",
                    typeId = firstVariant?.typeId ?: "",
                    content = simpleVariant
                )
            )
        }

        return result
    }

    /**
     * Request the variants from the DY backend.
     *
     * This will create a selector with an empty ID list.
     */
    internal suspend fun chooseVariants(): List<CampaignData<SimpleVariant>> {
        val user = config.getCurrentUser()

        // Create a choose payload
        val chooseData = DYChoosePayload(
            user = user,
            selector = Selector(
                // Default selector ID
                names = emptyList(),

                // Default logic
                groups = listOf("APP")
            ),
            context = chooseContext,
            options = chooseOptions
        )

        // Request the variants from DY
        val response = datasource.choose(chooseData) ?: return emptyList()

        // Validate the response
        response.validate(config.logger)

        // Handle the cookies
        handleCookies(response.cookies)

        // Send the remaining events in the queue once user and session data are available
        if (isDataAvailable()) {
            // Cookies are handled first, so a user ID and session that arrive in this same
            // response already count here and release the buffered items.
            processQueue()
        }

        return processVariants(response.choices ?: emptyList())
    }

    /**
     * Returns the current event buffer.
     */
    internal fun getBuffer(): List<DYPayload> = eventBuffer.get()

    /**
     * Returns the current session data, or an empty session if none is set.
     */
    internal fun getSessionData(): Session = sessionData.get() ?: Session()

    /**
     * Manually reset the session. This will clear the stored session data.
     *
     * This method should be used for debug purposes only.
     */
    fun resetSession() = sessionData.set(null)

    /**
     * Tracks a participation event to the DY backend.
     *
     * If the user data is not yet available, the event will be enqueued. It will be processed as soon as
     * the user and session data are available. In that case, the method returns an empty result.
     *
     * @param engagement The participation event to track.
     *
     * @return The response from DY. If the user data is not yet available, the event will be
     * enqueued and the method will return an empty result.
     */
    internal suspend fun trackEngagement(engagement: Engagement) = runCatching {
        // Early-cancel if the data is not yet available for sending
        if (!isDataAvailable()) {
            // Buffered items are sent only by a later `chooseVariants` call.
            eventBuffer.add(
                DYEngagementPayload(
                    engagements = listOf(engagement),
                    context = eventContext
                )
            )

            return@runCatching Unit
        }

        // Get the user and session data
        val user = config.getCurrentUser()
        val session = getSessionData()

        // Send the event to the backend
        datasource.trackEngagement(
            DYEngagementPayload(
                user = user,
                session = session,
                engagements = listOf(engagement),
                context = eventContext
            )
        )
    }.onFailure {
        // Re-throw if the error thrown was network-related
        if (it.isNetworkError()) {
            throw it
        }

        throw DYClientException.failedCollectingEvent("participation", it.message)
    }

    /**
     * Tracks a DY event to the DY backend.
     *
     * If the user data is not yet available, the event will be enqueued. It will be processed as soon as
     * the user and session data are available. In that case, the method returns an empty result.
     *
     * For more on the fields defining a Dynamic Yield event, see [DYEvent]
     *
     * @param event The DY event to track.
     *
     * @return The response from DY. If the user data is not yet available, the event will be
     * enqueued and the method will return an empty result.
     */
    internal suspend fun <T : DYEvent<*>> trackOrEnqueue(event: T) = runCatching {
        // Early-cancel if the data is not yet available for sending
        if (!isDataAvailable()) {
            eventBuffer.add(
                DYEventPayload(
                    events = listOf(event),
                    context = eventContext
                )
            )

            return@runCatching Unit
        }

        // Get the user and session data
        val user = config.getCurrentUser()
        val session = getSessionData()

        // Send the event to the backend
        datasource.trackEvent(
            DYEventPayload(
                user = user,
                session = session,
                events = listOf(event),
                context = eventContext
            )
        )
    }.onFailure {
        // Re-throw if the error thrown was network-related
        if (it.isNetworkError()) {
            throw it
        }

        throw DYClientException.failedCollectingEvent("Event: ${event.name}", it.message)
    }

    /**
     * Tracks a DY PageView event to the DY backend.
     *
     * The page is always sent with the type [PageType.OTHER].
     *
     * @param pageName The name of the page.
     * @param data Additional data to be sent with the page.
     *
     * @return The response from DY. If the user data is not yet available, the event will be
     * enqueued and the method will return an empty result.
     */
    internal suspend fun trackPageView(
        pageName: String,
        data: List<String> = emptyList()
    ) = runCatching {
        // Create the page
        val page = Page(
            location = pageName,
            type = PageType.OTHER,
            data = data
        )

        // Create the context
        val device = Device(userAgent = config.userAgent ?: defaultUserAgent)
        val context = Context(
            page = page,
            device = device,
            channel = "App"
        )

        // Create the choose options
        val payload = DYChoosePayload(
            context = context,
            // The page view is recorded by the collect gateway's /pageview itself.
            options = UserOptions(
                isImplicitPageview = true,
            )
        )

        // Early-cancel if the data is not yet available for sending
        if (!isDataAvailable()) {
            // The payload is buffered without user and session. Both are filled in at flush time.
            eventBuffer.add(payload)

            return@runCatching Unit
        }

        // Get the user and session data
        val user = config.getCurrentUser()
        val session = getSessionData()

        // Send the event to the backend
        datasource.trackPageview(
            DYChoosePayload(
                user = user,
                session = session,
                context = payload.context,
                options = payload.options
            )
        )
    }.onFailure {
        // Re-throw if the error thrown was network-related
        if (it.isNetworkError()) {
            throw it
        }

        throw DYClientException.failedCollectingEvent("pageView", it.message)
    }
}
