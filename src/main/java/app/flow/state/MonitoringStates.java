/*
 * Pipeline over request builders whose five phases go to the base in the order Before, State,
 * Monitoring, Engine, Receive; debug mode is always on.
 */
package app.flow.state;

import app.pipeline.Phase;
import app.pipeline.Pipeline;

public final class MonitoringStates extends Pipeline<Object, HttpRequestBuilder> {
    /**
     * The phases are static and shared by every instance, and they are objects distinct from the
     * same-named phases in PipelineStates.
     */
    public static final Phase BEFORE = new Phase("Before");
    public static final Phase STATE = new Phase("State");
    public static final Phase MONITORING = new Phase("Monitoring");
    public static final Phase ENGINE = new Phase("Engine");
    public static final Phase RECEIVE = new Phase("Receive");
    public final boolean enabled = true;

    public MonitoringStates() {
        super(new Phase[]{BEFORE, STATE, MONITORING, ENGINE, RECEIVE});
    }

    @Override
    public final boolean isDebugMode() {
        return this.enabled;
    }
}
