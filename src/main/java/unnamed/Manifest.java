/*
 * One web-bundle manifest as WebUpdater parses it: its build time, the shell version it needs, the
 * asset path -> SHA-256 map and the raw JSON text it came from.
 */
package unnamed;

import java.util.Map;

public final class Manifest {
    public final long built;
    public final int shell;
    public final Map<String, String> files;
    public final String text;

    public Manifest(long built, int shell, Map<String, String> files, String text) {
        this.built = built;
        this.shell = shell;
        this.files = files;
        this.text = text;
    }
}
