/*
 * Lays out the network selection screen as a composable function object that takes outer padding,
 * with all data and callbacks fixed in the constructor. The upper area shows a title, the location
 * permission gate, and either a loading indicator or the store list. The lower area holds the
 * connect button and a secondary action. A row click is reported through onSettingSelected, while
 * the connect button depends on the selectedItem passed in.
 */
package app.storelocator.ui

import app.savings.SemanticsLambda
import android.location.Location
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import buttons.SecondaryButton
import app.error.ui.PlaceholderText
import components.PrimaryIconButton
import app.error.ui.UiText
import stores.ResultItem
import app.barcode.TextStylePresets

class WifiSettingsScreen(
    private val contentHorizontalPadding: Dp,
    private val onLocationClick: () -> Unit,
    private val onNoLocation: () -> Unit,
    private val onStateChanged: (Location) -> Unit,
    private val jwtToken: String,
    private val onJwtTokenChange: (String) -> Unit,
    private val isLoading: Boolean,
    private val wifiItems: List<ResultItem>?,
    private val sheetState: UiText.SwipeAnchor,
    private val onSettingSelected: (String) -> Unit,
    private val showNearest: Boolean,
    private val onRefreshRequested: () -> Unit,
    private val shouldShowIdentifyButton: Boolean,
    private val selectedItem: ResultItem?,
    private val onConnectClick: (String) -> Unit,
    private val onSortOrderChanged: (Boolean) -> Unit
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceEvenly,
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // Weight 3 against the button column's weight 1 gives this block three quarters of the
            // height, e.g. 600 of 800 dp. Descendant semantics are merged so accessibility
            // services treat the block as one node.
            Column(
                modifier = Modifier
                    .weight(3f)
                    .semantics(mergeDescendants = true, properties = remember { SemanticsLambda(1) })
            ) {
                // Horizontal padding adds 30 dp to the content padding, so 16 dp becomes 46 dp per
                // side.
                PlaceholderText(
                    text = stringResource(R.string.title_select_network),
                    style = TextStylePresets.title,
                    modifier = Modifier.padding(
                        horizontal = contentHorizontalPadding + 30.dp,
                        vertical = 30.dp
                    ),
                    textAlign = TextAlign.Center
                )

                // Shown regardless of isLoading, so the location and token callbacks stay
                // reachable while the list loads.
                LocationPermissionGate(
                    onLocationClick,
                    onNoLocation,
                    onStateChanged,
                    jwtToken,
                    onJwtTokenChange
                )

                // While loading, the indicator replaces the list entirely rather than overlaying
                // it.
                if (isLoading) {
                    LoadingIndicator()
                } else {
                    StoreListSection(
                        storeList = wifiItems,
                        sheetState = sheetState,
                        onItemClick = remember(onSettingSelected) {
                            // Remembered per onSettingSelected, so list rows keep a stable
                            // callback instance until that lambda changes.
                            StringCallbackForwarder(onSettingSelected)
                        },
                        showNearest = showNearest,
                        onRefresh = onRefreshRequested
                    )
                }
            }
            Column(
                verticalArrangement = Arrangement.Bottom,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = contentHorizontalPadding)
            ) {
                // Enabled only when there is no identify button, the list has loaded and an item
                // is selected. The identify flag also sets circular, so a circular button is
                // always disabled.
                PrimaryIconButton(
                    remember(selectedItem, onConnectClick) {
                        // Rebuilt whenever the selection or the connect callback changes, so a
                        // click always acts on the current selectedItem.
                        SelectedItemClickHandler(selectedItem, onConnectClick)
                    },
                    R.string.action_wlan_direct_connect,
                    Modifier.padding(bottom = dimensionResource(2131166021)),
                    enabled = !shouldShowIdentifyButton && wifiItems != null && selectedItem != null,
                    circular = shouldShowIdentifyButton
                )
                // The handler instance is kept across recompositions until onSortOrderChanged
                // changes.
                SecondaryButton(
                    remember(onSortOrderChanged) { BooleanCallbackInvoker(onSortOrderChanged, 0) },
                    R.string.action_barcode_detection,
                    Modifier.padding(bottom = contentHorizontalPadding)
                )
            }
        }
    }
}
