package app.consent.state

import androidx.compose.ui.unit.dp

/** Spacing and icon size of the customer code screen's PAYBACK caption and status icons. */
internal val smallSpacing = 8.dp
internal val mediumSpacing = 12.dp
internal val iconSize = 24.dp
