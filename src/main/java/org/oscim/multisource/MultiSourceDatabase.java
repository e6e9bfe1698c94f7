/*
 * Database that serves tiles from a directory of map files. setPath stores the path option and
 * builds the MultiMapQuery that getQuery returns, and close releases that query's open sources.
 */
package org.oscim.multisource;

import java.io.File;
import java.io.IOException;

public class MultiSourceDatabase extends BaseDatabase {

	File directory;

	MultiMapQuery reader;
	
	org.oscim.tiling.source.mapfile.header.MapFileHeader index;
	
	org.oscim.tiling.source.mapfile.MapFileQuery query;

	@Override
	public TileQuery getQuery() {
		return reader;
	}

	@Override
	public void close() {
		if (reader != null)
			reader.closeCatalog();
		reader = null;
		
		if (query != null) {
			query.dispose();
			query = null;
		}
	}

	@Override
	public void setOptions(MapOptions opt) {
		super.setOptions(opt);
		if( reader != null)
			reader.setOptions(opt);
	}
	
	public boolean setPath(String path) {
		setOption("path", path);
		try {
			// The query reads "path" back from this object, so setOption must come first. On
			// failure the previous reader is kept.
			reader = new MultiMapQuery(this);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public void reload() {
		if(reader != null)
			reader.reload();
	}

	@Override
	public FileOpenResult open() {

		FileOpenResult result;
		// Only checks that a path is set and prepares fields; it does not build the reader.
		if (!settings.containsKey("path")) {
			result = new FileOpenResult("no multi source directory set");
		} else {
			directory = new File((String) settings.get("path"));
			
			index = new org.oscim.tiling.source.mapfile.header.MapFileHeader();

			result = FileOpenResult.SUCCESS;
		}
		
		return result;
	}
}
