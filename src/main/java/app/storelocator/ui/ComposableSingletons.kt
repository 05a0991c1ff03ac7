package app.storelocator.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/** Icon with the start-shopping description. */
internal val emptyStateLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_gouki_24),
        contentDescription = stringResource(R.string.gouki_cta_label_start_shopping),
    )
}

/** Icon tinted with the primary color of the current color scheme. */
internal val noResultsLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_search_off_no_results_24),
        contentDescription = stringResource(R.string.location_scan_no_results_found_icon_content_description),
        tint = MaterialTheme.colorScheme.primary,
    )
}

/** List item showing a store row without a store and with a no-op click handler. */
internal val itemLambda: @Composable LazyItemScope.(Int) -> Unit = {
    StoreItem(null, null) { }
}
