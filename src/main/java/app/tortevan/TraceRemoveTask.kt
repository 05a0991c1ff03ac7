/*
 * A Runnable that removes one trace from its view's maps and triggers a redraw.
 */
package app.tortevan

class TraceRemoveTask(
    val view: TorteVanView,
    val traceId: Int,
) : Runnable {
    override fun run() {
        view.traceUpdates.remove(traceId)
        view.pendingRemovals.remove(traceId)
        view.invalidate()
    }
}
