// Stand-in for ML Kit's BarcodeScanner (see BarcodeScanning): process() decodes every barcode of the
// options' formats in the image's luma with ZXing core (GenericMultipleBarcodeReader over
// MultiFormatReader) and answers them as Barcodes, with value, format and bounding box (from the
// result points) in the upright image. No barcode gives an empty list.
package com.google.mlkit.vision.barcode;

import android.graphics.Rect;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public final class BarcodeScanner implements Closeable {
    private static final Object[][] FORMATS = {
        {Barcode.FORMAT_CODE_128, BarcodeFormat.CODE_128}, {Barcode.FORMAT_CODE_39, BarcodeFormat.CODE_39},
        {Barcode.FORMAT_CODE_93, BarcodeFormat.CODE_93}, {Barcode.FORMAT_CODABAR, BarcodeFormat.CODABAR},
        {Barcode.FORMAT_DATA_MATRIX, BarcodeFormat.DATA_MATRIX}, {Barcode.FORMAT_EAN_13, BarcodeFormat.EAN_13},
        {Barcode.FORMAT_EAN_8, BarcodeFormat.EAN_8}, {Barcode.FORMAT_ITF, BarcodeFormat.ITF},
        {Barcode.FORMAT_QR_CODE, BarcodeFormat.QR_CODE}, {Barcode.FORMAT_UPC_A, BarcodeFormat.UPC_A},
        {Barcode.FORMAT_UPC_E, BarcodeFormat.UPC_E}, {Barcode.FORMAT_PDF417, BarcodeFormat.PDF_417},
        {Barcode.FORMAT_AZTEC, BarcodeFormat.AZTEC},
    };

    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private boolean closed;

    BarcodeScanner(int formats) {
        EnumSet<BarcodeFormat> wanted = EnumSet.noneOf(BarcodeFormat.class);
        for (Object[] pair : FORMATS) {
            if (formats == Barcode.FORMAT_ALL_FORMATS || (formats & (Integer) pair[0]) != 0) wanted.add((BarcodeFormat) pair[1]);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    /**
     * Decodes with ZXing on the calling thread and returns a Task that has already completed,
     * unlike ML Kit, whose scanner processes the image asynchronously and completes the Task
     * later.
     */
    public Task<List<Barcode>> process(InputImage image) {
        if (closed) return Tasks.forException(new IllegalStateException("The scanner is closed"));
        int[] size = new int[2];
        byte[] luma = image.uprightLuma(size);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luma, size[0], size[1], 0, 0, size[0], size[1], false);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        List<Barcode> barcodes = new ArrayList<>();
        try {
            for (Result result : new GenericMultipleBarcodeReader(reader).decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints)) {
                barcodes.add(new Barcode(result.getText(), formatOf(result.getBarcodeFormat()), boundsOf(result.getResultPoints())));
            }
        } catch (NotFoundException none) {
            // no barcode in this image
        }
        return Tasks.forResult(barcodes);
    }

    @Override
    public void close() {
        closed = true;
    }

    private static int formatOf(BarcodeFormat format) {
        for (Object[] pair : FORMATS) if (pair[1] == format) return (Integer) pair[0];
        return Barcode.FORMAT_UNKNOWN;
    }

    private static Rect boundsOf(ResultPoint[] points) {
        if (points == null || points.length == 0) return null;
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (ResultPoint p : points) {
            if (p == null) continue;
            left = Math.min(left, p.getX());
            top = Math.min(top, p.getY());
            right = Math.max(right, p.getX());
            bottom = Math.max(bottom, p.getY());
        }
        return new Rect(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
    }
}
