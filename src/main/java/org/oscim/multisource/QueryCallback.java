/*
 * Receives each map element produced while a tile is queried.
 */
package org.oscim.multisource;

public interface QueryCallback{
	void onResult(org.oscim.core.MapElement element);
}
