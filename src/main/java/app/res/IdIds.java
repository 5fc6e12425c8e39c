/*
 * Static int table of 42 resource ids, all with type byte 0x08 under the 0x7f package byte; every
 * field name is drawable plus the low four hex digits of its value, for example drawable0152 is
 * 0x7f080152. The fields are non-final, so any code may reassign them at run time.
 */
package app.res;

public abstract class IdIds {
   /**
    * First ascending run, 16 fields from 0x0152 to 0x0234; it holds the higher entries, so
    * declaration order is not numeric order.
    */
   public static int drawable0152 = 0x7f080152;
   public static int drawable0159 = 0x7f080159;
   public static int drawable015b = 0x7f08015b;
   public static int drawable015f = 0x7f08015f;
   public static int drawable01cc = 0x7f0801cc;
   public static int drawable01d9 = 0x7f0801d9;
   public static int drawable01da = 0x7f0801da;
   public static int drawable0210 = 0x7f080210;
   public static int drawable0211 = 0x7f080211;
   public static int drawable0213 = 0x7f080213;
   public static int drawable0214 = 0x7f080214;
   public static int drawable0215 = 0x7f080215;
   public static int drawable0216 = 0x7f080216;
   public static int drawable0217 = 0x7f080217;
   public static int drawable0218 = 0x7f080218;
   public static int drawable0234 = 0x7f080234;
   /**
    * Second ascending run, 26 fields from 0x0071 to 0x014f, ending just below 0x0152 where the
    * first run begins; no value appears twice.
    */
   public static int drawable0071 = 0x7f080071;
   public static int drawable007c = 0x7f08007c;
   public static int drawable007e = 0x7f08007e;
   public static int drawable0089 = 0x7f080089;
   public static int drawable00a6 = 0x7f0800a6;
   public static int drawable00a7 = 0x7f0800a7;
   public static int drawable00e2 = 0x7f0800e2;
   public static int drawable00ff = 0x7f0800ff;
   public static int drawable0129 = 0x7f080129;
   public static int drawable012a = 0x7f08012a;
   public static int drawable012b = 0x7f08012b;
   public static int drawable012e = 0x7f08012e;
   public static int drawable0130 = 0x7f080130;
   public static int drawable0131 = 0x7f080131;
   public static int drawable0133 = 0x7f080133;
   public static int drawable013a = 0x7f08013a;
   public static int drawable0143 = 0x7f080143;
   public static int drawable0145 = 0x7f080145;
   public static int drawable0146 = 0x7f080146;
   public static int drawable0147 = 0x7f080147;
   public static int drawable0148 = 0x7f080148;
   public static int drawable014b = 0x7f08014b;
   public static int drawable014c = 0x7f08014c;
   public static int drawable014d = 0x7f08014d;
   public static int drawable014e = 0x7f08014e;
   public static int drawable014f = 0x7f08014f;
}
