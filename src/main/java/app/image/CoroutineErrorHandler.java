/*
 * Coroutine context element registered under CoroutineExceptionHandler.Key, so coroutines whose
 * context includes it pass uncaught exceptions here.
 */
package app.image;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final RealImageLoader imageLoader;

    public CoroutineErrorHandler(RealImageLoader imageLoader) {
        super(CoroutineExceptionHandler.Key);
        this.imageLoader = imageLoader;
    }

    /**
     * Discards the throwable. The only work is a getClass call on the stored loader.
     */
    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        imageLoader.getClass();
    }
}
