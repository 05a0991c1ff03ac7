package app.pipeline

/**
 * The flag is read once, on first access; changing the system property later has no effect.
 */
internal object PipelineFlags {
    /**
     * When `true`, [Pipeline.execute] always runs through [PipelineExecution].
     */
    val sfgDisabled: Boolean =
        System.getProperty(SYSTEM_SFG_DISABLED) == "true"
}

private const val SYSTEM_SFG_DISABLED = "io.ktor.internal.disable.sfg"
