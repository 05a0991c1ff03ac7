package consent.layout

import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import consent.labels.LabelsBundle
import consent.model.Customization
import consent.settings.ButtonPosition

/**
 * Value holder for the first layer: the settings, the customization bundle and the labels bundle.
 */
internal class LayoutConfig(
    val settings: UsercentricsSettings,
    val customization: Customization,
    val labels: LabelsBundle
) {
    companion object {
        /** Position used when the first layer does not define one. */
        @JvmField
        val defaultPosition = ButtonPosition.LEFT
    }
}
