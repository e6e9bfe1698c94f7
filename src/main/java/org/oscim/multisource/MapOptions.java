/*
 * Empty marker type for options passed from a database to its query.
 */
package org.oscim.multisource;

public interface MapOptions {
}
