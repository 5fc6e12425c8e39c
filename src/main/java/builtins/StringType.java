/*
 * Singleton Serializer whose item is a fixed PrimitiveItem named kotlin.String with the Text kind;
 * the private constructor keeps INSTANCE as the only instance.
 */
package builtins;

import items.Item;
import items.StringKind;
import serial.Serializer;

public final class StringType implements Serializer {
    public static final StringType INSTANCE = new StringType();

    private static final Item DESCRIPTOR = new PrimitiveItem("kotlin.String", StringKind.Text.INSTANCE);

    private StringType() {
    }

    @Override
    public Item getItem() {
        return DESCRIPTOR;
    }

}
