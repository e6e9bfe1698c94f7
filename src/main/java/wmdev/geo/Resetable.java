/*
 * Empty marker interface that declares no methods for implementers.
 */
package wmdev.geo;

public interface Resetable {
}
