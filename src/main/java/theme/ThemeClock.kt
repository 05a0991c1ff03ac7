/*
 * Supplies a Material 3 theme whose colors follow the ordinal of a CartUiState, a check for
 * whether this process holds a permission and its app op, and a Logger2 clock. ThemedContent picks
 * a color scheme based on buildColorScheme, derives text styles from it and wraps the content in
 * MaterialTheme. checkPermissionOp runs the plain permission check before any app op check, so a
 * permission that is not held never reaches app ops.
 */
package theme

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.Process
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.core.content.PermissionChecker
import app.configuration.CartUiState
import app.time.Logger2

@Composable
@Suppress("FunctionName")
fun ThemedContent(
    customer: CartUiState,
    content: @Composable () -> Unit
) {
    // The first variant and every variant after the second get their own background and surface.
    val colorScheme: ColorScheme = when (customer.ordinal) {
        0 -> buildColorScheme().copy(background = AppColors.variantBackground, surface = AppColors.variantBackground)
        1 -> buildColorScheme()
        else -> buildColorScheme().copy(background = AppColors.UndefinedColor, surface = AppColors.UndefinedColor)
    }
    // Heading and label colors come from the chosen scheme, so they change with the variant;
    // bodyMedium uses AppColors.onPrimary directly and looks the same in every variant.
    val typography = Typography(
        headlineLarge = TextStyle(
            color = colorScheme.primary,
            fontSize = Shapes.headlineLargeFontSize,
            fontWeight = FontWeight.W700,
            fontFamily = AppIcons.fontFamily
        ),
        headlineMedium = TextStyle(
            color = colorScheme.secondary,
            fontSize = Shapes.defaultFontSize,
            fontWeight = FontWeight.W600,
            fontFamily = AppIcons.fontFamily,
            lineHeight = 1.3.em
        ),
        headlineSmall = TextStyle(
            color = colorScheme.primary,
            fontSize = Shapes.headlineSmallFontSize,
            fontWeight = FontWeight.W700,
            fontFamily = AppIcons.fontFamily
        ),
        bodyMedium = TextStyle(
            color = AppColors.onPrimary,
            fontSize = Shapes.defaultFontSize,
            fontWeight = FontWeight.W600,
            fontFamily = AppIcons.fontFamily,
            lineHeight = 1.3.em
        ),
        labelLarge = TextStyle(
            color = colorScheme.onPrimary,
            fontSize = Shapes.defaultFontSize,
            fontWeight = FontWeight.W800,
            fontFamily = AppIcons.fontFamily
        ),
    )

    MaterialTheme(
        colorScheme = colorScheme,
        typography = typography,
        content = content
    )
}

@Composable
fun buildColorScheme(): ColorScheme {
    // Surface reuses the onPrimary color and outline reuses primary; roles that are not given keep
    // the lightColorScheme defaults.
    return lightColorScheme(
        primary = AppColors.primary,
        onPrimary = AppColors.onPrimary,
        secondary = AppColors.secondary,
        secondaryContainer = AppColors.secondaryContainer,
        surface = AppColors.onPrimary,
        onSurface = AppColors.onSurface,
        outline = AppColors.primary
    )
}

/**
 * Returns PERMISSION_GRANTED, PERMISSION_DENIED when the permission itself is not held, or
 * PERMISSION_DENIED_APP_OP when it is held but its app op is not allowed.
 */
fun Context.checkPermissionOp(permission: String): Int {
    val permissionToOp: String
    val myPid = Process.myPid()
    val myUid = Process.myUid()
    val packageName: String? = this.packageName
    if (checkPermission(permission, myPid, myUid) == PackageManager.PERMISSION_DENIED) {
        return PackageManager.PERMISSION_DENIED
    }
    // A permission with no app op needs nothing more, so holding it is enough.
    permissionToOp = AppOpsManager.permissionToOp(permission) ?: return PackageManager.PERMISSION_GRANTED
    // If the context has no package name, the first package sharing this UID is used; a UID with
    // no packages counts as denied.
    val pkgName = if (packageName != null) packageName
    else {
        val pkgs = packageManager.getPackagesForUid(myUid)
        if (pkgs == null || pkgs.size <= 0) {
            return PackageManager.PERMISSION_DENIED
        }
        pkgs[0]
    }
    var currentMode: Int
    // This branch runs when the context's own package name equals pkgName; when that name was null
    // and had to be looked up, the proxy note below is used instead.
    if (android.os.Process.myUid() == myUid && this.packageName == pkgName) {
        // From Q on, the op is checked for the calling UID first, and only if that is allowed is
        // it checked again for this UID with the package name; the second result then
        // decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val appOpsManager = this.getSystemService(AppOpsManager::class.java)
            val callingUid = Binder.getCallingUid()
            // A missing AppOpsManager counts as MODE_IGNORED, which ends in a denial.
            currentMode = appOpsManager?.checkOpNoThrow(permissionToOp, callingUid, pkgName) ?: AppOpsManager.MODE_IGNORED
            if (currentMode == AppOpsManager.MODE_ALLOWED) {
                currentMode = appOpsManager?.checkOpNoThrow(permissionToOp, myUid, pkgName)
                    ?: AppOpsManager.MODE_IGNORED
            }
        } else {
            // Before Q, the op is noted as a proxy op for pkgName rather than only checked.
            currentMode = getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(permissionToOp, pkgName)
        }
    } else {
        currentMode = getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(permissionToOp, pkgName)
    }

    // Only MODE_ALLOWED grants; MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all give
    // PERMISSION_DENIED_APP_OP.
    return if (currentMode == AppOpsManager.MODE_ALLOWED) {
        PackageManager.PERMISSION_GRANTED
    } else {
        PermissionChecker.PERMISSION_DENIED_APP_OP
    }

}

/**
 * Both Logger2 times read the same wall clock, so they return equal values for the same instant,
 * and timeMillis moves whenever the device clock is changed.
 */
class ThemeClock : Logger2 {
    override fun timeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun wallClockMillis(): Long {
        return System.currentTimeMillis()
    }
}
