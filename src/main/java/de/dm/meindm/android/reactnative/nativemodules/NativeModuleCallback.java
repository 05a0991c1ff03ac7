/*
 * Callback contract for a close event and for messages made of a command and a json string.
 */
package de.dm.meindm.android.reactnative.nativemodules;

public interface NativeModuleCallback {
    void onClose();
    void onMessage(String command, String json);
}
