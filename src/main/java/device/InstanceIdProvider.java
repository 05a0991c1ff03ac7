/*
 * Reads an instance identifier from one of two optional libraries through reflection, and stores a
 * given identifier in the shared preferences of the React Native device info module. Both getters
 * let every reflection failure propagate to the caller, including ClassNotFoundException when the
 * library is not on the classpath.
 */
package device;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.ReactApplicationContext;
import com.learnium.RNDeviceInfo.RNDeviceModule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class InstanceIdProvider {
    public final ReactApplicationContext reactContext;

    public InstanceIdProvider(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    /**
     * Static because it needs no context: it calls the Firebase static getInstance with a null
     * receiver, then calls getId on the returned object.
     */
    public static String getFirebaseInstanceId()
            throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Class<?> fbInstanceIdClass = Class.forName("com.google.firebase.iid.FirebaseInstanceId");
        Method firebaseInstanceIdMethod = fbInstanceIdClass.getDeclaredMethod("getInstance");
        Object firebaseInstanceId = firebaseInstanceIdMethod.invoke(null);
        Method getIdMethod = firebaseInstanceId.getClass().getMethod("getId");
        return (String) getIdMethod.invoke(firebaseInstanceId);
    }

    public final String getGmsInstanceId() throws ClassNotFoundException,
            NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Unlike the Firebase lookup, this getInstance takes a Context, and the application
        // context is passed to it.
        Class<?> instanceIdClass = Class.forName("com.google.android.gms.iid.InstanceID");
        Method getInstanceMethod = instanceIdClass.getDeclaredMethod("getInstance", Context.class);
        Object instanceId = getInstanceMethod.invoke(null,
                reactContext.getApplicationContext());
        Method getIdMethod = instanceId.getClass().getMethod("getId");
        return (String) getIdMethod.invoke(instanceId);
    }

    public final void saveInstanceId(String instanceId) {
        SharedPreferences preferences = RNDeviceModule.getRNDISharedPreferences(reactContext);
        SharedPreferences.Editor editor = preferences.edit();
        // Stored under the key instanceId; apply updates the in-memory preferences at once and
        // writes to disk asynchronously.
        editor.putString("instanceId", instanceId);
        editor.apply();
    }
}
