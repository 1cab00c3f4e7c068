/*
 * Stand-in for Kotlin's kotlin.io file helpers (UTF-8 text, copyTo without overwrite) and the
 * stream and reader helpers beside them.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

public final class FileIo {
    private FileIo() {
    }

    public static String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static void writeText(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    public static File copyTo(File source, File target) throws IOException {
        // An existing target gives a plain IOException here, where Kotlin's copyTo throws its
        // FileAlreadyExistsException.
        if (target.exists()) throw new IOException("The destination file already exists: " + target);
        File parent = target.getParentFile();
        if (parent != null) parent.mkdirs();
        Files.copy(source.toPath(), target.toPath());
        return target;
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) >= 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public static String readText(Reader reader) throws IOException {
        StringBuilder out = new StringBuilder();
        char[] buffer = new char[8192];
        for (int n; (n = reader.read(buffer)) >= 0; ) out.append(buffer, 0, n);
        return out.toString();
    }
}
