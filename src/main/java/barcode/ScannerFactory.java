/*
 * Builds a BarcodeScanner from ScannerOptions by pulling shared pieces out of the process-wide
 * ComponentRegistry. These pieces are the entry stored for these options, an executor from the
 * registry's supplier, and a module handle whose name depends on whether the scanning module is
 * unbundled.
 */
package barcode;

import registry.ComponentRegistry;

import scanning.BarcodeScanner;
import scanning.ScannerEntry;
import scanning.ScannerModuleChecker;
import scanning.ScannerRegistry;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxa;

import java.util.LinkedHashSet;
import java.util.concurrent.Executor;

public final class ScannerFactory {

    public ScannerFactory(int capacity) {
        // the set is created but not kept
        new LinkedHashSet<>(capacity);
    }

    public static BarcodeScanner createScanner(ScannerOptions options) {
        // Null options fail here with the given message, before any registry lookup happens.
        Preconditions.checkNotNull(options, "You must provide a valid BarcodeScannerOptions.");
        ScannerRegistry registry = ComponentRegistry.getInstance().get(ScannerRegistry.class);
        // The options object itself is the lookup key, and the cast requires the stored value to
        // be a ScannerEntry.
        ScannerEntry entry = (ScannerEntry) registry.entries.get(options);
        Executor executor = (Executor) registry.executors.executorSupplier.get();

        // The name passed to zzxa.zzb depends only on what ScannerModuleChecker.isUnbundled
        // reports at call time.
        zzwp moduleHandle = zzxa.zzb((ScannerModuleChecker.isUnbundled() ? "barcode-scanning" : "play-services-mlkit-barcode-scanning"));
        return new BarcodeScanner(options, entry, executor, moduleHandle);
    }
}
