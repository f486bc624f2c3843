/*
 * Closeable contract for reading a requested number of bytes into an okio Buffer.
 */
package app.bytestring;

import java.io.Closeable;
import java.io.IOException;

import okio.Buffer;

public interface Source extends Closeable {
    @Override
    void close() throws IOException;

    long read(Buffer sink, long byteCount);
}
