/*
 * Stand-in, not part of the app: a slice of a byte source, as AppHelper.copyFromSource reads it
 * (a library class that no served package holds under this name).
 */
package c.b.a.a.a.c;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class v extends u {

    private final u source;
    private final long start;
    private final long length;

    public v(u source, long start, int length) {
        this.source = source;
        this.start = start;
        this.length = length;
    }

    @Override
    public long a() {
        return length;
    }

    @Override
    public InputStream b(long offset, long count) throws IOException {
        if (offset < 0 || count < 0 || offset + count > length || start + offset + count > source.a()) {
            throw new EOFException();
        }
        return source.b(start + offset, count);
    }
}
