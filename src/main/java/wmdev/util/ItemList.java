/*
 * An ObjectList under another name, with no members of its own.
 */
package wmdev.util;

public class ItemList extends ObjectList {
}
