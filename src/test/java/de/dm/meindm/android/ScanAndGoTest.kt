package de.dm.meindm.android

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.dm.DiContainer
import de.dm.meindm.android.login.LoginActivity
import de.dm.meindm.android.zalmelia.ZalmeLiaActivity
import app.zalmelia.ZalmeLiaViewModel
import app.error.ui.UiText
import app.ui.message.UiMessage
import viewmodel.ColorProducer
import app.result.ResultState
import app.result.WifiNetworkSetup
import app.reactnative2.ReactNativeView
import gtin.GtinValidation
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendServer
import standin.DeviceCamera

/**
 * Scan & Go from the app's start: ZalmeLiaActivity is opened the way the main screen's React side
 * (Navigation.navigateToScanAndGo, ReactNativeModulesTest) and the debug settings' OpenZalmeLiaAction
 * open it (an explicit intent from a running activity), the login goes through the stand-in sign-in
 * server, and the stores and cart come from the Scan & Go stand-in (BackendServer.scanGo).
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen: the camera above, the cart below it
class ScanAndGoTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val standIns = StandIns()
    private val backend get() = standIns.backend

    @After
    fun stop() {
        DeviceCamera.scene = null
    }

    @Test
    fun loginGateShowsLoginThenStores() {
        val scanGo = open()
        waitFor("Please log in to use Scan & Go.")
        // A message of the activity's React screens (ErrorPresentationNativeModule's ColorProducer) shows once logged in.
        val messages = ViewModelProvider(scanGo)[ColorProducer::class.java]
        messages.showMessage(UiMessage.SnackBar(UiText.DynamicString("Coupon activated"), messages::dismissSnackbar))
        compose.waitForIdle()
        assertTrue(nodes("Coupon activated", false).fetchSemanticsNodes().isEmpty())
        compose.onNodeWithText("Log in with email and password").performClick()
        login(scanGo)
        waitFor("Coupon activated")
        waitFor("Search store")
        waitFor("Karlstraße 1, 76133 Karlsruhe")
        assertTrue(backend.received.any { it.path == "/de/bff/zalmeLia/config" && it.authorization!!.startsWith("Bearer ") })
    }

    @Test
    fun notNowAtTheLoginEndsScanAndGo() {
        val scanGo = open()
        compose.onNodeWithText("Not now").performClick()
        waitUntil { scanGo.isFinishing }
    }

    @Test
    fun cartSheetAddsChangesAndDeletes() {
        chooseStore("1234")
        enterGtin("4058172268717")
        waitFor("Balea Dusche Sensitive")
        enterGtin("4066201012347")
        waitFor("dmBio Haferflocken")
        assertEquals(mapOf("4066201012347" to 1, "4058172268717" to 1), backend.scanGo.cartOf("1234"))
        expandCart()
        // Newest first: the oats are row 0, the shower gel row 1; each row's stepper has a less and a more button.
        compose.onAllNodesWithContentDescription("More")[1].performClick()
        waitUntil { backend.scanGo.cartOf("1234")["4058172268717"] == 2 }
        // The cart's head shows the backend's answer to the change (2 x 0,95 € + 1,29 €) before the next tap.
        waitFor("3 items")
        waitFor("3,19 €")
        swipeToDelete("dmBio Haferflocken")
        waitUntil { compose.onAllNodesWithText("dmBio Haferflocken").fetchSemanticsNodes().isEmpty() }
        assertEquals(mapOf("4058172268717" to 2), backend.scanGo.cartOf("1234"))
        waitFor("1,90 €")
        // Once the delete is done, the cancel bar's checkout is on again.
        compose.onAllNodesWithText("Checkout now")[0].assertIsEnabled()
        compose.onAllNodesWithContentDescription("Less")[0].performClick()
        waitUntil { backend.scanGo.cartOf("1234")["4058172268717"] == 1 }
        // Removed elsewhere meanwhile: less at quantity 1 is a delete, which fails, and the error goes through
        // DeleteProductErrorMapper.
        patch("1234", "4058172268717", 0)
        compose.onAllNodesWithContentDescription("Less")[0].performClick()
        waitFor("The product could not be removed", substring = true)
    }

    @Test
    fun checkoutSummaryShowsTheBackendTotals() {
        chooseStore("2345")
        enterGtin("4010143000153")
        waitFor("Mineralwasser 1,5 l")
        expandCart()
        compose.onAllNodesWithContentDescription("More")[0].performClick()
        waitUntil { backend.scanGo.cartOf("2345")["4010143000153"] == 2 }
        // Checkout is on again once the cart shows the backend's answer to the change.
        waitFor("1,48 €")
        // The pulled-up sheet covers the cancel bar's button ([0]); the cart's own one ([1]) checks out the same.
        compose.onAllNodesWithText("Checkout now")[1].performClick()
        // 2 x 0,49 € plus 2 x 0,25 € deposit, as the stand-in calculated them: the product row, then
        // the total; a tap on it opens the details.
        // Label and amount are the two ends of one row (app/savings' ValueLine and TotalPriceRow).
        waitFor("plus 0,50 € deposit")
        compose.onNodeWithText("Total to pay", useUnmergedTree = true).performClick()
        waitFor("Subtotal")
        waitFor("0,98 €")
        waitFor("Deposit 0,50 €")
        waitFor("Total to pay")
        waitFor("1,48 €")
        assertTrue(backend.received.any { it.path == "/de/bff/zalmeLia/cart/summary" })
    }

    @Test
    fun checkoutShowsTheCustomerCodeAtTheTillThenThanks() {
        val scanGo = chooseStore("1234")
        enterGtin("4058172268717")
        waitFor("0,95 €")
        compose.onAllNodesWithText("Checkout now")[0].performClick()
        waitFor("Pay at the till")
        compose.onNodeWithText("Pay at the till").performClick()
        // The till reads the customer, the POSMID token, the receipt choice and the cart being paid.
        waitFor(";PRINT;cart-1234", substring = true)
        val code = ScreenTexts.qrImageText(compose.onAllNodesWithContentDescription("QR code of your customer code", useUnmergedTree = true)[0].fetchSemanticsNode())
        assertTrue(code, Regex("\\d+;[-0-9a-f]+;PRINT;cart-1234").matches(code))
        compose.onNodeWithText("I have paid").performClick()
        waitFor("Thank you for shopping with Scan & Go!")
        compose.onNodeWithText("Close").performClick()
        waitUntil { scanGo.isFinishing }
    }

    @Test
    fun cameraScanPutsTheProductInTheCart() {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        // The camera looks at a shelf label: the code is decoded from the frames, not handed over.
        DeviceCamera.scene = barcodePicture("4066201012347")
        chooseStore("1234")
        waitUntil(cameraRunning = true) { nodes("dmBio Haferflocken", false).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(mapOf("4066201012347" to 1), backend.scanGo.cartOf("1234"))
    }

    @Test
    fun cameraTakesOnlyCodesInsideTheScanFrame() {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        // Near the top of the picture: decoded, but above the crosshair (which starts at 30 % of the height).
        DeviceCamera.scene = barcodePicture("4058172268717", top = 20)
        chooseStore("1234")
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(DeviceCamera.FRAME_INTERVAL_MS)) }
        assertEquals(emptyMap<String, Int>(), backend.scanGo.cartOf("1234"))
        DeviceCamera.scene = barcodePicture("4058172268717")
        waitUntil(cameraRunning = true) { backend.scanGo.cartOf("1234") == mapOf("4058172268717" to 1) }
    }

    @Test
    fun cameraTellsAQrCodeIsNoProduct() {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        DeviceCamera.scene = barcodePicture("https://example.org/coupon", com.google.zxing.BarcodeFormat.QR_CODE)
        chooseStore("1234")
        waitUntil(cameraRunning = true) { nodes("This barcode is not valid.", false).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(emptyMap<String, Int>(), backend.scanGo.cartOf("1234"))
    }

    @Test
    fun scannerPausesAfterTheTimeoutAndResumes() {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        DeviceCamera.scene = barcodePicture("4066201012347")
        chooseStore("1234")
        waitUntil(cameraRunning = true) { backend.scanGo.cartOf("1234").isNotEmpty() }
        // A minute without a scan: the camera pauses behind the resume button.
        DeviceCamera.scene = null
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61))
        waitFor("Continue scanning")
        compose.onNodeWithText("Continue scanning").performClick()
        waitUntil { nodes("Continue scanning", false).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun cancelButtonEndsTheSession() {
        val scanGo = chooseStore("1234")
        // The cart is empty: it shows its illustration with the item count, and the cancel bar's checkout button is off.
        waitFor("Scan a product to add it to your cart.")
        waitFor("0 items")
        compose.onNodeWithText("Checkout now").assertIsNotEnabled()
        compose.onNodeWithContentDescription("Cancel Scan & Go").performClick()
        waitUntil { scanGo.isFinishing }
    }

    @Test
    fun tabBarSwitchesToTheCouponsAndBackToTheCart() {
        val scanGo = chooseStore("1234")
        enterGtin("4058172268717")
        waitFor("Balea Dusche Sensitive")
        // The coupons tab shows the React coupon center in place of the cart; the cart tab brings the cart back.
        compose.onNodeWithText("Coupons").performClick()
        waitUntil { reactScreen(scanGo.window.decorView) == "ScanAndGoCouponCenterScreen" }
        waitUntil { compose.onAllNodesWithText("Balea Dusche Sensitive").fetchSemanticsNodes().isEmpty() }
        // JS's navigate/navigateBack (ReactNativeComposeNavigationModule) reach the screen's ReactNativeView: a
        // coupon's detail opens in the coupons graph with its props, and back shows the coupon center again.
        reactNativeView(scanGo.window.decorView)!!.onMessage("ScanAndGoCouponDetailScreen", "{\"couponId\":\"c1\"}")
        waitUntil { reactScreen(scanGo.window.decorView) == "ScanAndGoCouponDetailScreen" }
        assertEquals("{\"couponId\":\"c1\"}", reactNativeView(scanGo.window.decorView)!!.nativeView.appProperties!!.getString("launchParameters"))
        reactNativeView(scanGo.window.decorView)!!.onClose()
        waitUntil { reactScreen(scanGo.window.decorView) == "ScanAndGoCouponCenterScreen" }
        compose.onNodeWithText("Cart").performClick()
        waitFor("Balea Dusche Sensitive")
        waitUntil { reactScreen(scanGo.window.decorView) == null }
    }

    @Test
    fun gtinEntryAcceptsProductsAndRejectsInvalidCodes() {
        chooseStore("2345")
        enterGtin("4010143000153")
        waitFor("Mineralwasser 1,5 l")
        enterGtin("4010143000154") // wrong check digit
        waitForMessage("This barcode is not valid.")
        enterGtin("")
        waitForMessage("This barcode is not valid.")
        // A coupon code passes the check and goes to the backend, which has no product for it.
        enterGtin("9900000000004")
        waitFor("This product could not be added to the cart.")
        assertEquals(mapOf("4010143000153" to 1), backend.scanGo.cartOf("2345"))
    }

    @Test
    fun storeIsSelectedBySearch() {
        val scanGo = loggedIn()
        compose.onNode(hasSetTextAction()).performTextInput("stutt")
        waitUntil { compose.onAllNodesWithText("Karlstraße 1, 76133 Karlsruhe").fetchSemanticsNodes().isEmpty() }
        // The store locator: a tap checks the store, "Start shopping" chooses it.
        compose.onNodeWithText("Königstraße 20, 70173 Stuttgart").performClick()
        compose.onNodeWithContentDescription("Start shopping").performClick()
        waitFor("Enter barcode")
        assertEquals("3456", ViewModelProvider(scanGo)[ZalmeLiaViewModel::class.java].uiState.value.storeId)
        // The chosen store's cart is loaded from the backend.
        waitUntil { backend.received.any { it.path == "/de/bff/zalmeLia/cart" } }
    }

    @Test
    fun theStoreListGivesWayToTheOfflineNoteWhileTheNetworkIsLostAndAFailedWifiJoinIsTold() {
        loggedIn()
        val callbacks = shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java)).networkCallbacks
        val network = org.robolectric.shadows.ShadowNetwork.newInstance(1)
        callbacks.forEach { it.onLost(network) }
        waitFor("No connection. Please check your internet connection.")
        callbacks.forEach { it.onAvailable(network) }
        waitFor("Karlstraße 1, 76133 Karlsruhe")
        // The store Wi-Fi's answer (WifiNetworkSetup, as after its add-networks panel).
        DiContainer.resolve(WifiNetworkSetup::class).emitConnectionResult(ResultState.Unsuccessful.INSTANCE)
        waitFor("Could not connect to the store Wi-Fi.")
    }

    @Test
    fun storeIsSelectedByLocation() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        loggedIn()
        // No fix yet: the code's message, and the list stays whole.
        compose.onNodeWithContentDescription(LOCATION_BUTTON).performClick()
        waitFor("Your location is not known.")
        val locationManager = app.getSystemService(android.location.LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
            latitude = 48.7758; longitude = 9.1829; time = System.currentTimeMillis() // Stuttgart
        })
        compose.onNodeWithContentDescription(LOCATION_BUTTON).performClick()
        waitUntil { compose.onAllNodesWithText("Karlstraße 1, 76133 Karlsruhe").fetchSemanticsNodes().isEmpty() }
        // Only the nearest store is listed; the others come back on request.
        compose.onNodeWithText("No exact match? Show more stores").performClick()
        waitFor("Karlstraße 1, 76133 Karlsruhe")
        compose.onNodeWithText("Königstraße 20, 70173 Stuttgart").performClick()
        compose.onNodeWithContentDescription("Start shopping").performClick()
        waitFor("Enter barcode")
    }

    @Test
    fun locationButtonAsksForThePermission() {
        val scanGo = loggedIn()
        compose.onNodeWithContentDescription(LOCATION_BUTTON).performClick()
        compose.waitForIdle()
        val request = shadowOf(scanGo).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        // Refused: the code's dialog tells why the location is needed.
        scanGo.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        waitFor("Allow the location access to find the nearest store.")
    }

    @Test
    fun storeScreenAsksForTheCameraAndRefusedOffersTheSettings() {
        val scanGo = chooseStore("1234")
        val request = shadowOf(scanGo).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.CAMERA), request.requestedPermissions.toList())
        scanGo.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        waitFor("Without the camera the scanner cannot read barcodes. You can allow it in the app settings.")
        compose.onNodeWithText("Open settings").performClick()
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(scanGo).nextStartedActivity.action)
    }

    @Test
    fun gtinCheckDigitRules() {
        val validation = GtinValidation()
        assertTrue(validation.verifyProductGTIN("4058172268717"))
        assertTrue(validation.verifyProductGTIN("96385074")) // EAN-8
        assertFalse(validation.verifyProductGTIN("4058172268718"))
        assertFalse(validation.verifyProductGTIN("40581722687a7"))
        assertTrue(validation.verifyCouponGTIN("9900000000004"))
        assertFalse(validation.verifyCouponGTIN("4058172268717"))
    }

    // --- the app's paths ---

    /** The store locator's location button (its icon's description, as the code names it). */
    private val LOCATION_BUTTON = "No results found"

    /** As OpenZalmeLiaAction does: an explicit intent from the running activity. */
    private fun open(): ZalmeLiaActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        caller.startActivity(Intent(caller, ZalmeLiaActivity::class.java))
        return Robolectric.buildActivity(ZalmeLiaActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
    }

    private fun loggedIn(): ZalmeLiaActivity {
        val scanGo = open()
        compose.onNodeWithText("Log in with email and password").performClick()
        login(scanGo)
        waitFor("Karlstraße 1, 76133 Karlsruhe")
        return scanGo
    }

    private fun chooseStore(storeId: String): ZalmeLiaActivity {
        val scanGo = loggedIn()
        val store = backend.scanGo.stores.first { it.storeId == storeId }
        compose.onNodeWithText("${store.street}, ${store.zip} ${store.city}").performClick()
        compose.onNodeWithContentDescription("Start shopping").performClick()
        waitFor("Enter barcode")
        return scanGo
    }

    /** The React component a React root view in the window shows, as JS would get it. */
    private fun reactScreen(view: android.view.View): String? = find(view, com.facebook.react.ReactRootView::class.java)?.jsModuleName

    private fun reactNativeView(view: android.view.View): ReactNativeView? = find(view, ReactNativeView::class.java)

    /** The first view of [type] in [view]'s tree. */
    private fun <T : android.view.View> find(view: android.view.View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /** Pulls the cart sheet up from its peek height, so that its rows take taps. */
    private fun expandCart() {
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.Expand)).performSemanticsAction(SemanticsActions.Expand)
        compose.waitForIdle()
    }

    /** Opens the GTIN sheet, types the code and taps Add. */
    private fun enterGtin(code: String) {
        compose.onNodeWithText("Enter barcode").performClick()
        waitFor("Enter the barcode number")
        if (code.isNotEmpty()) compose.onNode(hasSetTextAction()).performTextReplacement(code)
        compose.onNodeWithText("Hinzufügen").performClick()
        waitUntil { compose.onAllNodesWithText("Enter the barcode number").fetchSemanticsNodes().isEmpty() }
    }

    /** The Scan & Go login button starts LoginActivity; the browser's part is played as in LoginTest. */
    private fun login(scanGo: ZalmeLiaActivity) {
        val intent = shadowOf(scanGo).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        signIn(loginIntent = intent)
    }

    /** Swipes the product's row open and taps the delete button it uncovers. */
    private fun swipeToDelete(title: String) {
        compose.onAllNodes(hasText(title), useUnmergedTree = true)[0].performTouchInput { swipeRight() }
        // Only the open row's delete button takes taps.
        val delete = compose.onAllNodes(hasContentDescription("Delete") and isEnabled())
        waitUntil { delete.fetchSemanticsNodes().isNotEmpty() }
        delete[0].performClick()
    }

    /** Another client of the same cart (a second device) changes a quantity. */
    private fun patch(storeId: String, gtin: String, quantity: Int) {
        val request = java.net.http.HttpRequest.newBuilder(java.net.URI("http://localhost:${backend.port}/de/bff/zalmeLia/cart/product/$gtin?quantity=$quantity"))
            .header("storeId", storeId).method("PATCH", java.net.http.HttpRequest.BodyPublishers.noBody()).build()
        assertEquals(200, java.net.http.HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.discarding()).statusCode())
    }

    /** What the node shows: its window (the sheet's) drawn into a bitmap, cut to the node's bounds. */
    private fun nodes(text: String, substring: Boolean): SemanticsNodeInteractionCollection =
        compose.onAllNodes(hasText(text, substring = substring), useUnmergedTree = true)

    private fun waitFor(text: String, substring: Boolean = false) =
        waitUntil { nodes(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private fun texts(node: androidx.compose.ui.semantics.SemanticsNode): List<String> =
        node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { texts(it) }

    /** A snackbar message: shown, then gone once its time (advanced on the test clock) is up. */
    private fun waitForMessage(text: String) {
        waitFor(text)
        compose.mainClock.advanceTimeBy(5_000)
        waitUntil { nodes(text, false).fetchSemanticsNodes().isEmpty() }
    }

    /** A white 480x640 picture with code as an EAN-13 (or another format's) barcode, top pixels from its top (the middle). */
    private fun barcodePicture(code: String, format: com.google.zxing.BarcodeFormat = com.google.zxing.BarcodeFormat.EAN_13, top: Int = 300): android.graphics.Bitmap {
        val bars = com.google.zxing.MultiFormatWriter().encode(code, format, 360, 120)
        val picture = android.graphics.Bitmap.createBitmap(480, 640, android.graphics.Bitmap.Config.ARGB_8888)
        val pixels = IntArray(480 * 640) { i ->
            val x = i % 480 - 60
            val y = i / 480 - top
            if (x in 0 until bars.width && y in 0 until bars.height && bars[x, y]) android.graphics.Color.BLACK else android.graphics.Color.WHITE
        }
        picture.setPixels(pixels, 0, 480, 0, 0, 480, 640)
        return picture
    }

    /** cameraRunning: the test clock moves on, so the camera stand-in takes its next frames. */
    private fun waitUntil(cameraRunning: Boolean = false, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out: " + compose.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes().flatMap { texts(it) } }
            if (cameraRunning) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(DeviceCamera.FRAME_INTERVAL_MS))
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(10)
        }
    }
}
