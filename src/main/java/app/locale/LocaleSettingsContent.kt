/*
 * Renders the locale settings body from a UiState. Finished calls onFinish; otherwise it shows a
 * list with the current locale on top, followed by the other supported locales sorted by a
 * Context-based comparator. Any errorEvent is sent to the shared SnackbarDelegate first, whichever
 * state variant is shown. While newLocale is set, a confirmation dialog sits over the list:
 * confirm passes that locale to onPositiveButtonClick and dismiss calls onNegativeButtonClick. A
 * true logoutRunning adds a loading overlay on top.
 */
package app.locale

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.error.ui.ShowErrorAlertDialog
import app.error.ui.SnackbarMessage
import app.snackbar.showSnackbar
import app.error.ui.UiText
import app.snackbar.SnackbarDelegate
import app.tenant2.TenantConfig
import de.dm.meindm.android.R
import theme.AppColors
import ui.compose.LoadingOverlay

@Composable
fun LocaleSettingsContent(
    uiState: UiState,
    onLocaleSelect: (TenantConfig) -> Unit, // 1 Data
    onPositiveButtonClick: (TenantConfig) -> Unit, // 1 Data
    onNegativeButtonClick: () -> Unit,
    snackbarDelegate: SnackbarDelegate, // 2 Snackbar in/out
    onSnackbarDismiss: () -> Unit, // 2 Snackbar in
    onFinish: () -> Unit, // 3 Global action
    modifier: Modifier
) {
    // This runs before the when, so errors surface for both Finished and the list state, and
    // showSnackbar is called on every composition in which errorEvent is non-null.
    uiState.errorEvent?.let {
        val message = UiText.ResourceString(it.resId)
        // Only the event's resource id reaches the message, and error tracking is passed as an
        // empty lambda here.
        showSnackbar(
            snackbarDelegate = snackbarDelegate,
            snackbarMessage = SnackbarMessage(message = message),
            onSnackbarDismiss = onSnackbarDismiss,
            trackError = {}
        )
    }

    when (uiState) {
        is UiState.Finished -> onFinish()

        is UiState.ShowSupportedLocalesList -> {

            val context = LocalContext.current
            // Keyed on context, so the comparator is rebuilt only when the Context instance
            // changes and is reused across other recompositions.
            val source = remember(context) { LocaleNameComparator(context) }
            // sortedWith returns a new list, so the state's own list keeps its order; the sort
            // runs again on each recomposition of this branch.
            val sortedSupportedLocales = uiState.unselectedLocales.sortedWith(source)

            LazyColumn(
                modifier = modifier
                    .background(
                        color = AppColors.background,
                        shape = RectangleShape
                    ),
                contentPadding = PaddingValues(
                    bottom = dimensionResource(id = R.dimen.space_12_dp)
                )
            ) {
                // Row order is header, selected locale with divider, second header, then the
                // sorted remaining locales.
                item(content = LocaleListSingletons.firstHeaderItem)
                // Only the selected locale's row is passed enabled = true, and every row shares
                // the same onLocaleSelect callback.
                item {
                    SupportedLocaleItem(
                        supportedLocale = uiState.selectedLocale,
                        onSupportedLocaleClick = onLocaleSelect,
                        enabled = true
                    )

                    HorizontalDivider(
                        color = AppColors.divider
                    )
                }
                item(content = LocaleListSingletons.secondHeaderItem)
                itemsIndexed(sortedSupportedLocales) { index, locale ->
                    SupportedLocaleItem(
                        supportedLocale = locale,
                        onSupportedLocaleClick = onLocaleSelect,
                        enabled = false
                    )
                    // Dividers go only between rows: with 3 locales, indices 0 and 1 get one and
                    // index 2 does not. The unsorted list's lastIndex matches here because sorting
                    // keeps the size.
                    if (index < uiState.unselectedLocales.lastIndex) {
                        HorizontalDivider(
                            color = AppColors.divider
                        )
                    }
                }
            }
            // The dialog is composed only while newLocale is non-null, so it disappears once the
            // state clears that field.
            uiState.newLocale?.let { locale ->
                val localeName = stringResource(locale.hintResId)
                val title = stringResource(2132083428)
                val dismissButtonText = stringResource(2132083426)
                // The new locale's hint string is formatted into the dialog message.
                val text = stringResource(2132083429, localeName)
                val confirmButtonText = stringResource(2132082919)
                ShowErrorAlertDialog(
                    title = title,
                    message = text,
                    onDismissRequest = onNegativeButtonClick,
                    confirmText = confirmButtonText,
                    dismissText = dismissButtonText,
                    onConfirm = {
                        onPositiveButtonClick(locale)
                    }
                )
            }
            // Composed after the list and dialog, so it draws above both while logoutRunning stays
            // true.
            if (uiState.logoutRunning) {
                LoadingOverlay()
            }
        }
    }
}
