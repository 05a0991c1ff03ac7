package designsystem

import android.os.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.runtime.Composable
import theme.buildColorScheme
import androidx.compose.ui.platform.LocalContext

/**
 * The app's Material 3 theme: light (the app's colours, theme/ThemeClock's buildColorScheme) or dark, with the system's
 * dynamic colours where asked for and available (Android 12+).
 */
@Composable
fun RootDmTheme(
    darkTheme: Boolean,
    dynamicColor: Boolean,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    val colorScheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        darkTheme -> darkColorScheme()
        else -> buildColorScheme()
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
