/*
 * An ObjectList with nothing added; ItemList.getItems collects completed levels in it.
 */
package app.map;

class ItemGroup extends wmdev.util.ObjectList {
}
