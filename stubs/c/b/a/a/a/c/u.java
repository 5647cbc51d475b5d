/*
 * Stand-in, not part of the app: the random-access byte source that AppHelper.applyPatch copies
 * ranges from (a library class that no served package holds under this name).
 */
package c.b.a.a.a.c;

import java.io.IOException;
import java.io.InputStream;

public abstract class u {

    /** The number of bytes in the source. */
    public abstract long a();

    /** A stream over length bytes from offset on. */
    public abstract InputStream b(long offset, long length) throws IOException;
}
