// Stand-in for the marketing SDK's SASCollector (com.ralnoro.mkt.mobile.sdk, not served): the
// process-wide collector the SAS tracking provider configures, initializes and feeds. It keeps its
// tenant/application ids, tag server, device id, identity and current page, queues each event as
// JSON and delivers the queue, in order, to its EventCallback. It makes no network calls.
package com.ralnoro.mkt.mobile.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class SASCollector {

    /** Told whether attaching an identity worked. */
    public interface IdentityCallback {
        void onComplete(boolean success);
    }

    /** Told whether detaching the identity worked. */
    public interface DetachIdentityCallback {
        void onComplete(boolean success);
    }

    /** Receives each event, as JSON, once the collector delivers it. */
    public interface EventCallback {
        void eventDelivered(String event);
    }

    private static final String TAG = "SASCollector";
    private static final String PREFS = "sas_collector";
    private static final String KEY_DEVICE_ID = "device_id";
    private static SASCollector instance;

    private final JsonHandler jsonHandler = new JsonHandler();
    private final ArrayDeque<String> queue = new ArrayDeque<>();
    private String tenantId;
    private String tagServer;
    private String applicationId;
    private String applicationVersion;
    private EventCallback eventCallback;
    private boolean initialized;
    private boolean locationMonitoring = true;
    private String deviceId;
    private String identity;
    private String identityType;
    private String sessionId;
    private String currentPage;
    private int orientation = Configuration.ORIENTATION_UNDEFINED;

    public static synchronized SASCollector getInstance() {
        if (instance == null) {
            instance = new SASCollector();
        }
        return instance;
    }

    public synchronized void setTenantID(String tenantId) {
        this.tenantId = tenantId;
    }

    public synchronized void setTagServer(String tagServer) {
        this.tagServer = tagServer;
    }

    public synchronized void setApplicationID(String applicationId) {
        this.applicationId = applicationId;
    }

    public synchronized void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public synchronized void setEventCallback(EventCallback eventCallback) {
        this.eventCallback = eventCallback;
        deliver();
    }

    /**
     * Needs the tenant id, tag server and application id; the device id is made once and kept in
     * the app's preferences, so it survives a restart. Each initialization starts a new session.
     */
    public synchronized void initialize(Context context) {
        if (isBlank(tenantId) || isBlank(tagServer) || isBlank(applicationId)) {
            SLog.e(TAG, "initialize: tenant id, tag server and application id are required");
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        deviceId = prefs.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        sessionId = UUID.randomUUID().toString();
        initialized = true;
        SLog.api("initialize", tenantId, applicationId, deviceId);
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    /** Null until the collector has been initialized. */
    public synchronized String getDeviceID() {
        return deviceId;
    }

    public synchronized void disableLocationMonitoring() {
        locationMonitoring = false;
    }

    public synchronized void onConfigurationChanged(Configuration newConfig) {
        orientation = newConfig.orientation;
    }

    /** "key=value" pairs joined by '&' that tie a web session to this device and session. */
    public synchronized String getSessionBindingParameter() {
        if (!initialized) {
            throw new IllegalStateException("SASCollector is not initialized");
        }
        return "_sas_tenant=" + tenantId + "&_sas_app=" + applicationId
                + "&_sas_device=" + deviceId + "&_sas_session=" + sessionId;
    }

    /** Fails for a blank id or before initialization. */
    public void identity(String id, String type, IdentityCallback callback) {
        boolean success;
        synchronized (this) {
            success = initialized && !isBlank(id);
            if (success) {
                identity = id;
                identityType = type;
                enqueue("identity", null);
            }
        }
        callback.onComplete(success);
    }

    /** Fails before initialization. */
    public void detachIdentity(DetachIdentityCallback callback) {
        boolean success;
        synchronized (this) {
            success = initialized;
            if (success) {
                enqueue("detach_identity", null);
                identity = null;
                identityType = null;
            }
        }
        callback.onComplete(success);
    }

    /** Detaches the identity, drops undelivered events and leaves the collector uninitialized. */
    public void shutdownAndDetachIdentity(DetachIdentityCallback callback) {
        boolean success;
        synchronized (this) {
            success = initialized;
            identity = null;
            identityType = null;
            currentPage = null;
            sessionId = null;
            queue.clear();
            initialized = false;
        }
        callback.onComplete(success);
    }

    public synchronized void newPage(String page) {
        currentPage = page;
        enqueue("load", null);
    }

    public synchronized void addAppEvent(String name, Map<String, String> attributes) {
        enqueue(name, attributes);
    }

    private void enqueue(String name, Map<String, String> attributes) {
        if (!initialized) {
            SLog.w(TAG, "dropping %s: not initialized", name);
            return;
        }
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("event", name);
        event.put("tenant", tenantId);
        event.put("app", applicationId);
        event.put("appVersion", applicationVersion);
        event.put("server", tagServer);
        event.put("device", deviceId);
        event.put("session", sessionId);
        event.put("timestamp", System.currentTimeMillis());
        event.put("locationMonitoring", locationMonitoring);
        event.put("orientation", orientation);
        if (currentPage != null) event.put("page", currentPage);
        if (identity != null) {
            event.put("identity", identity);
            event.put("identityType", identityType);
        }
        if (attributes != null) event.put("attributes", new LinkedHashMap<String, Object>(attributes));
        try {
            queue.add(jsonHandler.toJson(event));
        } catch (Exception e) {
            SLog.e(e, TAG, "dropping %s", name);
        }
        deliver();
    }

    /** Hands the queued events to the callback; without one they wait. */
    private void deliver() {
        while (eventCallback != null && !queue.isEmpty()) {
            eventCallback.eventDelivered(queue.poll());
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
