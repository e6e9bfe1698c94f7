// Stand-in for the vector map library's layer list of a map.
package org.oscim.z0;

public class vkzq extends java.util.ArrayList<Object> {
}
