/*
 * An IDE-only Compose preview that renders the variant overview with sample data and a change
 * handler that only prints.
 */
@file:JvmName("CustomerEngagementDebugUIKt")

package de.dm.om.omcustomerengagement.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
internal fun Preview() {
    val variants = mapOf(
        "Test_B" to "B",
        "Test_A_very_long_text" to "A",
        "Test_C" to "C"
    )
    // remember keeps the same lambda instance across recompositions, so VariantOverview receives a
    // stable callback.
    val onChangeHandler = remember {
        { k: String, v: String ->
            println("Changed value for $k to $v")
        }
    }
    CustomerEngagementDebugUi.VariantOverview(variants, onChangeHandler)
}
