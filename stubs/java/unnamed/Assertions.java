/*
 * Stand-in for androidx.profileinstaller ProfileTranscoder: the profile magics, and a reader and
 * writer that keep the profile body opaque (no transcoding: a body is written back only in the
 * version it was read in).
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public final class Assertions {
    public static final byte[] PROFILE_MAGIC = {'p', 'r', 'o', 0};
    public static final byte[] METADATA_MAGIC = {'p', 'r', 'm', 0};

    private Assertions() {
    }

    public static ProfileEntry[] readProfile(InputStream in, byte[] version, String apkName) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        return new ProfileEntry[] {new ProfileEntry(version, body.toByteArray())};
    }

    public static ProfileEntry[] readMetadata(InputStream in, byte[] version, byte[] desired, ProfileEntry[] profile) {
        return profile;
    }

    public static boolean writeProfile(OutputStream out, byte[] version, ProfileEntry[] profile) throws IOException {
        for (ProfileEntry entry : profile) {
            if (!Arrays.equals(entry.version, version)) return false;
        }
        for (ProfileEntry entry : profile) {
            out.write(entry.body);
        }
        return true;
    }

    // Compose stand-ins merged here: the default row arrangement, the cached Rounded.Close icon
    // and the Spacer composable (which emits nothing here).
    public static final Arrangement defaultArrangement = new Arrangement();
    public static VectorIcon closeIcon;

    public static void spacer(ComposeComposer composer, Modifier modifier) {
    }
}
