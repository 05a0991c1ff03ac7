package app.pipeline

/**
 * Represents a phase of a [Pipeline].
 * @param name the name of the phase
 */
public class Phase(public val name: String) {
    /**
     * Equality stays by identity, so two phases with the same name are different phases.
     */
    override fun toString(): String = "Phase('$name')"
}
