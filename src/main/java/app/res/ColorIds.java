package app.res;

/**
 * Resource ids of type 0x05, so 0x7f050066 is color entry 0x0066. The fields are non-final.
 */
public abstract class ColorIds {
   public static int bool0066 = 0x7f050066;
   public static int bool02db = 0x7f0502db;
   public static int bool02f4 = 0x7f0502f4;
   public static int bool030f = 0x7f05030f;
   public static int bool0310 = 0x7f050310;
   public static int bool0313 = 0x7f050313;
}
