package wmdev.io;

/**
 * A file found by a DirectoryScanner: its name and its file URL.
 */
public class FileEntry {
    public final String location;
    private final String name;

    public FileEntry(final String name, final String location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return this.name;
    }
}
