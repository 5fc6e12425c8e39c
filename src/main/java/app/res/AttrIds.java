/*
 * Holds attribute resource ids of type 0x03 as mutable static ints; the four hex digits in each
 * name equal the low 16 bits of its value, so attr032d is 0x7f03032d, with 0x7f in the top byte
 * and 0x03 in the next.
 */
package app.res;

public abstract class AttrIds {
   /**
    * Declaration order is not numeric order: this first run ascends from 0x032d to 0x04a1, so code
    * should look ids up by name rather than by position.
    */
   public static int attr032d = 0x7f03032d;
   public static int attr032e = 0x7f03032e;
   public static int attr032f = 0x7f03032f;
   public static int attr0334 = 0x7f030334;
   public static int attr0335 = 0x7f030335;
   public static int attr0337 = 0x7f030337;
   public static int attr033a = 0x7f03033a;
   public static int attr0356 = 0x7f030356;
   public static int attr0392 = 0x7f030392;
   public static int attr03d7 = 0x7f0303d7;
   public static int attr03d8 = 0x7f0303d8;
   public static int attr03d9 = 0x7f0303d9;
   public static int attr03f3 = 0x7f0303f3;
   public static int attr03f4 = 0x7f0303f4;
   public static int attr0449 = 0x7f030449;
   public static int attr0467 = 0x7f030467;
   public static int attr0472 = 0x7f030472;
   public static int attr04a1 = 0x7f0304a1;
   /**
    * The second run restarts at 0x003f and ascends to 0x032b, just below where the first run
    * starts, and no value repeats across the two runs.
    */
   public static int attr003f = 0x7f03003f;
   public static int attr007e = 0x7f03007e;
   public static int attr00b3 = 0x7f0300b3;
   public static int attr00d1 = 0x7f0300d1;
   public static int attr00f8 = 0x7f0300f8;
   public static int attr00f9 = 0x7f0300f9;
   public static int attr00fb = 0x7f0300fb;
   public static int attr010b = 0x7f03010b;
   public static int attr0114 = 0x7f030114;
   public static int attr011b = 0x7f03011b;
   public static int attr0121 = 0x7f030121;
   public static int attr019c = 0x7f03019c;
   public static int attr019e = 0x7f03019e;
   public static int attr019f = 0x7f03019f;
   public static int attr01a0 = 0x7f0301a0;
   public static int attr0245 = 0x7f030245;
   public static int attr0246 = 0x7f030246;
   public static int attr02dd = 0x7f0302dd;
   public static int attr02de = 0x7f0302de;
   public static int attr02eb = 0x7f0302eb;
   public static int attr02f3 = 0x7f0302f3;
   public static int attr0301 = 0x7f030301;
   public static int attr0325 = 0x7f030325;
   public static int attr0328 = 0x7f030328;
   public static int attr0329 = 0x7f030329;
   public static int attr032b = 0x7f03032b;
}
