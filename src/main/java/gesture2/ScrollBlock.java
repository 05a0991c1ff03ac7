/*
 * Single-method contract that runs scroll logic with a scope and a continuation.
 */
package gesture2;

import androidx.compose.foundation.gestures.q_2$a$a;
import androidx.compose.foundation.gestures.q_2$a$a$a;

public interface ScrollBlock {
    Object run(q_2$a$a$a scope, q_2$a$a continuation);
}
