/*
 * What is known about a tile's contents; isEmpty reads the state.
 */
package org.oscim.multisource;

public enum TileStatus {
	Unknown, Partial, Empty;
}
