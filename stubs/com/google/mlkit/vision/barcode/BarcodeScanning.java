// Stand-in for ML Kit's BarcodeScanning (com.google.mlkit:barcode-scanning 17.3.0 is served, but its
// detector is a native library, libbarhopper_v3.so, that the JVM host can't load): getClient gives a
// BarcodeScanner that decodes with ZXing core.
package com.google.mlkit.vision.barcode;

public final class BarcodeScanning {
    private BarcodeScanning() {}

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner(options.formats);
    }

    public static BarcodeScanner getClient() {
        return new BarcodeScanner(0);
    }
}
