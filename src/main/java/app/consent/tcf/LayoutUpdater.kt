/*
 * Renders the first consent layer of the launcher's banner for a given BannerLayout. It gets or
 * reuses the banner, treating only BottomSheet as a dialog, and builds a FirstLayerViewModel from
 * the holder's settings and the banner's state. If the banner has a container, it styles the
 * content layout for the layout kind: rounded top corners at the bottom for a sheet, rounded
 * corners with equal margins for a banner, or only a background for an overlay. Then it replaces
 * the content with a new FirstLayerView. Without a container the view model is built but nothing
 * is shown.
 */
package app.consent.tcf

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import consent.container.DialogMarginProvider
import consent.firstlayer.FirstLayerView
import consent.firstlayer.FirstLayerViewModel
import consent.predefined.PredefinedUIFactoryHolder
import consent.util.Dimensions

internal class LayoutUpdater(
    private val controller: BannerLauncher,
    private val context: Context,
    private val viewDataHolder: AnalyticsTracker,
    private val layout: BannerLayout,
    private val holder: PredefinedUIFactoryHolder
) : Function0<kotlin.Unit> {

    override fun invoke() {
        val controller = controller
        // isDialog only matters when no banner is cached yet; a cached banner keeps the mode it
        // was created with.
        val banner = controller.obtainViewModel(
            context = context,
            viewDataHolder = viewDataHolder,
            isDialog = layout == BannerLayout.BottomSheet,
            predefinedUIFactoryHolder = holder
        )
        val uiHolder = banner.uiHolder
        val settings = uiHolder.viewData.settings
        val layerSettings = settings.layerSettings
        val generalLabels = settings.labels.generalLabels
        // Throws NullPointerException if the banner has no coordinator.
        val coordinator = banner.coordinator!!
        val landscapeMode = banner.landscapeMode.value
        val bannerMode = banner.bannerMode.value
        val ariaLabels = uiHolder.viewData.settings.labels.ariaLabels
        // Arguments are positional, so their order must match the FirstLayerViewModel constructor;
        // the two nulls fill two of its parameters.
        val viewModel = FirstLayerViewModel(
            layout,
            layerSettings,
            uiHolder.services,
            generalLabels,
            banner.consentSettings,
            null,
            bannerMode,
            banner.consentManager,
            coordinator,
            landscapeMode,
            ariaLabels,
            null
        )
        val view = banner.container
        if (view != null) {
            val theme = view.theme
            // The theme's corner radius is converted with Dimensions.toPx in the container's
            // themed context and reused for both the background and FirstLayerView.
            val radiusPx = Dimensions.toPx(
                theme.cornerRadius.toFloat(),
                view.themedContext
            )
            val colors = theme.colors
            val content = view.contentLayout
            val backgroundColor = colors.layerBackgroundColor
            when {
                // GradientDrawable.cornerRadii takes x/y pairs for top-left, top-right,
                // bottom-right and bottom-left, so the first four values round only the top
                // corners of a full-width sheet placed at the bottom.
                layout is BannerLayout.BottomSheet -> {
                    // The tag records the chosen gravity on the container: BOTTOM for a sheet, or
                    // the banner's gravity below.
                    view.tag = Gravity.BOTTOM
                    val shape = GradientDrawable()
                    shape.cornerRadii = listOf(radiusPx, radiusPx, radiusPx, radiusPx, 0f, 0f, 0f, 0f).toFloatArray()
                    // A null layer background colour leaves the shape unfilled.
                    backgroundColor?.let { colorInt ->
                        shape.setColor(colorInt)
                    }
                    content.background = shape
                    val sheetLayoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                    )
                    sheetLayoutParams.apply {
                        marginStart = 0
                        marginEnd = 0
                        // Only the top margin is set, 24 converted with Dimensions.toPxInt, so the
                        // sheet stays clear of the top edge when its content is tall.
                        topMargin = Dimensions.toPxInt(24, view.themedContext)
                    }
                    content.layoutParams = sheetLayoutParams
                }
                layout is BannerLayout.Banner -> {
                    val shape = GradientDrawable().apply {
                        cornerRadius = radiusPx
                        backgroundColor?.let { colorInt ->
                            setColor(colorInt)
                        }
                    }
                    content.background = shape
                    // Appearance ordinal 0 places the banner at the bottom and 1 centres it; any
                    // other ordinal throws.
                    val gravity = when (layout.appearance.ordinal) {
                        0 -> Gravity.BOTTOM
                        1 -> Gravity.CENTER
                        else -> throw NoWhenBranchMatchedException()
                    }
                    view.tag = gravity
                    val dialogLayoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        gravity
                    )
                    // The lazy is read at once, so DialogMarginProvider computes one value that is
                    // used for all four margins.
                    val margin = lazy(DialogMarginProvider(view))
                    val padding = margin.value.toInt()
                    val verticalPadding = margin.value.toInt()

                    dialogLayoutParams.apply {
                        marginStart = padding
                        marginEnd = padding
                        topMargin = verticalPadding
                        bottomMargin = verticalPadding
                    }
                    content.layoutParams = dialogLayoutParams
                }
                // An overlay only gets a background; the content layout's params and background
                // stay as they were.
                layout is BannerLayout.Overlay -> {
                    view.applyBackground(backgroundColor)
                }
            }
            // Existing children are removed first so repeated calls replace the layer instead of
            // stacking views.
            content.removeAllViews()
            content.addView(
                FirstLayerView(
                    view.themedContext,
                    theme,
                    radiusPx,
                    viewModel
                )
            )
        }
    }
}
