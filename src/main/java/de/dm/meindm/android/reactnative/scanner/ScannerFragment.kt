/*
 * Runs a camera barcode scanner screen: once the camera permission is settled, each camera frame
 * becomes an ML Kit InputImage and goes to a barcode scanner, and the largest detected code is
 * routed by format to QR or product handling. An AtomicBoolean lets only one frame be analyzed at
 * a time. The barcodeScanned flag stops all analysis once a code is handled, until the view is
 * recreated or the fragment resumes. QR codes can lead to a deep-link screen, a product page, a
 * coupon screen or a web link. Invalid codes and missing connectivity trigger vibration and
 * notices, throttled by THRESHOLD_TIME_MILLIS.
 */
package de.dm.meindm.android.reactnative.scanner

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.barcode.common.Barcode
import scanning.ScannerSuccessTaskBuilder
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.camera.getCropRectArea
import app.barcode.scanner.IntegerPatterns
import app.config.dm.DiProperty
import app.configuration.AppConfigurationRepository
import app.lifecycle.LifecycleLogger
import app.logging.AppLogger
import app.network2.ConnectionGate
import app.network2.ShowNoConnectionAction
import app.support.SnackbarHelper
import app.webshop.WebshopLauncher
import androidx.navigation.fragment.NavHostFragment as NavHelper
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import maut.trigger.MautValidator
import app.coroutines.ApplicationScope
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import kotlinx.coroutines.launch
import de.dm.meindm.android.R
import bindings.ScannerBinding
import com.otaliastudios.cameraview.controls.Flash as FlashMode
import de.dm.meindm.android.tracking.events.PageMetaInfoTrackingEvent
import com.otaliastudios.cameraview.frame.Frame
import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.media.Image
import android.net.Uri
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import java.util.concurrent.atomic.AtomicBoolean

@Keep
class ScannerFragment : Fragment() {
    /**
     * Last value that failed validation; it starts as null, so a first null rawValue counts as a
     * repeat in handleInvalidCode.
     */
    private var lastInvalidScannedBarcode: String? = null
    /**
     * Time in ms of the last invalid-code snackbar; starting at 0 means the first check against
     * THRESHOLD_TIME_MILLIS passes.
     */
    private var lastInvalidScanTime = 0L
    /**
     * Set by the no-connection callback in handleQrCode; QR handling is skipped until
     * THRESHOLD_TIME_MILLIS have passed since this time.
     */
    private var lastNotConnectedShowTime = 0L
    private val viewModel: ScannerViewModel by viewModels()
    private val appTracker: AppTracker by DiProperty(AppTracker::class)
    private val networkConnectionChecker: ConnectionGate by DiProperty(ConnectionGate::class)
    private val appConfigurationRepository: AppConfigurationRepository by DiProperty(AppConfigurationRepository::class)
    internal val dmPageBrowser: WebshopLauncher by DiProperty(WebshopLauncher::class)
    /**
     * Registered in onCreate and must exist before requestCameraPermission launches it.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<String>

    private lateinit var binding: ScannerBinding

    /**
     * Set to the handler's result in the success listener; while true, processImage drops every
     * frame. Reset in onResume and onDestroyView.
     */
    private var barcodeScanned = false

    // Throttle to dispatch image analysis on ONLY ONE image at once.
    private val shouldThrottle = AtomicBoolean(false)

    private val mautValidator: MautValidator by DiProperty(MautValidator::class)

    init {
        lifecycle.addObserver(LifecycleLogger(TAG))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering during creation keeps registerForActivityResult ahead of the STARTED state,
        // which the AndroidX API requires.
        initActivityResultLauncher()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ScannerBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        // Gives the data-bound layout a lifecycle so LiveData bindings update with the view.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.hintText.text = getString(R.string.scanner_legal_info)
        // Camera setup happens only once permission is confirmed, either here or later in
        // onCameraPermissionResult.
        checkCameraPermission(binding)
        // The torch follows hintVisible: each emitted value sets the flash mode and the switch
        // icon and sends a tracking event.
        viewModel.hintVisible.observe(viewLifecycleOwner) { enabled -> toggleTorch(enabled) }
        binding.torchSwitch.setTrackResource(R.drawable.torch_flash_seletor)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the flag means a recreated view starts scanning again.
        barcodeScanned = false
    }

