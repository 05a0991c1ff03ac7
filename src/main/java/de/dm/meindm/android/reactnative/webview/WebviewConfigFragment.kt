/*
 * React fragment that always shows the component named "WebviewConfig" through its componentName
 * override.
 */
package de.dm.meindm.android.reactnative.webview

import de.dm.meindm.android.reactnative.fragments.ReactFragment

internal class WebviewConfigFragment : ReactFragment() {

  companion object

  private val screenName: String = "WebviewConfig"

  /**
   * Always returns the same fixed name.
   */
  override val componentName: String get() = screenName
}
