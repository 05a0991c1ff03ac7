/*
 * Reports to the held callback whether the controller's b() currently equals Expanded.
 */
package app.barcode

import v0.P2_2
import v0.Q2_2
import y0.p0_2

suspend fun sheetExpandedCallback(
    sheetController: P2_2,
    onExpandedChanged: p0_2<(Boolean) -> Unit>
) {
    onExpandedChanged.value(
        sheetController.b() == Q2_2.Expanded
    )
}
