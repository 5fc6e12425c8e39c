/*
 * Holds fifteen public static int values, each named after the last four hex digits of its own
 * value (layout01a7 is 0x7f1201a7). The fields are not final, so any code may reassign them.
 */
package app.res;

public abstract class StyleIds {
   public static int layout01a7 = 0x7f1201a7;
   public static int layout030e = 0x7f12030e;
   public static int layout0355 = 0x7f120355;
   public static int layout035c = 0x7f12035c;
   public static int layout035d = 0x7f12035d;
   public static int layout03eb = 0x7f1203eb;
   public static int layout0416 = 0x7f120416;
   public static int layout041e = 0x7f12041e;
   public static int layout042c = 0x7f12042c;
   public static int layout0436 = 0x7f120436;
   public static int layout0437 = 0x7f120437;
   public static int layout043e = 0x7f12043e;
   public static int layout043f = 0x7f12043f;
   public static int layout047a = 0x7f12047a;
   public static int layout0482 = 0x7f120482;
}
