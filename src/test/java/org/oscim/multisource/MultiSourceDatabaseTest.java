/*
 * Writes tiny map files in the mapsforge binary format, each holding a single POI, and checks how
 * MapCatalog and MultiSourceDatabase use them. It covers which files are loaded from which
 * folders, which maps cover a point, tile queries that succeed only where a map lies, a rescan on
 * reload, and opening only once a path is set. writeMap is public so UseTest can reuse it for its
 * map server.
 */
package org.oscim.multisource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.oscim.core.MercatorProjection;
import org.oscim.core.MapElement;
import org.oscim.layers.tile.MapTile;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MultiSourceDatabaseTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private String root;

    @Before
    public void writeMaps() throws IOException {
        // The fixture has vtA/a.map at longitudes 10 to 20, vtB/b.map at 20 to 30, vtB/a.map at 30
        // to 40, other/c.map at 40 to 50, and a file that is not a map.
        root = folder.getRoot().getPath() + "/";
        writeMap(new File(root, "vtA/a.map"), 10);
        writeMap(new File(root, "vtB/b.map"), 20);
        writeMap(new File(root, "vtB/a.map"), 30);
        writeMap(new File(root, "other/c.map"), 40);
        new File(root, "vtA/notes.txt").createNewFile();
    }

    /**
     * A map file covering latitudes 10..20 and the ten degrees east of minLongitude, with one POI at
     * latitude 18, two degrees east of minLongitude.
     */
    public static void writeMap(File file, int minLongitude) throws IOException {
        ByteArrayOutputStream poi = new ByteArrayOutputStream();
        // offsets from the corner of the sub-file's one block (latitude 66.51326, longitude 0)
        writeSigned(poi, 18000000 - 66513260);
        writeSigned(poi, (minLongitude + 2) * 1000000);
        poi.write(new byte[] { 0, 0 });
        // sub-file: the index entry of its one block (offset 5), then the block: one POI and no ways
        // in the zoom table, the offset of the ways, the POI with no tags
        ByteArrayOutputStream subFile = new ByteArrayOutputStream();
        subFile.write(new byte[] { 0, 0, 0, 0, 5, 1, 0, (byte) poi.size() });
        poi.writeTo(subFile);
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("mapsforge binary OSM");
            // 72 is the number of header bytes after this int: 4 + 8 + 8 + 16 + 2 + 9 + 9 + 8 + 8.
            out.writeInt(72);
            out.writeInt(3);
            // The file size is the 96 header bytes (20 for the magic text, 4 for the size, and 72)
            // plus the sub-file.
            out.writeLong(96 + subFile.size());
            out.writeLong(1300000000000L);
            // The bounding box is in microdegrees: latitude 10 to 20 and longitude minLongitude to
            // minLongitude + 10.
            out.writeInt(10000000);
            out.writeInt(minLongitude * 1000000);
            out.writeInt(20000000);
            out.writeInt((minLongitude + 10) * 1000000);
            out.writeShort(256);
            out.writeByte(8);
            out.writeBytes("Mercator");
            // no optional fields, no POI or way tags; one sub-file with base, minimum and maximum zoom 2
            out.write(new byte[] { 0, 0, 0, 0, 0, 1, 2, 2, 2 });
            // The sub-file starts right after the 96 header bytes.
            out.writeLong(96);
            out.writeLong(subFile.size());
            subFile.writeTo(out);
        }
    }

    /**
     * Writes the value's magnitude 7 bits at a time, low bits first, setting 0x80 on every byte
     * but the last. The last byte keeps 6 bits and uses 0x40 as the sign. For example, 100 gives
     * 0xE4 then 0x00, and -5 gives the single byte 0x45.
     */
    private static void writeSigned(ByteArrayOutputStream out, int value) {
        int rest = Math.abs(value);
        // The loop continues while more than 6 bits remain, so the last byte always has room for
        // the sign bit.
        for (; rest > 0x3f; rest >>= 7) {
            out.write(rest & 0x7f | 0x80);
        }
        out.write(rest | (value < 0 ? 0x40 : 0));
    }

    /**
     * Gives the zoom-8 tile that contains the point; the arguments are longitude first.
     */
    private static MapTile tileAt(double longitude, double latitude) {
        return new MapTile(MercatorProjection.longitudeToTileX(longitude, (byte) 8),
                MercatorProjection.latitudeToTileY(latitude, (byte) 8), 8);
    }

    @Test
    public void loadsTheFirstMapOfEachNameInVtFoldersAndFindsItsReaderAtAPoint() {
        // Only folders starting with vt are read, and of the two files named a.map only vtA's is
        // loaded. That leaves two maps: points at longitude 15 and 25 each find one distinct map,
        // while 35 and 45 find none.
        MapCatalog catalog = new MapCatalog(root);
        catalog.loadFiles(root);
        assertTrue(ShadowLog.getLogsForTag("wmdev").get(0).msg.startsWith("*** Loaded Map files (2)"));
        assertEquals(1, catalog.getMapsAt(15, 15).size());
        assertEquals(1, catalog.getMapsAt(25, 15).size());
        assertNotSame(catalog.getMapsAt(15, 15).get(0), catalog.getMapsAt(25, 15).get(0));
        assertEquals(0, catalog.getMapsAt(35, 15).size());
        assertEquals(0, catalog.getMapsAt(45, 15).size());
        assertEquals(0, catalog.getMapsAt(-100, -40).size());
        catalog.closeAll();
    }

    @Test
    public void queriesTheMapsCoveringTheTileAndRescansOnReload() throws IOException {
        MultiSourceDatabase database = new MultiSourceDatabase();
        database.setPath(root);
        ArrayList<MapElement> elements = new ArrayList<>();
        // The tile at longitude 12, latitude 18 holds vtA's POI, giving one element. Tiles with no
        // map fail and add nothing.
        assertEquals(QueryResult.SUCCESS, database.getQuery().query(tileAt(12, 18), elements::add));
        assertEquals(1, elements.size());
        assertEquals(QueryResult.FAILED, database.getQuery().query(tileAt(-100, -40), elements::add));
        assertEquals(QueryResult.FAILED, database.getQuery().query(tileAt(52, 18), elements::add));
        assertEquals(1, elements.size());

        // A new map covering longitudes 50 to 60 is found only after reload, and its POI makes the
        // element count 2.
        writeMap(new File(root, "vtC/d.map"), 50);
        database.reload();
        assertEquals(QueryResult.SUCCESS, database.getQuery().query(tileAt(52, 18), elements::add));
        assertEquals(2, elements.size());
        database.close();
    }

    @Test
    public void opensOnlyWithAPath() {
        MultiSourceDatabase unset = new MultiSourceDatabase();
        // Without a path, open reports an error and setPath(null) returns false; with the root
        // set, open succeeds.
        assertEquals("no multi source directory set", unset.open().getErrorMessage());
        unset.close();
        assertFalse(unset.setPath(null));
        unset.close();
        MultiSourceDatabase database = new MultiSourceDatabase();
        database.setPath(root);
        assertTrue(database.open().isSuccess());
        database.close();
    }
}
