package wmdev.apps.navigator;

/**
 * The device the app runs on: whether it can show 3D, its features, its keys and its 3D render
 * engine.
 */
public class Device {
    private static final Device device = new Device();
    public boolean supports3d = true;
    public int features;
    public boolean keysEnabled = true;
    private final onyx.render.engine.RenderEngine renderEngine = new onyx.render.engine.RenderEngine();

    public static Device getCapabilities() {
        return Device.device;
    }

    public static boolean hasFeature(int feature) {
        return (Device.device.features & (1 << feature)) != 0;
    }

    public void setKeysEnabled(boolean enabled) {
        this.keysEnabled = enabled;
    }

    public onyx.render.engine.RenderEngine getRenderEngine() {
        return this.renderEngine;
    }
}
