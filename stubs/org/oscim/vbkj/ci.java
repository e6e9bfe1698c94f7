// Stand-in for the vector map library's tile base type, which holds the tile size in pixels; hands on to vtm's Tile.SIZE.
package org.oscim.vbkj;

public class ci {
    public static int ges8 = org.oscim.core.Tile.SIZE;
}
