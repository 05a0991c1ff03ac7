/*
 * Renders a store-locator screen: a search row with a current-location button, an optional store
 * list with a "show more" link, and a confirm button for the checked store, all inside a Scaffold
 * with a snackbar host. StoreLocatorScreen keeps no state of its own; it takes stores, query and
 * flags as parameters and sends every user action out through callbacks. LocationSearchSection
 * holds the only local state: whether location was requested and whether the system permission
 * request has returned. Tapping the location button either reads the fused provider's last known
 * location or arms LocationPermissionGate, which launches the permission request and then reports
 * a non-granted result.
 */
package app.storelocator.ui

import android.annotation.SuppressLint
import android.location.Location
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.google.android.gms.location.LocationServices
import app.error.ui.PlaceholderText
import components.SearchTextField
import app.error.ui.UiText
import kotlinx.coroutines.launch
import theme.AppColors
import app.config.StoreInfo
import app.theme.AppTextStyles
import app.barcode.CameraPermissionState

// ─────────────────────────────────────────────────────────────────────────────
// Location permission
// ─────────────────────────────────────────────────────────────────────────────

/**
 * Handles the location-permission flow.
 *
 * - While [showDialog] is false: launches the system permission request via
 *   [permissionState] as a side effect.
 * - Once [showDialog] is true and the permission is still not granted: invokes
 *   [onPermissionGranted].
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun LocationPermissionGate(
    onPermissionGranted: () -> Unit,
    showDialog: Boolean,
    permissionState: PermissionState,
) {
    // The first composition after a tap takes this branch and launches the request. The request
    // callback then sets showDialog to true, so the next recomposition takes the else branch
    // instead.
    if (!showDialog) {
        // SideEffect runs after every composition that reaches this branch, not only the first
        // one.
        SideEffect { permissionState.launchPermissionRequest() }
    } else if (permissionState.status != PermissionStatus.Granted) {
        // This is called during composition, so it runs again on each recomposition of the gate
        // while the permission stays ungranted.
        onPermissionGranted()
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Search bar + location button
// ─────────────────────────────────────────────────────────────────────────────

/**
 * Search field + current-location button UI.
 *
 * @param onSearchClick Passed to [LocationPermissionGate]; called when the permission
 *   request has returned without a grant.
 * @param onLocationResult Called when no location could be retrieved.
 * @param onLocationError Called with the retrieved location.
 * @param storeSearchString Current search query.
 * @param onSearchStringChange Called as the user types.
 */
