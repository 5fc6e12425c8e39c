/*
 * Declares 22 layout resource ids as static ints, all sharing the upper half 0x7f0b, with entries
 * that are sparse rather than contiguous.
 */
package app.res;

/**
 * Layout resources of type 0x0b. The suffix mirrors the entry index, so id0026 is 0x7f0b0026. The
 * fields are non-final.
 */
public abstract class LayoutIds {
   /**
    * Fields ascend in one run from 0x0026 to 0x0077, so declaration order matches numeric order;
    * gaps such as 0x0028 through 0x002f simply have no field.
    */
   public static int id0026 = 0x7f0b0026;
   public static int id0027 = 0x7f0b0027;
   public static int id0030 = 0x7f0b0030;
   public static int id0031 = 0x7f0b0031;
   public static int id0032 = 0x7f0b0032;
   public static int id0058 = 0x7f0b0058;
   public static int id0059 = 0x7f0b0059;
   public static int id005a = 0x7f0b005a;
   public static int id005c = 0x7f0b005c;
   public static int id005d = 0x7f0b005d;
   public static int id005e = 0x7f0b005e;
   public static int id0067 = 0x7f0b0067;
   public static int id0068 = 0x7f0b0068;
   public static int id0069 = 0x7f0b0069;
   public static int id006b = 0x7f0b006b;
   public static int id006d = 0x7f0b006d;
   public static int id0070 = 0x7f0b0070;
   public static int id0071 = 0x7f0b0071;
   public static int id0072 = 0x7f0b0072;
   public static int id0073 = 0x7f0b0073;
   public static int id0076 = 0x7f0b0076;
   public static int id0077 = 0x7f0b0077;
}
