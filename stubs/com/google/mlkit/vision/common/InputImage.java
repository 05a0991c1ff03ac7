// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common; ML Kit's detector is native code
// the JVM host can't load, see BarcodeScanning). Keeps an image's luma plane, size and rotation for
// the barcode scanner stand-in.
package com.google.mlkit.vision.common;

import android.media.Image;
import java.nio.ByteBuffer;

public final class InputImage {
    public static final int IMAGE_FORMAT_NV21 = 17;
    public static final int IMAGE_FORMAT_YUV_420_888 = 35;

    private final byte[] luma;
    private final int width;
    private final int height;
    private final int rotationDegrees;

    private InputImage(byte[] luma, int width, int height, int rotationDegrees) {
        if (rotationDegrees % 90 != 0) throw new IllegalArgumentException("Invalid rotation: " + rotationDegrees);
        this.luma = luma;
        this.width = width;
        this.height = height;
        this.rotationDegrees = ((rotationDegrees % 360) + 360) % 360;
    }

    /** A camera image in YUV_420_888: its Y plane, row by row. */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] luma = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                luma[y * width + x] = buffer.get(y * plane.getRowStride() + x * plane.getPixelStride());
            }
        }
        return new InputImage(luma, width, height, rotationDegrees);
    }

    /** An NV21 or YV12 byte array: its first width x height bytes are the Y plane. */
    public static InputImage fromByteArray(byte[] bytes, int width, int height, int rotationDegrees, int format) {
        if (format != IMAGE_FORMAT_NV21 && format != 842094169) throw new IllegalArgumentException("Unsupported format: " + format);
        byte[] luma = new byte[width * height];
        System.arraycopy(bytes, 0, luma, 0, luma.length);
        return new InputImage(luma, width, height, rotationDegrees);
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int getRotationDegrees() { return rotationDegrees; }

    /** The luma turned upright (by rotationDegrees, clockwise): {width, height} and the bytes. */
    public byte[] uprightLuma(int[] size) {
        boolean turned = rotationDegrees == 90 || rotationDegrees == 270;
        int w = turned ? height : width;
        int h = turned ? width : height;
        size[0] = w;
        size[1] = h;
        if (rotationDegrees == 0) return luma;
        byte[] out = new byte[luma.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int nx, ny;
                if (rotationDegrees == 90) { nx = height - 1 - y; ny = x; }
                else if (rotationDegrees == 180) { nx = width - 1 - x; ny = height - 1 - y; }
                else { nx = y; ny = width - 1 - x; }
                out[ny * w + nx] = luma[y * width + x];
            }
        }
        return out;
    }
}
