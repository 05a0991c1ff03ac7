/*
 * Passes every write straight to the wrapped stream and adds the number of bytes written to the
 * running total in bytesWritten.
 */
package utilities;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CountingOutputStream extends FilterOutputStream {
    public long bytesWritten;

    public CountingOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public final void write(byte[] buf, int offset, int len) throws IOException {
        this.out.write(buf, offset, len);
        // The count grows only after the underlying write returns, so a write that throws is not
        // counted; len is added as given.
        this.bytesWritten += (long) len;
    }

    @Override
    public final void write(int b) throws IOException {
        this.out.write(b);
        this.bytesWritten++;
    }

    @Override
    public final void close() throws IOException {
        this.out.close();
    }
}
