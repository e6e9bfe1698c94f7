/*
 * Finds map files below a directory and opens each one, keeping it with its bounding box under its
 * file name. getMapsAt then picks the open sources whose box covers a point, and closeAll releases
 * them. Lookups find nothing until loadFiles has run.
 */
package org.oscim.multisource;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import wmdev.io.FileEntry;
import wmdev.util.Log;

public class MapCatalog {
	
	private Hashtable sources = new Hashtable();
	private String path;

	public MapCatalog(String dir) {
		this.path = dir;
	}

	public void loadFiles(String file) {
		long start = System.nanoTime();
		wmdev.io.DirectoryScanner reader = null;
		try {
			// Depth 2 and level 1 go to the scanner as given. If the constructor throws, reader
			// stays null and the old table is kept.
			reader = new MapFileReader(this, 2, new String[] { file }, 1);
		} catch (Exception ex) {
		}
		Hashtable loaded = new Hashtable();
		
		if(reader != null) {
			for (int i = 0; i < reader.getCount(); i++) {
				FileEntry entry = reader.get(i);
				String name = entry.getName();
				// The extension test ignores case, so ".MAP" files load too.
				if (name.toLowerCase().endsWith(".map")) {
					String f = javax.microedition.io.file.FileUrls
							.toPath(entry.location);
					org.oscim.tiling.source.mapfile.MapFileSource source = new org.oscim.tiling.source.mapfile.MapFileSource();
					source.setMapFile(f);
					// The open result is compared by identity with the shared SUCCESS constant.
					if (FileOpenResult.SUCCESS == source.open()) {
						// bounding area of the map file
						org.oscim.core.BoundingBox b = source.getMapInfo().boundingBox;
						// When two files share a name, the first opened source is kept and each
						// later one is closed.
						if (!loaded.containsKey(name))
							loaded.put(name, new MapSource(this, name, b, source));
						else
							source.close();
					}
				}
			}
			
			// Replaces the whole table rather than merging into it.
			sources = loaded;
		}
		
		// Converts nanoseconds to seconds; for example, 250,000,000 ns gives 0.25.
		double seconds = (System.nanoTime() - start) / 1000000000.0;
		Log.print("*** Loaded Map files (" + sources.size() + "): " + seconds);
	}
	
	public ArrayList getMapsAt(double lon, double lat) {
		ArrayList ts = new ArrayList();
		
		Enumeration e = sources.elements();
		
		while (e.hasMoreElements()) {
			MapSource s = (MapSource) e.nextElement();
			
			// Order follows Hashtable enumeration, which is unspecified; the list is empty when no
			// box holds the point.
			if (s.containsPoint(lon, lat)) {
				ts.add(s.reader);
			}
		}
		
		return ts;
	}
	
	public void closeAll() {
		Enumeration e = sources.elements();
		
		while (e.hasMoreElements()) {
			MapSource s = (MapSource) e.nextElement();
			// Entries stay in the table after their readers are closed.
			s.reader.close();
			Log.print("---> closed TS: " + s.name);
		}
	}
	
}
