/*
 * Declares lookups by string or by TypeKey, plus describe, convert and a no-argument load.
 */
package loader;

import refs.TypeKey;

public interface Storage {
    Object get(String value);

    Object fetch(String value);

    Object open(TypeKey condition);

    String describe(Object ignore);

    Object convert(Object condition);

    Object load();

}
