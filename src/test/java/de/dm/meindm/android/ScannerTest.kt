/*
 * Drives the React Native scanner end to end. Each test starts MainActivity, asks the JS side to
 * navigate to the scanner, and sets the picture DeviceCamera.scene shows. It then waits for one of
 * four outcomes: a new nav destination, a refusal text, a started external page, or the permission
 * note. picture() renders a code with ZXing into a camera-sized bitmap, and scanUntil first waits
 * for the destination and then reads the React screen's launchParameters. DeviceCamera.scene and
 * the tenant are process-wide, so reset() puts both back after every test. Tests that scan grant
 * the camera permission before openScanner; the last test grants nothing, so the permission
 * request flow runs.
 */
package de.dm.meindm.android

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.dm.DiContainer
import app.tenant.TenantManager
import com.facebook.react.ReactRootView
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import de.dm.meindm.android.reactnative.scanner.ScannerFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.DeviceCamera
import java.time.Duration

/**
 * The React Native scanner from the app's start: JS's Navigation.navigateToScanner opens the camera graph on
 * MainActivity; what the camera stand-in sees decides where the scan leads.
 */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [ShadowArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
class ScannerTest {
    /**
     * Robolectric's application; shadowOf(app) grants the camera permission on it before the
     * scanner opens.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun reset() = runBlocking {
        // A picture left here would be scanned by the next test's scanner as soon as it opens.
        DeviceCamera.scene = null
        DiContainer.get(TenantManager::class).setTenant("default")
    }

    /**
     * Order matters: the JS side is resumed on this activity before navigateToScanner is called.
     * The awaitMain block answers null until the current destination is scannerFragment.
     */
    private fun openScanner(): MainActivity {
        val main = startWith(Intent(Intent.ACTION_MAIN))
        JsSide(ApplicationProvider.getApplicationContext()).apply { resume(main) }.call("Navigation", "navigateToScanner")
        awaitMain { destination(main).takeIf { it == R.id.scannerFragment } }
        return main
    }

    /**
     * The !! fails if the nav host is not yet published; a missing destination gives null, which
     * never equals a target id.
     */
    private fun destination(main: MainActivity) = main.navHostLiveData.value!!.currentDestination?.id

    /** Runs the camera until the scan has led to [target]; answers the React screen's props there. */
    private fun scanUntil(main: MainActivity, target: Int): String? {
        awaitUntil("destination $target", Duration.ofMillis(DeviceCamera.FRAME_INTERVAL_MS)) { destination(main) == target }
        // While the fragment's view is not a ReactRootView, or has no launchParameters, the block
        // answers null.
        return awaitMain { (main.reactFragment?.view as? ReactRootView)?.appProperties?.getString("launchParameters") }
    }

    /**
     * A 360×360 module matrix is placed at (60, 140) on a 480×640 white bitmap, so it sits
     * centred: 60+360+60 = 480 across and 140+360+140 = 640 down. The white border around it stays
     * as the quiet zone.
     */
    private fun picture(code: String, format: BarcodeFormat): Bitmap {
        val bars = MultiFormatWriter().encode(code, format, 360, 360)
        return Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            for (x in 0 until bars.width) for (y in 0 until bars.height) if (bars[x, y]) setPixel(x + 60, y + 140, Color.BLACK)
        }
    }

    @Test
    fun productBarcodeOpensTheProduct() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = openScanner()
        // Here the picture is set after the scanner is open; the other scanning tests set it
        // before openScanner.
        DeviceCamera.scene = picture("4066201012347", BarcodeFormat.EAN_13)
        assertEquals("""{"product":{"barcode":"4066201012347"}}""", scanUntil(main, R.id.productDetailFragment))
    }

    @Test
    fun mautQrCodeOpensTheScannedCouponAndOtherQrCodesAreRefused() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // A QR code the scanner does not accept: the refusal text must show while the destination
        // stays at scannerFragment.
        DeviceCamera.scene = picture("https://example.org/coupon", BarcodeFormat.QR_CODE)
        val main = openScanner()
        awaitUntil("the refusal", Duration.ofMillis(DeviceCamera.FRAME_INTERVAL_MS)) {
            main.getString(R.string.scanner_invalid_qr_code) in ScreenTexts.of(main)
        }
        assertEquals(R.id.scannerFragment, destination(main))

        // Same open scanner, new picture: after a refusal the scanner still reads frames and leads
        // on.
        DeviceCamera.scene = picture("MAUT-SPRING24", BarcodeFormat.QR_CODE)
        assertEquals("""{"scannerInput":"MAUT-SPRING24"}""", scanUntil(main, R.id.scannedCouponFragment))
    }

    @Test
    fun kitexQrCodeOpensItsPage() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        DeviceCamera.scene = picture("https://pw.shop.example/MAUT-SPRING24", BarcodeFormat.QR_CODE)
        val main = openScanner()
        var page: Intent? = null
        awaitUntil("the page", Duration.ofMillis(DeviceCamera.FRAME_INTERVAL_MS)) {
            // Each nextStartedActivity call takes one intent off the queue. Intents whose action
            // is not ACTION_VIEW are dropped, and polling goes on until a VIEW intent is caught.
            page = shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }; page != null
        }
        // Only the part before '?' is compared, so any query the app appends does not matter.
        assertEquals("https://pw.shop.example/MAUT-SPRING24", page!!.data.toString().substringBefore('?'))
    }

    @Test
    fun deniedCameraShowsThePermissionNote() {
        // No permission is granted here, so opening the scanner makes it ask for CAMERA.
        val main = openScanner()
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // The denial is delivered by hand with the request's own code; the looper is then idled so
        // the fragment reacts to it.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        // The primary navigation fragment's child manager must hold exactly one fragment, the
        // ScannerFragment; single() fails otherwise.
        val scanner = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single() as ScannerFragment
        assertTrue(scanner.requireView().findViewById<View>(R.id.permissionDeniedView).isShown)
        assertTrue(main.getString(R.string.screen_title_camera_permission_content) in ScreenTexts.of(main))
        // The note's button opens the app's settings page and leaves the activity.
        ScreenTexts.click(main, main.getString(R.string.screen_title_camera_permission_confirm_button))
        val settings = shadowOf(main).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        assertEquals("package:${main.packageName}", settings.dataString)
        assertTrue(main.isFinishing)
    }
}
