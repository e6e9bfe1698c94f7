package wmdev.util;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    /**
     * A missing file that is not required gives null; any other failure throws.
     */
    public static byte[] readBytes(final String path, final boolean required) throws IOException {
        final File file = new File(path);
        if (!required && !file.exists()) {
            return null;
        }
        return java.nio.file.Files.readAllBytes(file.toPath());
    }
}
