// Stand-in for the 3D render engine's view: its kind and whether it is disabled.
package onyx.vbkj.nqy2;

public interface y7fz {
    int y_();

    boolean x_();
}
