/*
 * Maps ClassInfo objects to string keys, labels and values, and wraps, applies to, or merges
 * TypeNode trees.
 */
package loader;

import java.util.Collection;

import descriptors.ClassInfo;
import types.TypeNode;

public interface Converter {
    TypeNode wrap(TypeNode node);

    String toKey(ClassInfo obj);

    String toLabel(ClassInfo obj);

    void apply(TypeNode node, ClassInfo obj);

    TypeNode merge(Collection collection);

    Object read(ClassInfo obj);
}
