/*
 * Each time the framework builds the accessibility node, the fixed label replaces any description.
 * As a result, checked state or switch text never changes what is announced.
 */
package de.dm.meindm.android.reactnative

import android.content.Context
import android.util.AttributeSet
import android.view.accessibility.AccessibilityNodeInfo
import kotlin.jvm.JvmOverloads
import androidx.appcompat.widget.SwitchCompat

/**
 * Switch that exposes a fixed accessibility label as its content description.
 */

@Suppress("DEPRECATION", "LeakingThis")
class DmSwitchButton : SwitchCompat {
    /**
     * This initialiser runs after the super constructor, so context is already set when the label
     * is read.
     */
    private val accessibilityLabel = context.getString(R.string.switch_accessibility_label)

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)

        // The view's own description is set as well as the node's, so both report the same label.
        contentDescription = accessibilityLabel
        info.contentDescription = accessibilityLabel
    }
}
