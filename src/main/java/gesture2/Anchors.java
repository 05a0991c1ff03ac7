/*
 * Maps anchor values to float offsets and back, with bounds and nearest-anchor lookup.
 */
package gesture2;

public interface Anchors<T> {
    boolean hasAnchor(T anchor);

    float minOffset();

    T positionOf(float offset);

    float maxOffset();

    float offsetOf(T anchor);

    T closestAnchor(float offset, boolean searchUpwards);
}
