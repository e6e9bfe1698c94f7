/*
 * A plain ArrayList of Object with nothing added.
 */
package wmdev.util;

public class ObjectList extends java.util.ArrayList<Object> {
}
