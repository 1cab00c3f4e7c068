/*
 * Stand-in for androidx.profileinstaller's stream helper: reads exactly the given number of bytes.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
    private StreamUtils() {
    }

    public static byte[] readBytes(InputStream in, int count) throws IOException {
        byte[] bytes = new byte[count];
        int offset = 0;
        while (offset < count) {
            int read = in.read(bytes, offset, count - offset);
            if (read < 0) throw new IllegalStateException("Not enough bytes to read: " + count);
            offset += read;
        }
        return bytes;
    }
}
