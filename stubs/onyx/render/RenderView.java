// Stand-in for the 3D render engine's view: its kind and whether it is disabled.
package onyx.render;

public interface RenderView {
    int getKind();

    boolean isDisabled();
}
