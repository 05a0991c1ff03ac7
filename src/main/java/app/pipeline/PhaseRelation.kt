package app.pipeline

/**
 * Describes the relation of the reported phase with respect to another similar phase.
 */
public sealed class PhaseRelation {
    /**
     * With no equals override, two FirstPhase instances are never equal.
     */
    public class FirstPhase : PhaseRelation()

    public object LastPhase : PhaseRelation() {
        override fun equals(other: Any?): Boolean = this === other || other is LastPhase

        /**
         * The constant hash stays consistent with equals, which accepts any LastPhase.
         */
        override fun hashCode(): Int = 967869129

        override fun toString(): String = "Last"
    }

    /**
     * Relation to the phase [relativeTo].
     */
    public class RelativeToPhase(public val relativeTo: Phase) : PhaseRelation()
}
