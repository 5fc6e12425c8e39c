/*
 * A Serializer exposing two arrays of child serializers; Defaults.of ignores its receiver and
 * returns EmptyTypes.EMPTY.
 */
package builtins;

import serial.Serializer;

public interface ArrayTypes extends Serializer {
    Serializer[] primary();

    Serializer[] secondary();

    public abstract class Defaults {
        public static Serializer[] of(ArrayTypes receiver) {
            return EmptyTypes.EMPTY;
        }
    }
}
