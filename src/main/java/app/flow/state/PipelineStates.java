/*
 * Pipeline over request builders whose five phases go to the base in the order Before, State,
 * Transform, Render, Send; debug mode is always on.
 */
package app.flow.state;

import app.pipeline.Phase;
import app.pipeline.Pipeline;

public final class PipelineStates extends Pipeline<Object, HttpRequestBuilder> {
    /**
     * The phases are static and shared by every instance, and they are objects distinct from the
     * same-named phases in MonitoringStates.
     */
    public static final Phase BEFORE = new Phase("Before");
    public static final Phase STATE = new Phase("State");
    public static final Phase TRANSFORM = new Phase("Transform");
    public static final Phase RENDER = new Phase("Render");
    public static final Phase SEND = new Phase("Send");
    public final boolean enabled = true;

    public PipelineStates() {
        super(new Phase[]{BEFORE, STATE, TRANSFORM, RENDER, SEND});
    }

    @Override
    public final boolean isDebugMode() {
        return this.enabled;
    }
}
