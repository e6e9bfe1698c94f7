package org.oscim.multisource;

/**
 * Directory scanner that accepts the top level and, below it, only entries
 * whose names start with "vt".
 */
class MapFileReader extends wmdev.io.DirectoryScanner {

	final MapCatalog catalog;
	
	MapFileReader(MapCatalog catalog, int depth, String[] in, int level) throws Exception {
		super(depth, in, level);
		this.catalog = catalog;
	}

	@Override
	protected boolean accept(String root, int dir) {
		// The top level is always accepted, whatever its name.
		if (dir <= 0) {
			return true;
		} else if (!wmdev.io.PathUtils.getFileName(root).toLowerCase().startsWith("vt")) {
			return false;
		} else {
			return true;
		}
	}

}
