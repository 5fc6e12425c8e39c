/*
 * Describes an element by category, name and count; withCount yields an Item with another count.
 */
package items;

public interface Item {
    StructureKind getCategory();

    String getName();

    int getCount();

    Item withCount(int count);
}
