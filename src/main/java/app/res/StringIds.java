/*
 * Holds int ids in public static fields that are not final. The compiler therefore does not inline
 * them into callers, and any code may reassign them at run time. Each name ends with the last four
 * hex digits of the field's initial value, after the prefix integer.
 */
package app.res;

public abstract class StringIds {
   public static int integer0024 = 0x7f110024;
   public static int integer0031 = 0x7f110031;
   public static int integer0032 = 0x7f110032;
   public static int integer0033 = 0x7f110033;
   public static int integer0035 = 0x7f110035;
   public static int integer0042 = 0x7f110042;
   public static int integer0048 = 0x7f110048;
   public static int integer0088 = 0x7f110088;
   public static int integer0089 = 0x7f110089;
   public static int integer008a = 0x7f11008a;
   public static int integer008b = 0x7f11008b;
   public static int integer0098 = 0x7f110098;
   public static int integer0099 = 0x7f110099;
   public static int integer009e = 0x7f11009e;
   public static int integer009f = 0x7f11009f;
   public static int integer00a7 = 0x7f1100a7;
   public static int integer00ae = 0x7f1100ae;
   public static int integer00af = 0x7f1100af;
   public static int integer00b0 = 0x7f1100b0;
   public static int integer00b1 = 0x7f1100b1;
   public static int integer00b2 = 0x7f1100b2;
   public static int integer00c4 = 0x7f1100c4;
   public static int integer00eb = 0x7f1100eb;
}
