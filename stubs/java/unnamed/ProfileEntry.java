/*
 * Stand-in for androidx.profileinstaller DexProfileData: here one opaque profile body with the
 * version it was read in.
 */
package unnamed;

public final class ProfileEntry {
    public final byte[] version;
    public final byte[] body;

    public ProfileEntry(byte[] version, byte[] body) {
        this.version = version;
        this.body = body;
    }
}
