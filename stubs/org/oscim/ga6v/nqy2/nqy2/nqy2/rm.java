// Stand-in for the vector map library's map-file index; the multi-source database creates it on open and reads nothing from it.
package org.oscim.ga6v.nqy2.nqy2.nqy2;

public class rm {
}
