/*
 * Holds one resource id, font0033, equal to 0x7f090033 with type 0x09.
 */
package app.res;

public abstract class IntegerIds {
   public static int font0033 = 0x7f090033;
}