    override fun onResume() {
        super.onResume()
        // Resuming re-enables frame analysis after a code was handled.
        barcodeScanned = false
    }

    private fun checkCameraPermission(binding: ScannerBinding) {
        // The flag is true when the CAMERA permission is missing, and the branches below follow
        // that meaning.
        val isCameraPermissionGranted =
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED

        if (isCameraPermissionGranted) {
            // Camera permission is not granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(), Manifest.permission.CAMERA
                )
            ) {
                // After an earlier denial, shouldShowRequestPermissionRationale is true, so the
                // user first sees the explanation dialog whose OK button requests the permission.
                showCameraPermissionRationaleDialog()
            } else {
                requestCameraPermission()
            }
        } else {
            // Permission already held: start the preview and frame analysis right away.
            setupCameraView(binding)
        }
    }

    private fun setupCameraView(binding: ScannerBinding) {
        with(binding.viewfinder) {
            // Initialize ObjectAnimator for scaleX and scaleY
            val scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f - 0.05f)
            val scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f - 0.05f)
            // Apply the interpolator and repetition mode to the animators
            for (animator in arrayOf(scaleX, scaleY)) {
                animator.interpolator = AccelerateDecelerateInterpolator()
                animator.repeatCount = ValueAnimator.INFINITE
                // INFINITE repeats in REVERSE mode make the viewfinder pulse from its current
                // scale to 95% and back, each leg lasting 850 ms.
                animator.repeatMode = ValueAnimator.REVERSE
                animator.setDuration(850)
            }

            // Combine the animators into a set to run them in parallel
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(scaleX, scaleY)
            animatorSet.start()
        }

        with(binding.hintText) {
            // Initialize ObjectAnimator for translationY
            val translationY =
                ObjectAnimator.ofFloat(
                    this,
                    "translationY",
                    100f
                )
            // Same 850 ms reversing loop as the viewfinder, moving the hint 100 px down and back.
            translationY.interpolator =
                AccelerateDecelerateInterpolator()
            translationY.repeatCount = ValueAnimator.INFINITE
            translationY.repeatMode = ValueAnimator.REVERSE
            translationY.setDuration(850)
            val animationSet = AnimatorSet()
            animationSet.play(translationY)
            animationSet.start()
        }

        with(binding.cameraView) {
            // Binding to the view lifecycle lets the camera open and close with the fragment's
            // view.
            setLifecycleOwner(viewLifecycleOwner)
            // Every frame goes to processImage, which drops it while another frame is in flight or
            // after a code was handled.
            addFrameProcessor { frame -> processImage(inputImageFromFrame(frame)) }
        }
    }

    /**
     * Wraps the frame data with rotation 0 whatever the frame's orientation; only
     * android.media.Image and NV21 byte arrays are supported, and any other type throws.
     */
    private fun inputImageFromFrame(frame: Frame) = when {
        frame.dataClass == Image::class.java -> {
            InputImage.fromMediaImage(frame.getData<Image>(), 0)
        }

        frame.dataClass == ByteArray::class.java -> {
            val data = frame.getData<ByteArray>()
            InputImage.fromByteArray(
                data,
                frame.size.width,
                frame.size.height,
                0,
                InputImage.IMAGE_FORMAT_NV21
            )
        }

        else -> throw IllegalStateException("unsupported image type")
    }

    private fun requestCameraPermission() {
        activityResultLauncher.launch(Manifest.permission.CAMERA)
    }

    private fun initActivityResultLauncher() {
        activityResultLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
                ::onCameraPermissionResult,
            )
    }

    /**
     * A grant starts the camera; a denial hides the camera area and shows the permission-denied
     * view instead.
     */
    private fun onCameraPermissionResult(granted: Boolean) {
        if (granted) {
            setupCameraView(binding)
        } else {
            binding.cameraContainer.isVisible = false
            binding.permissionDeniedView.isVisible = true
        }
    }

    private fun showCameraPermissionRationaleDialog() {
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setMessage(requireContext().getText(R.string.scanner_camera_permission_rationale))
            .setTitle(R.string.scanner_camera_permission_rationale_title)
        // The dialog can't be dismissed, so the only way out is OK, which shows the system
        // permission request.
        builder.setCancelable(false)
        builder.setPositiveButton(android.R.string.ok) { _, _ ->
            requestCameraPermission()
        }
        val dialog = builder.create()
        dialog.show()
    }

    private fun processImage(imageFromFrame: InputImage) {
        // Returns early while a request is in flight, so at most one ML Kit request runs at a
        // time.
        if (shouldThrottle.get()) {
            return
        }

        if (barcodeScanned.not()) {
            // The client is built for each frame from the current configuration, so a change to
            // qrCodeEnabled applies to the next frame.
            val scanner = BarcodeScanning.getClient(barcodeScannerOptions())
            // Set before dispatch; the success and failure listeners clear it again, and frames
            // arriving in between are dropped.
            shouldThrottle.set(true)
            scanner.process(imageFromFrame)
                .onSuccessTask(ScannerSuccessTaskBuilder(scanner, imageFromFrame.rotationDegrees, imageFromFrame.height))
                .addOnSuccessListener { barcodes ->
                    // Only the largest detected barcode is handled
                    barcodes.sortByDescending { it.getCropRectArea() }
                    // A handled code (true) stops further scanning; false, or an empty result
                    // list, keeps scanning.
                    barcodeScanned = if (barcodes.isNotEmpty()) {
                        handleScannedBarcode(barcodes.first())
                    } else {
                        false
                    }
                    // Cleared only after handling, so no new request starts while this result is
                    // being processed.
                    shouldThrottle.set(false)
                }
                .addOnFailureListener(::onBarcodeScanFailed)
        }
    }

    private fun handleScannedBarcode(barcode: Barcode): Boolean {
        val rawValue = barcode.rawValue
        val barcodeType = mapTypeToString(barcode)

        // Format 256 is treated as QR, matching mapTypeToString; every other enabled format is
        // treated as a product barcode.
        return if (barcode.format == 256) {
            handleQrCode(rawValue, barcodeType)
        } else {
            handleProduct(rawValue, barcodeType)
        }
    }

    /**
     * Readable format label for tracking and logs; any value not listed maps to Unknown.
     */
    private fun mapTypeToString(barcode: Barcode) = when (barcode.format) {
        256 -> "QR-Code"
        2 -> "Code39"
        32 -> "EAN-13"
        64 -> "EAN-8"
        512 -> "UPC-A"
        1024 -> "UPC-E"
        else -> "Unknown"
    }

    /**
     * Returns false when the code is skipped or the device is offline, so scanning continues.
     * Offline, the no-connection action runs, and onNotConnected, once invoked, records the time.
     * Example: a notice at t=10 000 ms mutes QR handling until t=12 750.
     */
    private fun handleQrCode(rawValue: String?, barcodeType: String?): Boolean {
        var handled = false
        // QR codes are ignored while the last not-connected notice is still recent
        if (System.currentTimeMillis() - lastNotConnectedShowTime >= THRESHOLD_TIME_MILLIS) {
            val onNotConnected = {
                lastNotConnectedShowTime = System.currentTimeMillis()
                vibrate()
            }
            if (networkConnectionChecker.connectivityChecker.isConnected()) {
                handled = handleQrCodeInput(rawValue, barcodeType)
            } else {
                // This launch is not tied to the fragment's lifecycle.
                ApplicationScope.scope.launch {
                    ShowNoConnectionAction(networkConnectionChecker,onNotConnected)(this)
                }
            }
        }
        return handled
    }

    /**
     * Returns true for deep links, for digit-only codes and for accepted Maut or Kitex codes,
     * which stops scanning; invalid codes return false.
     */
    private fun handleQrCodeInput(rawValue: String?, barcodeType: String? ): Boolean {
        return when {
            // Deep-link QR codes open the content container screen after the tracker processes the
            // link.
            rawValue?.startsWith("https://app.shop.example/content/zalmelia_deeplink") == true -> {
                navigateToZalmeLiaLandingPage(rawValue)
                true
            }

            // Eight to thirteen digits count as a product number, e.g. 4006381333931 takes this
            // branch, while 1234567 (7 digits) falls to the last branch.
            rawValue?.matches(Regex("^\\d{8,13}\$")) == true -> {
                // Counts as handled even if the product barcode is invalid
                handleProduct(rawValue, barcodeType)
                true
            }

            else -> {
                // Kitex codes need both the feature flag and the URL prefix; with the flag off,
                // such URLs pass only if they match the Maut pattern.
                val isKitexEnabled = appConfigurationRepository.currentConfiguration.features.kitex
                val isKitexQrCode =
                    rawValue?.startsWith("https://pw.shop.example/") == true && isKitexEnabled
                // Null or unmatched values are reported as invalid.
                if (rawValue != null && (mautValidator.pattern.matches(rawValue) || isKitexQrCode)) {
                    vibrate()

                    if (isKitexQrCode) {
                        // substringAfter returns the whole string when MAUT- is missing; for a
                        // value ending in MAUT-123, the key is 123 and the tracking label is
                        // MAUT-123.
                        val mautKey =
                            rawValue.substringAfter("MAUT-")
                        val trackingLabel =
                            "MAUT-" + mautKey
                        appTracker.track(
                            PageMetaInfoTrackingEvent(
                                type = "qrcode_scan",
                                keyword = trackingLabel,
                            )
                        )
                        // The link opens in a coroutine tied to the fragment's lifecycle, and the
                        // camera stays open in this branch.
                        lifecycleScope.launch {
                            dmPageBrowser.openLink(requireContext(), Uri.parse(rawValue))
                        }
                    } else {
                        // Maut branch: the camera is closed and its container hidden before
                        // navigating to the coupon screen with the raw value.
                        binding.cameraView.close()
                        appTracker.track(UserActionTrackingEvent.ScanProduct(barcodeType, rawValue))
                        binding.cameraContainer.isInvisible = true
                        NavHelper.findNavController(this)
                            .navigate(ScannerFragmentActions.ToScannedCouponAction(rawValue))
                    }
                    true
                } else {
                    AppLogger.logError(TAG, "Invalid qr code: $rawValue")
                    handleInvalidCode(rawValue, barcodeType, R.string.scanner_invalid_qr_code)
                    false
                }
            }
        }
    }

    private fun handleProduct(rawValue: String?, barcodeType: String?): Boolean {
        // A null raw value counts as invalid; a valid value navigates and returns true, which
        // stops scanning.
        val isValid = rawValue?.matches(IntegerPatterns.integerPattern) ?: false
        if (isValid) {
            AppLogger.logDebug(TAG, "Valid barcode scanned, rawValue: $rawValue ($barcodeType)")
            navigateToProductWithBarcode(rawValue, barcodeType)
        } else {
            handleInvalidCode(rawValue, barcodeType, R.string.scanner_invalid_barcode)
        }
        return isValid
    }

    /**
     * Vibrates, logs and shows a snackbar for a new invalid value, but shows repeats of the same
     * value only once per THRESHOLD_TIME_MILLIS.
     */
    private fun handleInvalidCode(
        rawValue: String?,
        barcodeTypeString: String?,
        textResId: Int
    ) {
        val now = System.currentTimeMillis()
        // Example: the same code at t=0 shows the snackbar, at t=1 000 stays silent, and at t=2
        // 750 shows it again.
        if (lastInvalidScannedBarcode == rawValue) {
            if (now - lastInvalidScanTime >= THRESHOLD_TIME_MILLIS) {
                showInvalidCodeSnackbar(textResId)
                lastInvalidScanTime = now
            }
        } else {
            // A new value vibrates here and again inside showInvalidCodeSnackbar, then becomes the
            // value that later scans are compared against.
            vibrate()
            AppLogger.logError(TAG, "Invalid code scanned, rawValue: $rawValue ($barcodeTypeString)")
            showInvalidCodeSnackbar(textResId)
            lastInvalidScanTime = now
            lastInvalidScannedBarcode = rawValue
        }
    }


    private fun navigateToProductWithBarcode(barcode: String?, barcodeType: String?) {
        // The vibration happens before the null check, so it runs even when the barcode is null.
        vibrate()

        if (barcode == null) {
            AppLogger.logError(TAG, "Scanned barcode is null")
            return
        }

        appTracker.track(UserActionTrackingEvent.ScanProduct(barcodeType, barcode))
        NavHelper.findNavController(this).navigate(ScannerFragmentActions.ToProductsAction(barcode))
    }

    private fun showInvalidCodeSnackbar(errorCode: Int) {
        AppLogger.logDebug(TAG, "Showing invalid code error snackbar")
        vibrate()
        val snackbar = getString(errorCode)
        SnackbarHelper.showTrackedMessage(binding.root, snackbar, null)
    }

    private fun navigateToZalmeLiaLandingPage(deepLink: String) {
        val deepLinkUri = Uri.parse(deepLink)
        // The tracker receives the deep link before navigation; the navigation action itself takes
        // no arguments from the link.
        appTracker.handleDeepLink(deepLinkUri)
        val navController = NavHelper.findNavController(this)
        navController.navigate(ScannerFragmentActions.ToContentContainerAction())
    }

    private fun onBarcodeScanFailed(exception: Exception) {
        AppLogger.logError(TAG, "Barcode scanning failed.", exception)
        // Clearing the throttle lets the next frame be analyzed after a failure; barcodeScanned is
        // left unchanged.
        shouldThrottle.set(false)
    }

    private fun vibrate() {
        val vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // A one-shot of SHORT_HAPTIC_FEEDBACK_DURATION ms at the default amplitude (-1).
        val effect = VibrationEffect.createOneShot(SHORT_HAPTIC_FEEDBACK_DURATION, -1)
        vibrator.vibrate(effect)
    }

    /**
     * Resets both throttles' timestamps and the scan flags, then opens the camera;
     * lastInvalidScannedBarcode becomes an empty string, not null.
     */
    private fun startCamera() {
        binding.cameraContainer.isVisible = true
        lastInvalidScannedBarcode = ""
        lastInvalidScanTime = 0L
        lastNotConnectedShowTime = 0L
        barcodeScanned = false
        shouldThrottle.set(false)
        binding.cameraView.open()
    }

    private fun toggleTorch(enabled: Boolean) {
        // Tracking fires on every emitted value, including the current value LiveData delivers
        // when observation starts, if one is set.
        appTracker.track(UserActionTrackingEvent.ScannerTorch(enabled))
        if (enabled) {
            binding.cameraView.setFlash(FlashMode.TORCH)
            binding.torchSwitch.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.bg_torch_on_icon,
                0,
                0,
                0
            )
        } else {
            binding.cameraView.setFlash(FlashMode.OFF)
            binding.torchSwitch.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.bg_torch_off_icon,
                0,
                0,
                0
            )
        }
    }

    /**
     * The flags are OR-ed into one bit mask starting from EAN-13: without QR this gives
     * 32|64|512|1024|2 = 1634, and with QR enabled 1890.
     */
    private fun barcodeScannerOptions(): BarcodeScannerOptions {
        val isQrCodeEnabled = appConfigurationRepository.currentConfiguration.scanner.qrCodeEnabled
        // Format flags: EAN-13 (32), EAN-8 (64), UPC-A (512), UPC-E (1024), Code39 (2), QR code (256)
        var expectedFormats = intArrayOf(
            64,
            512,
            1024,
            2
        )
        if (isQrCodeEnabled) {
            expectedFormats += 256
        }
        var formats = 32
        for (format in expectedFormats) {
            formats = formats or format
        }
        return BarcodeScannerOptions.Builder().setBarcodeFormats(formats).build()
    }

    companion object {
        private const val TAG = "ScannerFragment"
        /**
         * Milliseconds, passed to VibrationEffect.createOneShot.
         */
        private const val SHORT_HAPTIC_FEEDBACK_DURATION = 100L
        private const val ARG_UC_CONTROLLER_ID = "ARG_UC_CONTROLLER_ID"
        /**
         * Shared by the invalid-code repeat check and the no-connection pause.
         */
        private const val THRESHOLD_TIME_MILLIS = 2750
    }
}
