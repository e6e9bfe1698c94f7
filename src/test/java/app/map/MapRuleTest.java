/*
 * Checks that MapRule splits its "key;value" text and matches a pair of points only when one of
 * its regions holds both.
 */
package app.map;

import static org.junit.Assert.*;

import org.junit.Test;

import wmdev.geo.GeoPoint;
import wmdev.geo.GeoRegion;

public class MapRuleTest {
    private static GeoPoint point(double latitude, double longitude) {
        return new GeoPoint(latitude, longitude, 0);
    }

    @Test
    public void pointsMatchOnlyWithinOneRegion() {
        MapRule rule = new MapRule("highway;motorway", new GeoRegion[] {new GeoRegion(point(50, 8), point(51, 9)), new GeoRegion(point(52, 10), point(53, 11))}, 1);
        assertEquals("highway", rule.key);
        assertEquals("motorway", rule.value);
        // Both points lie inside the second region, so the pair matches.
        assertTrue(rule.matches(point(52.2, 10.1), point(52.9, 10.8)));
        // One point in each region does not match, although each point lies in some region.
        assertFalse(rule.matches(point(50.5, 8.5), point(52.5, 10.5)));
        // The second point's latitude 51.5 lies outside the first region's 50 to 51.
        assertFalse(rule.matches(point(50.5, 8.5), point(51.5, 8.5)));
        // With the rules field null, even a pair inside the first region fails to match.
        rule.rules = null;
        assertFalse(rule.matches(point(50.5, 8.5), point(50.5, 8.5)));
    }
}
