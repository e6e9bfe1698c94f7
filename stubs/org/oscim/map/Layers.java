// Stand-in for the vector map library's layer list of a map.
package org.oscim.map;

public class Layers extends java.util.ArrayList<Object> {
}
