/*
 * Builds one ConsentBanner from the predefined UI holder's customization and this launcher's
 * BannerSettings, caches it, and tears it down on dismiss. obtainViewModel returns the cached
 * banner when there is one. Otherwise it fills the shared PredefinedUIDependencyManager fields,
 * turns the customization's colours, fonts, toggles and button configs into a Theme, and creates
 * the banner with a DismissHandler bound to this launcher. DismissHandler.dismiss reports the
 * response once, closes the banner, drops the cache and resets the shared manager state, so the
 * next obtainViewModel call builds a fresh banner. The Context is held only weakly, and work that
 * needs it is skipped once it has been collected.
 */
package app.consent.tcf

import android.content.Context
import android.graphics.Typeface
import androidx.core.view.children
import com.usercentrics.sdk.ui.components.UCImageView
import consent.analytics.AnalyticsManager
import consent.container.PopupAnimation
import consent.firstlayer.FirstLayerView
import consent.logging.PredefinedUILogger
import consent.model.Customization
import consent.predefined.CachedDependencyInitializer
import consent.predefined.PredefinedUIDependencyManager
import consent.predefined.PredefinedUIFactoryHolder
import consent.secondlayer.SecondLayerView
import app.consent.tcf.BannerFont
import consent.model.ButtonConfig
import consent.theme.ButtonThemes
import consent.theme.FontSizes
import consent.theme.Theme
import consent.theme.ThemeColors
import consent.theme.ToggleColors
import consent.util.ColorParser
import consent.util.ContextHelper
import java.lang.ref.WeakReference
import kotlin.math.roundToLong

/**
 * The constructor's context goes only into the weak reference, and config is the BannerSettings
 * that later becomes the banner's settings.
 */
internal class BannerLauncher(context: Context, private val config: BannerSettings) {

    /**
     * Held weakly so the launcher does not keep the Context alive; PredefinedUiLauncher and
     * showMessage both do nothing when get() returns null.
     */
    val contextRef = WeakReference(context)
    /**
     * Null until the first obtainViewModel call and again after dismiss; while it is set, every
     * caller gets this same instance.
     */
    private var viewModel: ConsentBanner? = null
    /**
     * Invoked at most once per banner, because DismissHandler.dismiss clears it right after
     * calling it.
     */
    var onDismiss: ((UsercentricsConsentUserResponse) -> Unit)? = null

    fun obtainViewModel(
        context: Context,
        viewDataHolder: AnalyticsTracker,
        isDialog: Boolean,
        predefinedUIFactoryHolder: PredefinedUIFactoryHolder,
    ): ConsentBanner {
        // A cached banner is returned as is, so the context, isDialog and holder passed in later
        // calls are ignored until dismiss clears the cache.
        return viewModel ?: run {
            val core = predefinedUIFactoryHolder.uiHolder
            val ariaLabels = core.viewData.settings.labels.ariaLabels

            // The shared manager is only updated when the holder carries dependencies; otherwise
            // it keeps whatever values it already had.
            predefinedUIFactoryHolder.dependencies?.let { ds ->
                PredefinedUIDependencyManager.logger = PredefinedUILogger(ds.logger)
                PredefinedUIDependencyManager.cookieInformationService = ds.cookieInformationService
                PredefinedUIDependencyManager.analyticsManager = AnalyticsManager(viewDataHolder)
                PredefinedUIDependencyManager.ariaLabels = ariaLabels
            }

            val customization: Customization = core.viewData.settings.customization

            // The constructor's BannerSettings, read for the font override and handed to
            // ConsentBanner as its settings.
            val config = config
            // switchOffColor is forced with !!, so an unparseable switch-off colour throws out of
            // obtainViewModel, where PredefinedUiLauncher swallows it.
            val theme = Theme(colors = ThemeColors(
                primaryColor = ColorParser.parseColor(customization.color.shadedColor.a),
                backgroundColor = ColorParser.parseColor(customization.color.shadedColor.b),
                textColor = ColorParser.parseColor(customization.color.shadedColor.c),
                linkColor = ColorParser.parseColor(customization.color.shadedColor.d),
                layerBackgroundColor = ColorParser.parseColor(customization.color.layerBackgroundColor),
                alternativeButtonColor = ColorParser.parseColor(customization.color.alternativeButtonColor),
                alternativeButtonTextColor = ColorParser.parseColor(customization.color.alternativeButtonTextColor),
                alternativeButtonBorderColor = ColorParser.parseColor(customization.color.alternativeButtonBorderColor),
                overlayColor = customization.color.overlayColor.let { hexCode ->
                    if (hexCode.isBlank())
                        // A blank overlay colour skips the alpha prefix. Otherwise, for example,
                        // opacity 0.5 gives 127.5, rounded to 128 and hex "80", so "#112233"
                        // becomes "80112233"; opacity 0.02 gives 5 and hex "5", which is padded to
                        // "05".
                        return@let ""
                    // Prefix the colour with the overlay opacity as a two-digit alpha
                    val newAlpha = java.lang.Long.toHexString((customization.color.overlayOpacity * 255).roundToLong())
                    (if (newAlpha.length == 1) "0$newAlpha" else newAlpha) +
                        if (hexCode[0] == '#') hexCode.substring(1) else hexCode
                }.let { hexCode ->
                    ColorParser.parseColor(hexCode)
                },
                switchOffColor = ColorParser.parseColor(customization.color.switchOffColor)!!
            ),
                font = config.style?.font?.run {
                    // The configured font's body size sets all four sizes, so body 16 gives body
                    // 18, bodyBold 16, buttons 14 and headline 12. Without a configured font, the
                    // default typefaces are used with the same offsets applied to
                    // customization.font.fontSize.
                    BannerFont(
                        regularTypeface = regularTypeface,
                        boldTypeface = boldTypeface,
                        sizes = FontSizes(
                            body = body + 2,
                            bodyBold = body,
                            buttons = body - 2,
                            headline = body - 4
                        )
                    )
                } ?: BannerFont(
                    regularTypeface = Typeface.DEFAULT,
                    boldTypeface = Typeface.DEFAULT_BOLD,
                    sizes = FontSizes(
                        body = customization.font.fontSize + 2,
                        bodyBold = customization.font.fontSize,
                        buttons = customization.font.fontSize - 2,
                        headline = customization.font.fontSize - 4
                    )
                ),
                toggleColors = runCatching {
                    // If any one toggle colour fails to parse, the !! throws inside runCatching,
                    // so toggleColors becomes null as a whole rather than partly filled.
                    ToggleColors(
                        checkedBorder = ColorParser.parseColor(customization.color.toggle.checkedBorder)!!,
                        uncheckedBorder = ColorParser.parseColor(customization.color.toggle.uncheckedBorder)!!,
                        checkedKnob = ColorParser.parseColor(customization.color.toggle.checkedKnob)!!,
                        uncheckedKnob = ColorParser.parseColor(customization.color.toggle.uncheckedKnob)!!,
                        checkedFill = ColorParser.parseColor(customization.color.toggle.checkedFill)!!,
                        uncheckedFill = ColorParser.parseColor(customization.color.toggle.uncheckedFill)!!
                    )
                }.getOrNull(),
                buttons = ButtonThemes(
                    acceptAll = ButtonConfig.parse(customization.color.acceptAllButton),
                    save = ButtonConfig.parse(customization.color.saveButton),
                    denyAll = ButtonConfig.parse(customization.color.denyAllButton),
                    advanced = ButtonConfig.parse(customization.color.advancedButton),
                    buttonsText = ButtonConfig.parse(customization.color.textButton)
                ),
                cornerRadius = customization.cornerRadius
            )

            // Each new banner gets its own DismissHandler, and the handler acts on this launcher's
            // fields rather than on the banner.
            ConsentBanner(
                context = context,
                theme = theme,
                settings = config,
                isDialog = isDialog,
                dismissHandler = DismissHandler(),
                uiHolder = core,
            ).also {
                // The banner is cached here, so later calls skip theme building and the updates to
                // the dependency manager.
                viewModel = it
            }
        }
    }

