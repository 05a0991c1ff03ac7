/*
 * Builds a Compose debug screen that lists content variant overrides from CustomerEngagementApi
 * and lets them be edited. VariantOverrideScreen collects the API's variant change flow as state,
 * using an empty map until the flow emits. It passes the entries to VariantOverview, which sorts
 * them by key and shows one ConfigRow per entry in a lazy list. Each row keeps its own edited text
 * and reports it through onChangeValue when the field loses focus or the keyboard's done action
 * fires. The callback writes an override only for a non-blank name that differs from the current
 * value, while Update runs the API refresh on a shared main-thread scope.
 */
package de.dm.om.omcustomerengagement.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.ui.draw.clip
import android.app.Activity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.dm.om.omcustomerengagement.CustomerEngagementApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object CustomerEngagementDebugUi {

    /**
     * One scope shared by every use of the screen; the SupervisorJob keeps a failing update from
     * cancelling the scope, so later Update taps can still launch.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun ConfigRow(key: String, initialValue: String, onChangeValue: (String, String) -> Unit) {
        // Starts false, so a blank initial value shows no error until the effect below runs after
        // the first composition.
        var showError by remember { mutableStateOf(false) }
        // The remember has no key, so a new initialValue reaching an existing row would be ignored
        // without the effect below.
        var text by remember { mutableStateOf(initialValue) }
        val keyboardController = LocalSoftwareKeyboardController.current
        // Reruns whenever initialValue changes, for example after the flow emits a new name for
        // this key. It replaces any unsaved typing and recomputes the error flag, so a blank
        // incoming value is flagged.
        LaunchedEffect(initialValue) {
            text = initialValue
            showError = text.isBlank()
        }
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = key,
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(fontSize = 16.sp)
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Typing a non-blank value clears the error, but emptying the field does not set
                // it again; only a new initialValue does.
                TextField(value = text,
                    onValueChange = {
                        text = it
                        if (text.isNotBlank()) showError = false
                    }, modifier = Modifier
                        .fillMaxWidth()
                        .onFocusChanged {
                            // Commits on every loss of focus, including when Close clears focus.
                            // The callback drops blank and unchanged names, so repeated commits of
                            // the same text do not write again once the map holds it.
                            if (!it.isFocused) {
                                onChangeValue(key, text)
                                // For blank text the keyboard stays up, since the callback ignored
                                // the commit and the user still has to enter a name.
                                if (text.isNotBlank()) {
                                    keyboardController?.hide()
                                }

                            }
                        },
                    textStyle = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold),
                    supportingText = {
                        if (showError) {
                            // Shown under the field only while showError is true.
                            Text("Enter a variant name", style = TextStyle(color = Color.Red))
                        }
                    },
                    isError = showError,
                    keyboardActions = KeyboardActions(onDone = {
                        onChangeValue(key, text)
                        if (text.isNotBlank()) {
                            // Done commits the same way as focus loss but does not move focus out
                            // of the field.
                            keyboardController?.hide()
                        }
                    }),
                    singleLine = true
                )


            }
        }
    }


    /**
     * Lays children out horizontally with 8dp gaps, centred vertically; both the title row and the
     * button row use it.
     */
    @Composable
    internal fun LinedUpRow(
        modifier: Modifier = Modifier,
        content: @Composable RowScope.() -> Unit
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) { content() }

    }


    @Composable
    fun VariantOverrideScreen(customerEngagementApi: CustomerEngagementApi) {

        // Starting from null means the screen composes before the first emission; the elvis below
        // turns that into an empty list.
        val settingsObject by customerEngagementApi.getVariantChangeFlow().collectAsState(
            null
        )
        val settings = settingsObject
            ?: emptyMap()

        // Compares against the map from the latest collected emission. With settings {"a" to "x"},
        // committing "x" or "  " for "a" does nothing, and "y" calls setVariantOverride("a", "y").
        // A key missing from the map counts as "", so any non-blank name is written.
        val onChangeValue: (String, String) -> Unit = { variantId, variantName ->
            val current = settings[variantId] ?: ""
            if (variantName.isNotBlank() && current != variantName) {
                customerEngagementApi.setVariantOverride(variantId, variantName)
            }
        }
        // Update launches the suspending update on the object's scope, so it is not tied to this
        // composition, while clearCustomOverrides is called directly from the click.
        VariantOverview(
            settings.mapValues { it.value },
            onChangeValue,
            { scope.launch { customerEngagementApi.update() } },
            { customerEngagementApi.clearCustomOverrides() }
        )


    }

    @Composable
    internal fun VariantOverview(
        settings: Map<String, String>,
        onChangeValue: (String, String) -> Unit,
        onUpdate: (() -> Unit)? = null,
        onClear: (() -> Unit)? = null
    ) {
        // Sorting by key fixes the row order: keys "b" and "a" show "a" first. The list items have
        // no key, so row state follows position, and each row's effect resets its text when the
        // value at its position changes.
        val items = settings.toList().sortedBy { it.first }


        // Close finishes the screen only if this context is an Activity; otherwise it just clears
        // focus.
        val context = LocalContext.current
        val focusManager = LocalFocusManager.current

        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title and the close button (the decompiled CustomerEngagementDebugContent.java);
                // closing clears the focus, so a field being edited commits, then finishes the
                // Activity. The button labels are not in the decompiled code.
                LinedUpRow {
                    Text("Content Variants", Modifier.padding(bottom = 16.dp), style = TextStyle(fontSize = 20.sp))
                    Spacer(Modifier.weight(1f))
                    TextButton(
                        onClick = {
                            focusManager.clearFocus(false)
                            (context as? Activity)?.finish()
                        },
                        modifier = Modifier.height(48.dp).padding(bottom = 8.dp),
                    ) { Text("Close") }
                }
                // Update and clear (the decompiled CustomerEngagementDebugButtons.java); a null
                // action does nothing.
                LinedUpRow {
                    Button(
                        onClick = { onUpdate?.invoke() },
                        modifier = Modifier.height(48.dp).padding(bottom = 8.dp).clip(RoundedCornerShape(4.dp)),
                    ) { Text("Update") }
                    OutlinedButton(
                        onClick = { onClear?.invoke() },
                        modifier = Modifier.height(48.dp).padding(bottom = 8.dp).clip(RoundedCornerShape(4.dp)),
                    ) { Text("Clear overrides") }
                }
                // Fills the height left under the two rows and scrolls when there are more
                // variants than fit.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    contentPadding = PaddingValues(
                        start = 0.dp,
                        top = 4.dp,
                        end = 0.dp,
                        bottom = 4.dp
                    ),
                    content = {
                        items(items) { (key, value) ->
                            ConfigRow(key, value, onChangeValue)
                        }
                    }
                )
            }
        }
    }
}
