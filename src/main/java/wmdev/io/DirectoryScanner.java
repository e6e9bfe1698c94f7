package wmdev.io;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Walks the roots (level 0) and the folders below them up to depth levels down, entering only
 * folders that accept() takes, and lists the files of the folders at fileLevel or deeper, in name
 * order.
 */
public abstract class DirectoryScanner {
    private final ArrayList entries = new ArrayList();

    public DirectoryScanner(final int depth, final String[] roots, final int fileLevel) throws Exception {
        for (int i = 0; i < roots.length; i++) {
            this.scan(new File(roots[i]), 0, depth, fileLevel);
        }
    }

    private void scan(final File folder, final int level, final int depth, final int fileLevel) {
        if (level > depth || !this.accept(folder.getPath(), level)) {
            return;
        }
        final File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                this.scan(files[i], level + 1, depth, fileLevel);
            }
            else if (level >= fileLevel) {
                this.entries.add(new FileEntry(files[i].getName(), "file://" + files[i].getAbsolutePath()));
            }
        }
    }

    protected abstract boolean accept(String root, int level);

    public int getCount() {
        return this.entries.size();
    }

    public FileEntry get(final int index) {
        return (FileEntry)this.entries.get(index);
    }
}
