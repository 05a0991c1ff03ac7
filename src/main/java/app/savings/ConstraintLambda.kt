/*
 * Constraint block that centres an element horizontally in its parent and pins it to the parent's
 * top.
 */
package app.savings

import androidx.constraintlayout.compose.ConstrainScope

object ConstraintLambda : Function1<ConstrainScope, Unit> {
    override fun invoke(p: ConstrainScope) {
        p.centerHorizontallyTo(p.parent)
        p.top.linkTo(p.parent.top)
    }
}
