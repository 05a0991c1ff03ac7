/*
 * Receives a string through the platform ValueCallback interface; onReceiveValue reads the value
 * and the PlayerBridge companion and returns without further effect.
 */
package app.player;

import android.webkit.ValueCallback;

import de.dm.meindm.android.galdalio.PlayerBridge;

public final class ScriptResultCallback implements ValueCallback<String> {
    @Override
    public final void onReceiveValue(String value) {
        String result = (String) value;
        PlayerBridge.Companion companion = PlayerBridge.Companion;
    }
}
