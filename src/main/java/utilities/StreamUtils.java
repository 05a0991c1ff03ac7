package utilities;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
    /**
     * Liest bis zu {@code len} Bytes in {@code b}, solange der Stream Daten liefert, und gibt die
     * Anzahl tatsächlich gelesener Bytes zurück.
     */
    public static int readFully(InputStream in, byte[] b, int len) throws IOException {
        // Throws NullPointerException when in is null, before any read; a negative len fails right
        // after.
        in.getClass();
        if (len < 0) {
            throw new IndexOutOfBoundsException("len is negative");
        }
        int total = 0;
        while (total < len) {
            int n = in.read(b, total, (len - total));
            // Stops at end of stream, so the result can be below len; len 0 returns 0 without
            // reading.
            if (n == -1) {
                break;
            }
            total += n;
        }
        return total;
    }
}
