/*
 * Turns a raw List into an Item array through toArray. The list is cast unchecked, so a non-Item
 * element fails with ArrayStoreException during the copy.
 */
package builtins;

import java.util.List;

public abstract class ItemArrays {

    private static final items.Item[] EMPTY = new items.Item[0];

    // Null and empty lists both map to the shared empty array.
    public static final items.Item[] toItemArray(List raw) {
        List<items.Item> list = raw;
        if (list == null || list.isEmpty()) {
            list = null;
        }
        List<items.Item> it = list;
        if (it != null) {
            // Example: a two-element list yields a new Item[2]. toArray does not return null, so
            // the fallback below is reached only for null or empty input.
            items.Item[] itemArr = (items.Item[]) it.toArray(new items.Item[0]);
            if (itemArr != null) {
                items.Item[] itemArr2 = itemArr;
                return itemArr2;
            }
        }
        items.Item[] itemArr3 = EMPTY;
        return itemArr3;
    }

}
