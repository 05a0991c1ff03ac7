/*
 * Holds a nullable, mutable launch-parameters string and saves it under "launchParameters".
 */
package app.reactnative

import android.os.Bundle
import app.events3.CallbackDispatcher

class LaunchParametersProps(var launchParameters: String?) : CallbackDispatcher() {

    override fun saveState(props: Bundle) {
        props.putString("launchParameters", launchParameters)
    }
}
