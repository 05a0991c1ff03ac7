package app.consent.state

/** Empty block for Modifier.clearAndSetSemantics; adds no semantics properties. */
class ClearAndSetSemantics : Function1<q1.C_2, Unit> {
    /**
     * The node exposes no semantics, and its descendants' semantics are cleared.
     */
    override fun invoke(receiver: q1.C_2) {}
}
