/*
 * Holds one shared zero-length Serializer array, returned by ArrayTypes.Defaults.of.
 */
package builtins;

import serial.Serializer;

public abstract class EmptyTypes {
    public static final Serializer[] EMPTY = new Serializer[0];
}
