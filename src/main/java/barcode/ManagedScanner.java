/*
 * Scanner contract that combines Closeable, AndroidX lifecycle observation and optional-module
 * access. The annotation makes an observing lifecycle call close on ON_DESTROY.
 */
package barcode;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.common.api.OptionalModuleApi;

import java.io.Closeable;

public interface ManagedScanner extends Closeable, LifecycleObserver, OptionalModuleApi {
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}
