/*
 * Holds the SDK's shared singleton fields and its service container. release calls start on the
 * services once, then drops the container so that later calls find null.
 */
package consent2;

import android.content.Context;

import com.usercentrics.sdk.UsercentricsOptions;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import storage.LocalStorage;

public final class ConsentSdk {
    public static ZalmeLiaUiState consentHelper;
    public static ConsentSdk instance;
    public static final Companion Companion = new Companion();
    public ConsentServices services;
    public UsercentricsOptions options;
    public LocalStorage storage;
    public Context context;

    /**
     * Any Throwable from start is caught and wrapped in a Result that is then discarded, so
     * release does not propagate it.
     */
    public final void release() {
        try {
            Result.Companion companion = Result.Companion;
            ConsentServices consentServices = services;
            Unit unit;
            if (consentServices != null) {
                consentServices.start();
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
            Result.constructor_impl(unit);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            Result.constructor_impl(ResultKt.createFailure(th));
        }
        // This runs whether start succeeded, failed or services was already null. A second release
        // therefore calls nothing.
        this.services = null;
    }

    public static final class Companion {
    }
}
