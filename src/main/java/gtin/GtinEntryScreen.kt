/*
 * Shows a form where a GTIN is typed by hand, classifies the text and hands the result to the
 * caller as a ScanResult. GtinEntryScreen reads the environment from the view model and turns on
 * debug mode when it reads "NONPROD". GtinEntryContent holds the typed text in one remembered
 * state. Debug buttons can prefill that state or bypass it. The add button validates the current
 * text only when it is pressed.
 */
package gtin

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.barcode.scanner.ScanResult
import components.SecondaryButton
import de.dm.meindm.android.R
import designsystem.AppText
import designsystem.PrimaryButton
import designsystem.StatusBarPadding
import scanner.ScanHeaderSection
import app.theme.AppTextStyles
import app.zalmelia.ZalmeLiaViewModel

@Composable
fun GtinEntryScreen(
    close: () -> Unit,
    manualGtinEntry: (ScanResult) -> Unit,
    viewModel: ZalmeLiaViewModel = viewModel()
) {
        // Compares the environment's string form exactly, so any other value, including different
        // letter case, turns debug mode off.
        val isNonProd = viewModel.appIntegration.environment().toString() == "NONPROD"
        GtinEntryContent(
            modifier = Modifier,
            debugMode = isNonProd,
            close = close,
            manualGtinEntry = manualGtinEntry
        )
}

@Composable
fun GtinEntryContent(
    close: () -> Unit,
    manualGtinEntry: (ScanResult) -> Unit,
    debugMode: Boolean,
    modifier: Modifier = Modifier,
) {
    // With enabled set to false, this handler does not consume back presses, and close is not
    // called from here.
    BackHandler(enabled = false, onBack = close)
    // Plain remember keeps the text across recompositions but not across activity recreation.
    val t = remember { mutableStateOf("") }

    Column(modifier = modifier.background(Color.White)) {
        StatusBarPadding(null)
        CloseHeaderBar(close = close)
        ScanHeaderSection(null)
        AppText(
            stringResource(R.string.enter_gtin),
            Modifier.padding(16.dp),
            AppTextStyles.title
        )
        AppText(
            stringResource(2132083394),
            Modifier.padding(horizontal = 16.dp),
            AppTextStyles.body
        )
        TextField(
            value = t.value,
            onValueChange = remember { TextStateSetter(t) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .border(1.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(12)),
            label = {
                Text(text = stringResource(R.string._0000000000000))
            },
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.White,
                unfocusedContainerColor = Color.White,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            )
        )
        // Debug-only buttons overwrite the field with preset values from GtinValues. The user
        // still has to press the add button to submit them.
        if (debugMode) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                SecondaryButton(
                    { t.value = GtinValues().testProduct },
                    "Test Produkt",
                    Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    false
                )
                SecondaryButton(
                    { t.value = GtinValues().pdsError },
                    "PDS Error",
                    Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    false
                )
            }
        }
        PrimaryButton(
            {
                // The product check runs first, so text that passes both checks is reported as
                // VALID rather than COUPON.
                val code = when {
                    GtinValidation().verifyProductGTIN(t.value) -> VALID
                    GtinValidation().verifyCouponGTIN(t.value) -> COUPON
                    else -> INVALID
                }
                // The raw field text is passed on unchanged, with no trimming, whatever
                // classification was chosen.
                ScanResult(data = t.value, type = code)
                .let {
                    manualGtinEntry.invoke(it)
                }
            },
            "Hinzufügen",
            Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
        )
        if (debugMode) {
            PrimaryButton(
                {
                    // Sends a fixed value typed NON_PRODUCT directly, without the field text or
                    // GtinValidation.
                    ScanResult(data = "2736", type = NON_PRODUCT)
                        .let {
                            manualGtinEntry.invoke(it)
                        }
                },
                "Test Unsupported Barcode",
                Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
            )
        }
    }
}
