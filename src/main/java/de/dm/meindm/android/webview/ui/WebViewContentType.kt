/*
 * Lists three web view content kinds; @Keep keeps the enum from being stripped by code shrinking.
 */
package de.dm.meindm.android.webview.ui

import androidx.annotation.Keep

@Keep
enum class WebViewContentType {
  Licenses, StoreFinder, Unknown
}
