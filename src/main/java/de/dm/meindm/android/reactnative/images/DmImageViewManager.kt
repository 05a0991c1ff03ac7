/*
 * Makes RemoteImageView available to React Native as "DmImageView", with one uri prop passed
 * straight to the view.
 */
package de.dm.meindm.android.reactnative.images

import app.image3.RemoteImageView
import app.logging.AppLogger

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class DmImageViewManager : SimpleViewManager<RemoteImageView>() {
    companion object {
        private const val TAG = "DmImageViewManager"
    }

    override fun getName(): String {
        return "DmImageView"
    }

    override fun createViewInstance(reactContext: ThemedReactContext): RemoteImageView {
        AppLogger.log(TAG, "createView")
        return RemoteImageView(reactContext)
    }

    /**
     * The parameter is a non-null String, so JS must always supply uri. The view itself loads
     * whatever URI it receives.
     */
    @ReactProp(name = "uri")
    fun setUri(dmImageView: RemoteImageView, uri: String) {
        AppLogger.log(TAG, "setUri: $uri")
        dmImageView.setUri(uri)
    }
}
