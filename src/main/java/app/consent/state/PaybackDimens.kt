package app.consent.state

import androidx.compose.ui.unit.dp

/**
 * Spacing and icon size of the customer code screen's PAYBACK caption and status icons: the spacings are
 * SpacingConstants' values (the compiled form of these top-level values).
 */
internal val smallSpacing = SpacingConstants.smallSpacing.dp
internal val mediumSpacing = SpacingConstants.mediumSpacing.dp
internal val iconSize = 24.dp
