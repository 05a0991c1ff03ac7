/*
 * Contract for handling a DmException subtype, where handleError suspends through its Continuation
 * to yield a DialogState.
 */
package app.result2;

import de.dm.meindm.android.error.DmException;

import kotlin.coroutines.Continuation;

public interface ErrorHandler<E extends DmException> {
    Object handleError(E error, String message, Continuation<? super DialogState> continuation);

    Object resolveError(String message);
}