    /**
     * An inner class so that it can read and clear the launcher's onDismiss, viewModel and
     * contextRef.
     */
    inner class DismissHandler {
        /**
         * Order matters: the response is reported first, then the banner's views are closed, then
         * the launcher and shared state are cleared.
         */
        fun dismiss(response: UsercentricsConsentUserResponse) {
            this@BannerLauncher.onDismiss?.invoke(response)
            // Cleared straight after the call so that a second dismiss does not report again.
            this@BannerLauncher.onDismiss = null

            // Skipped when no banner is cached, for example when dismiss runs twice.
            this@BannerLauncher.viewModel?.run {
                // Clear the pending work of the image view in the layer currently shown
                container?.let {
                    // Only the first child of the content layout is checked; the layer type
                    // chooses which image view id is looked up, and any other view type does
                    // nothing.
                    when (val view = it.contentLayout.children.firstOrNull()) {
                        is FirstLayerView -> view.findViewById<UCImageView>(2131428315)?.g?.h(null)
                        is SecondLayerView -> view.findViewById<UCImageView>(2131428334)?.g?.h(null)
                    }
                }

                // Animate the popup out while it is visible, otherwise dismiss at once
                val currentPopup = popup
                // Without a popup the banner is dismissed at once.
                if (currentPopup != null) {
                    // A bound reference to the banner's method, so it can run later as the
                    // completion of the exit animation.
                    val dismiss = this::dismissDialogEffectively
                    // visibilityState decides between the animated exit and an immediate dismiss.
                    if (currentPopup.visibilityState) {
                        currentPopup.dismissAnimated(PopupAnimation.Direction.EXIT, dismiss)
                    } else {
                        dismiss.invoke()
                    }
                } else {
                    dismissDialogEffectively()
                }
            }

            // The cache is cleared at once even while the exit animation runs, because the pending
            // dismiss already holds its own reference to the banner.
            this@BannerLauncher.viewModel = null
            this@BannerLauncher.onDismiss = null

            // These shared fields are reset so the next banner starts from fresh state, and
            // cachedDependency gets a new lazy that is computed again on first use. The logger and
            // ariaLabels are left as they are.
            PredefinedUIDependencyManager.cookieInformationService = null
            PredefinedUIDependencyManager.cachedDependency = lazy(CachedDependencyInitializer)
            PredefinedUIDependencyManager.analyticsManager = null
        }

        /**
         * A null message is shown as an empty string, and nothing is shown once the Context has
         * been collected.
         */
        fun showMessage(message: String?) {
            this@BannerLauncher.contextRef.get()
                ?.let { ContextHelper.showMessage(it, message.orEmpty()) }
        }
    }
}
