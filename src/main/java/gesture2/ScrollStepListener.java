/*
 * Receives one float delta for each scroll step.
 */
package gesture2;

public interface ScrollStepListener {
    void onStep(float delta);
}
