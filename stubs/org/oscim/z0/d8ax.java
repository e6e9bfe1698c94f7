// Stand-in for the vector map library's map options, handed to the Android map view.
package org.oscim.z0;

public interface d8ax {
}
