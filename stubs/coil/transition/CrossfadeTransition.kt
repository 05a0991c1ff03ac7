// Stand-in for Coil 2's transitions (io.coil-kt, not a dependency of this build). The stand-in's
// painter shows the image at once, so a transition only names its duration.
package coil.transition

interface Transition {
    interface Factory
}

class CrossfadeTransition {
    class Factory(val durationMillis: Int = 100, val preferExactIntrinsicSize: Boolean = false) : Transition.Factory
}
