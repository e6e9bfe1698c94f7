/*
 * An enum with a single constant, DEFAULT, as the one open mode.
 */
package wmdev.apps.core;

public enum OpenMode {
    DEFAULT
}
