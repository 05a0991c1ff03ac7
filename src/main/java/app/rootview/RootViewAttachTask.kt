/*
 * Runnable that marks a trace section named pre_rootView.onAttachedToReactInstance under the root
 * tag, then calls a() on the root view.
 */
package app.rootview

import com.facebook.react.uimanager.S_2
import tracing.SectionTracer

class RootViewAttachTask(
    private val rootTag: Int,
    private val rootView: S_2
) : Runnable {

    override fun run() {
        SectionTracer.markSection(rootTag, "pre_rootView.onAttachedToReactInstance")

        rootView.a()
    }
}
