package wmdev.apps.navigator;

/**
 * Draws over a map.
 */
public interface Renderer {
    void render(javax.microedition.nqy2.s7jv g);
}
