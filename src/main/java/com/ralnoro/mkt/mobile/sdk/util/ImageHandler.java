/*
 * Loads an image file from a path as a Bitmap reduced by a power-of-two sample factor, chosen from
 * a target size given in dp. loadAndScaleImage converts the target to pixels with the display
 * density and reads only the image bounds in a first pass. It then gets the factor from
 * calculateInSampleSize and decodes the file again with it. Any failure is logged through SLog and
 * returned as null.
 */
package com.ralnoro.mkt.mobile.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class ImageHandler {
    private static final String TAG = "ImageHandler";

    /**
     * The factor stays 1 unless one side is larger than the target. Otherwise it doubles while
     * both half-sides, divided by it, still reach the target. Example: 4000 x 3000 to 500 x 500
     * halves to 2000 x 1500, passes at 1 and 2, and fails at 4 because 375 is below 500, so 4 is
     * returned and the decode is 1000 x 750.
     */
    public static int calculateInSampleSize(BitmapFactory.Options o, int wantedWidth, int wantedHeight) {
        int inSampleSize = 1;
        int height = o.outHeight;
        int width = o.outWidth;
        
        if (height > wantedHeight || width > wantedWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= wantedHeight
                    && (halfWidth / inSampleSize) >= wantedWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
    
    public static Bitmap loadAndScaleImage(Context context, String name, int wantedImageWidth, int wantedImageHeight) {
        if (name == null) {
            SLog.e(TAG, "Null filename.");
            return null;
        }
        
        Bitmap image;
        
        try {
            InputStream in;
            BitmapFactory.Options o;
            int maxWidth;
            int maxHeight;
            float density;
            
            density = context.getResources().getDisplayMetrics().density;
            // A 100 dp width at density 2.0 becomes 200 px; the cast drops any fraction.
            maxWidth = (int) (wantedImageWidth * density);
            maxHeight = (int) (wantedImageHeight * density);
            SLog.d(TAG, "Device density is %f, target size %d x %d", density, maxWidth, maxHeight);
            
            in = new FileInputStream(new File(name));
            o = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels. This
            // read uses up the stream, so the file is opened again below.
            o.inJustDecodeBounds = true;
            try {
                BitmapFactory.decodeStream(in, null, o);
            } finally {
                in.close();
            }
            SLog.d(TAG, "Image is %d x %d", o.outWidth, o.outHeight);
            
            // figure out how much to sample
            o.inJustDecodeBounds = false;
            o.inSampleSize = calculateInSampleSize(o, maxWidth, maxHeight);
            SLog.d(TAG, "Sampling at %d", o.inSampleSize);
            
            // re-read the file
            in = new FileInputStream(new File(name));
            try {
                image = BitmapFactory.decodeStream(in, null, o);
            } finally {
                in.close();
            }
            
            if (image == null) {
                SLog.e(TAG, "Unable to decode graphic file: " + name);
                return null;
            }
        } catch (Exception e) {
            SLog.e(e, TAG, "Error reading image file: " + e.getLocalizedMessage());
            return null;
        }

        return image;
    }




    public static int pixelsToDip(Context context, int dipValue) {
        int pixels;
        float scaleFactor;
        scaleFactor = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 7 dp at density 1.5 gives
        // 11.
        pixels = (int) (dipValue * scaleFactor + 0.5f);
        return pixels;
    }

}
