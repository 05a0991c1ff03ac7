/*
 * Draws a debug panel against the right edge of the screen, made of a rotated toggle button and a
 * collapsible list. The list fades in and out with the open flag. Its buttons hand a fixed
 * successful scan to onBarcodeScan, and every edit in its text field goes to setBffHost. The open
 * flag and the field's text live in remembered state inside this composable, so the caller only
 * sees the callbacks and only sets the field's text color through isError.
 */
package app.barcode

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import app.barcode.scanner.ScanResult
import androidx.compose.material3.TextField
import androidx.compose.ui.graphics.Color
import theme.AppColors

@Composable
fun DebugFeatures(
    onBarcodeScan: (ScanResult) -> Unit,
    setBffHost: (String) -> Unit,
    isError: Boolean,
    modifier: Modifier = Modifier,
    initiallyOpen: Boolean = false
) {
    // Plain remember keeps the flag across recompositions but not after leaving composition or a
    // configuration change, where it starts again from initiallyOpen.
    val isOpen = remember { mutableStateOf(initiallyOpen) }
    val toggleText = if (isOpen.value) "Close" else "Debug Features"
    // TextFieldValue also holds cursor and selection, but only its text is passed on.
    val barcodeScanInput = remember { mutableStateOf(TextFieldValue()) }

    // The full-size Box lets CenterEnd put the Row against the right edge, centered vertically.
    Box(Modifier.fillMaxSize()) {
        Row(
            Modifier
                .background(AppColors.overlay.copy(alpha = 0.6f))
                .align(Alignment.CenterEnd)
        ) {
            // When the target is false the lambda emits nothing, so closing fades the list out and
            // leaves only the toggle button.
            AnimatedContent(
                targetState = isOpen.value,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "Debug features list animation",
            ) { targetState ->
                if (targetState) {
                    Column(Modifier.padding(horizontal = 8.dp, vertical = 8.dp)) {
                        // Each button sends the same fixed code (ScanResult carries no format; the
                        // labels name the formats), standing in for a camera scan.
                        Button(
                            onClick = {
                                onBarcodeScan(ScanResult.Success("1234567890"))
                            }
                        ) {
                            Text("Scan UPC-A")
                        }
                        Button(
                            onClick = {
                                onBarcodeScan(ScanResult.Success("1234567890"))
                            }
                        ) {
                            Text("Scan CX12DS")
                        }
                        Button(
                            onClick = {
                                onBarcodeScan(ScanResult.Success("1234567890"))
                            }
                        ) {
                            Text("Scan Code 39")
                        }

                        // Every keystroke calls setBffHost, so the callback gets each partial
                        // value while typing, for example "l", "lo", "loc"; isError only turns the
                        // text red and does not block input.
                        TextField(
                            value = barcodeScanInput.value,
                            onValueChange = {
                                barcodeScanInput.value = it
                                setBffHost(it.text)
                            },
                            textStyle = TextStyle(
                                color = if (isError)
                                    Color.Red
                                else
                                    Color.DarkGray,
                            ),
                            label = { Text("BFF host") },
                            singleLine = true,
                        )
                    }
                }
            }

            // It comes after the list in the Row, so the toggle sits at the far right and the list
            // opens to its left.
            Button(
                onClick = {
                    isOpen.value = !isOpen.value
                },
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    // Swaps width and height so the rotated button takes up its turned size
                    .layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        // For example, a button measuring 120 by 40 reports a 40 by 120 slot and
                        // is placed at x = -40, y = 40. That puts its center at (20, 60), the
                        // center of the slot, and the later 90 degree rotation turns it about that
                        // point so it fills the slot.
                        layout(placeable.height, placeable.width) {
                            placeable.place(
                                x = -(placeable.width / 2 - placeable.height / 2),
                                y = -(placeable.height / 2 - placeable.width / 2),
                            )
                        }
                    }
                    .rotate(90f),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Black),
            ) {
                Text(toggleText)
            }
        }
    }
}
