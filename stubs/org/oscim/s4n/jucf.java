// Stand-in for the vector map library's built-in render themes.
package org.oscim.s4n;

public enum jucf {
    DEFAULT
}
