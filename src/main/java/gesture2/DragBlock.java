/*
 * Single-method contract that runs a drag given a scope and a continuation.
 */
package gesture2;

import androidx.compose.foundation.gestures.i_2;
import androidx.compose.foundation.gestures.j_2;

public interface DragBlock {
    Object runDrag(j_2 scope, i_2 continuation);
}
