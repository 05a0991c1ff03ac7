/*
 * Holds one trace's rectangle, id and stroke color for TorteVanView.
 */
package app.tortevan

import android.graphics.RectF

class TraceUpdate(
    val rectangle: RectF,
    val traceId: Int,
    val color: Int,
)
