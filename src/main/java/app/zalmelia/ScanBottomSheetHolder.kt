package app.zalmelia

import kotlinx.coroutines.CoroutineScope
import v0.P2_2

/**
 * coroutineScope is a plain constructor parameter, so only bottomSheetState is kept.
 */
class ScanBottomSheetHolder(coroutineScope: CoroutineScope, val bottomSheetState: P2_2)
