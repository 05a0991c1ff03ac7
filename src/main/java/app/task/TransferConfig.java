/*
 * Settings and services for sending payloads: the encoder, executor, storage, dispatcher, feature
 * list, size limit, retry flag and metadata.
 */
package app.task;

import pipeline.Dispatcher;
import pipeline.Storage;
import sdk.InternalSdkCore;
import sdk.SdkFeature;
import encoding.Encoder;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.ExecutorService;

public interface TransferConfig extends InternalSdkCore {
    Encoder getEncoder();
    ExecutorService getExecutor();
    List<SdkFeature> getInterceptors();
    long getMaxSize();
    Storage getStorage();
    Dispatcher getDispatcher();
    boolean isRetryEnabled();
    void setPayload(byte[] payload);
    void setDeadline(long deadline);
    /**
     * Returns a boxed Long, so an implementation may return null as well as a number.
     */
    Long getTimeoutMillis();
    JsonObject getMetadata();
}
