/*
 * Keeps a Material 3 bottom sheet state for callers, opting into the experimental API that
 * SheetState requires.
 */
package app.zalmelia

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
class ScanBottomSheetHolder(coroutineScope: CoroutineScope, val bottomSheetState: SheetState)
