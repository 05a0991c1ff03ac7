/*
 * Builds, once at class load, a fixed seven-entry table of single-bit Integer masks, kept in the
 * listed order rather than sorted.
 */
package app.barcode.scanner;

public final class FlagValues {
    public static final Integer[] bitmasks;

    static {
        Integer[] integerArray = new Integer[7];
        integerArray[0] = 32;
        integerArray[1] = 64;
        integerArray[2] = 512;
        integerArray[3] = 1024;
        integerArray[4] = 2;
        integerArray[5] = 1;
        integerArray[6] = 256;
        bitmasks = integerArray;
    }
}
