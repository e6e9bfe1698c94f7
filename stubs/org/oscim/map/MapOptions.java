// Stand-in for the vector map library's map options, handed to the Android map view.
package org.oscim.map;

public interface MapOptions {
}