@OptIn(ExperimentalPermissionsApi::class)
@SuppressLint("MissingPermission")
@Composable
private fun LocationSearchSection(
    onSearchClick: () -> Unit,
    onLocationResult: () -> Unit,
    onLocationError: (Location) -> Unit,
    storeSearchString: String,
    onSearchStringChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The scope is tied to this composable and is cancelled when it leaves the composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The client is created once per composition instance, from the context current at that time.
    val fusedClient = remember { LocationServices.getFusedLocationProviderClient(context) }

    // This uses plain remember, so it resets on a configuration change, while showPermissionDialog
    // below is saveable and survives one.
    val locationRequested = remember { mutableStateOf(false) }
    // Set once the system permission request has returned.
    val showPermissionDialog = rememberSaveable { mutableStateOf(false) }
    // In inspection mode, such as a preview, a CameraPermissionState instance is used and no real
    // permission request is made.
    val permissionState: PermissionState = if (LocalInspectionMode.current) {
        CameraPermissionState()
    } else {
        // The grant result passed to this callback is ignored. The flag is set on every return,
        // and LocationPermissionGate then checks the status itself.
        rememberPermissionState("android.permission.ACCESS_FINE_LOCATION") {
            showPermissionDialog.value = true
        }
    }
    if (locationRequested.value) {
        // The gate is composed only after the location button was tapped without a granted
        // permission.
        LocationPermissionGate(onSearchClick, showPermissionDialog.value, permissionState)
    }

    // For example, a font scale of 1.3 gives the normal input style, a 95dp row and a one-line
    // hint. A scale of 2.0 gives the large style, a 110dp row and a hint that may wrap to two
    // lines.
    val largeFont = LocalConfiguration.current.fontScale > 1.5f
    val textStyle = if (largeFont) AppTextStyles.largeInput else AppTextStyles.input
    // The row height is fixed. The text field takes weight 0.8, and the location button gets the
    // remaining width.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(if (largeFont) 110.dp else 95.dp)
            .padding(horizontal = 16.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val colorScheme = MaterialTheme.colorScheme
        // This is remembered without a key, so it starts at the primary color of the first
        // composition. After that, only focus changes switch it between primary and outline, and
        // the hint text below follows that color.
        val fieldColor = remember { mutableStateOf(colorScheme.primary) }
        val searchHint = stringResource(2132083389)
        SearchTextField(
            storeSearchString,
            { onSearchStringChange(it) },
            textStyle,
            Modifier
                .fillMaxHeight(0.95f)
                .weight(0.8f)
                .onFocusChanged { focusState ->
                    fieldColor.value = if (focusState.isFocused) colorScheme.primary else colorScheme.outline
                }
                .padding(end = 2.dp),
            false,
            false,
            {
                Text(
                    text = searchHint,
                    color = fieldColor.value,
                    maxLines = if (largeFont) 2 else 1,
                )
            },
            {
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = null,
                    tint = colorScheme.primary,
                )
            },
            {
                // The clear button appears only for a non-empty query. Tapping it sends an empty
                // string through the same change callback the user's typing uses.
                if (storeSearchString.isNotEmpty()) {
                    IconButton(onClick = { onSearchStringChange("") }) {
                        Icon(imageVector = Icons.Default.Clear, contentDescription = null)
                    }
                }
            },
        )
        IconButton(
            onClick = {
                if (permissionState.status == PermissionStatus.Granted) {
                    scope.launch {
                        // On success, a non-null location goes to onLocationError and a null one
                        // to onLocationResult. A failed task also goes to onLocationResult, so
                        // both "no location" outcomes share one callback.
                        fusedClient.lastLocation
                            .addOnSuccessListener { location ->
                                if (location != null) onLocationError(location) else onLocationResult()
                            }
                            .addOnFailureListener { onLocationResult() }
                    }
                } else {
                    // Setting this composes LocationPermissionGate on the next recomposition, and
                    // the gate launches the system request.
                    locationRequested.value = true
                }
            },
            modifier = Modifier
                .clip(CircleShape)
                .background(AppColors.buttonBackground),
            content = noResultsLambda,
        )
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Store list
// ─────────────────────────────────────────────────────────────────────────────

/**
 * Store list + optional "show more" row.
 *
 * @param items List of stores to display.
 * @param announcement Text announced for accessibility, or null.
 * @param onItemClick Called when a store row is tapped.
 * @param showMore Whether the "show more stores" text is shown.
 * @param onShowMoreClick Called when the "show more stores" text is tapped.
 */
@Composable
private fun StoreListSection(
    items: List<StoreInfo>?,
    announcement: UiText.ResourceString?,
    onItemClick: (StoreInfo) -> Unit,
    showMore: Boolean,
    onShowMoreClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        val view = LocalView.current
        // The announcement is made during composition, so it repeats on every recomposition while
        // a non-null announcement is passed.
        if (announcement != null) {
            view.announceForAccessibility(announcement.asString())
        }
        LazyColumn(
            modifier = Modifier.semantics(mergeDescendants = true) {},
        ) {
            // A null store list renders no rows.
            items(items.orEmpty()) { item ->
                StoreItem(item, null) { onItemClick(item) }
            }
        }
        if (showMore) {
            // The link is shown centered under the list and only reports taps to onShowMoreClick.
            PlaceholderText(
                stringResource(R.string.no_exact_match_show_more),
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(24.dp)
                    .clickable { onShowMoreClick() },
                AppTextStyles.action,
                TextAlign.Center,
                TextDecoration.Underline,
            )
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Full store-locator screen composition
// ─────────────────────────────────────────────────────────────────────────────

/**
 * Root screen composable.
 *
 * Hosts the SnackbarHost for [snackbarHostState] in a Scaffold whose content
 * holds the search row and the store list.
 */
@Composable
fun StoreLocatorScreen(
    showLocationPermissionDialog: () -> Unit,
    snackbarHostState: SnackbarHostState,
    isZalmeLiaFlow: Boolean,
    showStoreList: Boolean,
    stores: List<StoreInfo>?,
    announcement: UiText.ResourceString?,
    changeStoreChecked: (StoreInfo) -> Unit,
    selectStore: (StoreInfo) -> Unit,
    filterStoresForSearchString: (String) -> Unit,
    storeSearchString: String,
    closeZalmeLia: (StoreInfo) -> Unit,
    setCurrentLocation: (Location) -> Unit,
    showLocationSearchFailureSnackbar: () -> Unit,
    showMoreStores: Boolean,
    onShowMoreStoresClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The first checked store wins if several are checked. If stores is null or none is checked,
    // the value is null and no confirm button is shown.
    val selectedStore = stores?.firstOrNull { it.checked }
    // This horizontal padding is applied after the Scaffold's inner padding, so it adds to the
    // insets.
    val horizontalPadding = dimensionResource(2131166017)
    Scaffold(
        modifier = modifier,
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { innerPadding: PaddingValues ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(horizontal = horizontalPadding),
        ) {
            // The wiring works like this. A retrieved location goes to setCurrentLocation, and a
            // null or failed lookup shows the failure snackbar. A permission request that returns
            // without a grant calls showLocationPermissionDialog.
            LocationSearchSection(
                onSearchClick = showLocationPermissionDialog,
                onLocationResult = showLocationSearchFailureSnackbar,
                onLocationError = setCurrentLocation,
                storeSearchString = storeSearchString,
                onSearchStringChange = filterStoresForSearchString,
            )
            // When this is false, only the list and its "show more" link are hidden. The search
            // row and the confirm button still render.
            if (showStoreList) {
                StoreListSection(
                    items = stores,
                    announcement = announcement,
                    onItemClick = changeStoreChecked,
                    showMore = showMoreStores,
                    onShowMoreClick = onShowMoreStoresClick,
                )
            }
            // The button's click uses the selectedStore computed in this composition, so a change
            // to the checked store takes effect only after the screen recomposes with the new
            // list.
            if (selectedStore != null) {
                // isZalmeLiaFlow alone decides which callback receives the selected store.
                IconButton(
                    onClick = {
                        if (isZalmeLiaFlow) closeZalmeLia(selectedStore) else selectStore(selectedStore)
                    },
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    content = emptyStateLambda,
                )
            }
        }
    }
}
