// Stand-in for ML Kit's BarcodeScannerOptions (com.google.mlkit:barcode-scanning, see BarcodeScanning):
// the formats (Barcode.FORMAT_* flags, ORed) a scanner looks for; 0 means all.
package com.google.mlkit.vision.barcode;

public final class BarcodeScannerOptions {
    final int formats;

    private BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    public static final class Builder {
        private int formats = 0;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            int all = format;
            for (int f : moreFormats) all |= f;
            formats = all;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
