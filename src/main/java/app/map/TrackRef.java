/*
 * Holds one track's information; the reference is final once set.
 */
package app.map;

class TrackRef {
	final wmdev.track.TrackInfo track;
	TrackRef(wmdev.track.TrackInfo track) {
		this.track = track;
	}
}
