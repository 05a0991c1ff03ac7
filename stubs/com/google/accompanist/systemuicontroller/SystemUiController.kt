// Stand-in for accompanist-systemuicontroller (not among the build's libraries): rememberSystemUiController()
// gives the controller of the window that shows the composition; setStatusBarColor colours its status bar and
// picks dark or light status bar icons.
package com.google.accompanist.systemuicontroller

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

class SystemUiController internal constructor(private val view: View, private val window: Window?) {
    @Suppress("DEPRECATION")
    fun setStatusBarColor(color: Color, darkIcons: Boolean) {
        val window = window ?: return
        window.statusBarColor = color.toArgb()
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = darkIcons
    }
}

@Composable
fun rememberSystemUiController(): SystemUiController {
    val view = LocalView.current
    return remember(view) {
        var context = view.context
        while (context is ContextWrapper && context !is Activity) context = context.baseContext
        SystemUiController(view, (context as? Activity)?.window)
    }
}
