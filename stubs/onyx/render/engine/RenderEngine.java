// Stand-in for the 3D render engine: keeps whether 3D is on and the detail level; draws nothing.
package onyx.render.engine;

public class RenderEngine {
    public boolean enabled3d;
    public int detailLevel;

    public void set3dEnabled(boolean enabled) {
        this.enabled3d = enabled;
    }

    public void setDetailLevel(int level) {
        this.detailLevel = level;
    }
}
