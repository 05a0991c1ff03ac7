/*
 * Constraint block that places an element directly after the anchor's end edge, top-aligned to the
 * parent.
 */
package app.savings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class AnchorConstraintLambda(private val anchor: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(p: ConstrainScope) {
        p.start.linkTo(anchor.end)
        p.top.linkTo(p.parent.top)
    }
}
