// Stand-in for the vector map library's GL viewport: the map position, the model-view-projection
// matrix (mvp) and the view-projection matrix (viewproj) of a frame.
package org.oscim.renderer;

public class GLViewport {
    public final org.oscim.core.MapPosition pos = new org.oscim.core.MapPosition();
    public final GLMatrix mvp = new GLMatrix();
    public final GLMatrix viewproj = new GLMatrix();
}
