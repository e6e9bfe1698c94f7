/*
 * Holds one map rule: an id split into key and value, a priority, and a set of regions that a pair
 * of points is tested against.
 */
package app.map;

import wmdev.geo.GeoPoint;
import wmdev.geo.GeoRegion;
import wmdev.util.StringUtil;

public class MapRule 
{
	public String key, value;
	public GeoRegion[] rules;
	public int priority;
	public boolean active;
	public MapRule(String id, GeoRegion[] regions, int priority)
	{
		// The id is split on ';' into at most two segments, and both segs[0] and segs[1] are read.
		String[] segs = StringUtil.split(id, ';', 2);
		this.key = segs[0];
		this.value = segs[1];
		this.rules = regions;
		this.priority = priority;
	}
		
	// True if both points lie within the same region
	public boolean matches(GeoPoint src, GeoPoint dst)
	{
		// A rule built without regions never matches.
		if ( rules == null ) return false;
		for( int i = 0; i < rules.length; i++)
		{
			GeoRegion rule = rules[i];
			// Corners 0 and 2 act as opposite corners of each region's bounds, and a single region
			// must hold both points.
			if ( src.isWithin(rule.corners[0].point, rule.corners[2].point) && dst.isWithin(rule.corners[0].point, rule.corners[2].point) )
				return true;
		}
		
		return false;
	}
}
