/*
 * Stands in for the phone's root grant: places the stand-in `su` script (stubs/host/su) as
 * <dir>/su through a symlink, so its records (su-calls.log) and its refusal switch (su-refuse)
 * live in that directory. Point the app at it with the "su" key of the "net" root.
 */
package host;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class SuStandIn {
    private SuStandIn() {
    }

    /** Makes dir/su (dir is created) and returns its absolute path for the "su" setting. */
    public static String place(File dir) throws IOException {
        dir.mkdirs();
        File link = new File(dir, "su");
        if (!link.exists()) {
            Files.createSymbolicLink(link.toPath(), new File("stubs/host/su").getAbsoluteFile().toPath());
        }
        return link.getAbsolutePath();
    }

    /** Whether the su in dir refuses from now on. */
    public static void refuse(File dir, boolean refuse) throws IOException {
        File flag = new File(dir, "su-refuse");
        if (refuse) {
            flag.createNewFile();
        } else {
            flag.delete();
        }
    }

    /** Everything the su in dir was asked so far ("" if nothing). */
    public static String calls(File dir) throws IOException {
        File log = new File(dir, "su-calls.log");
        return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
    }
}
