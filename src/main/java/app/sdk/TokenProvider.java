/*
 * Contract for a token source with a synchronous getter, an asynchronous Task-based fetch, and a
 * reset.
 */
package app.sdk;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

@KeepForSdk
public interface TokenProvider {
    @KeepForSdk
    String getToken();

    @KeepForSdk
    Task<String> fetchToken();

    @KeepForSdk
    void reset();
}
