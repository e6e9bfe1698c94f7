/*
 * Holds a track file's points in memory and converts them to and from text lines of three
 * semicolon-separated numbers. read replaces all points with the file's contents and clears
 * modified, while append and insert set it. save creates the missing parent folders and rewrites
 * the whole file from the list.
 */
package wmdev.track;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import wmdev.geo.GeoPoint;

/**
 * A track file: one point a line, "latitude;longitude;altitude".
 */
public class TrackInfo {
    private final String file;
    public final List<TrackPoint> points = new ArrayList<>();
    public boolean modified;
    private int state;

    public TrackInfo(final String file) {
        this.file = file;
    }

    public String getFile() {
        return this.file;
    }

    public int getState() {
        return this.state;
    }

    public void setState(final int state) {
        this.state = state;
    }

    public void append(final TrackPoint point) {
        this.points.add(point);
        this.modified = true;
    }

    public void insert(final TrackPoint point, final int index) {
        this.points.add(index, point);
        this.modified = true;
    }

    public void read() throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(this.file))) {
            this.points.clear();
            String line;
            while ((line = reader.readLine()) != null) {
                // A line with fewer than three fields or a non-numeric field throws a runtime
                // exception rather than an IOException; the points read before it stay in the list
                // and modified is not cleared.
                final String[] values = line.split(";");
                this.points.add(new TrackPoint(new GeoPoint(Double.parseDouble(values[0]), Double.parseDouble(values[1]), Float.parseFloat(values[2]))));
            }
        }
        this.modified = false;
    }

    public void save() throws IOException {
        // getAbsoluteFile gives a bare relative name a parent folder, so getParentFile does not
        // return null here.
        new File(this.file).getAbsoluteFile().getParentFile().mkdirs();
        try (Writer writer = new FileWriter(this.file)) {
            for (final TrackPoint trackPoint : this.points) {
                final GeoPoint point = trackPoint.point;
                // Numbers are written with Java's default formatting, so a NaN altitude is written
                // as "NaN", which Float.parseFloat in read accepts.
                writer.write(point.getLatitude() + ";" + point.getLongitude() + ";" + point.getAltitude() + "\n");
            }
        }
    }
}
