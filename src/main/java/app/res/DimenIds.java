/*
 * Lists 51 dimen resource ids as static ints whose values all start with 0x7f06; because the
 * fields are not constants, Java code reading them sees the value held at run time rather than one
 * inlined at compile time.
 */
package app.res;

/**
 * Resource ids of type 0x06. Each field name carries the low 16 bits of its value, for example
 * color025e holds 0x7f06025e. A mismatch between name and value would point a lookup at the wrong
 * dimen. The fields are non-final.
 */
public abstract class DimenIds {
   /**
    * First of two ascending runs, 0x025e through 0x0321, 25 fields; the class is not sorted as a
    * whole, so a search that assumes sorted declaration order would miss entries.
    */
   public static int color025e = 0x7f06025e;
   public static int color025f = 0x7f06025f;
   public static int color0260 = 0x7f060260;
   public static int color0264 = 0x7f060264;
   public static int color0265 = 0x7f060265;
   public static int color0294 = 0x7f060294;
   public static int color0295 = 0x7f060295;
   public static int color0297 = 0x7f060297;
   public static int color029b = 0x7f06029b;
   public static int color029c = 0x7f06029c;
   public static int color029d = 0x7f06029d;
   public static int color02a9 = 0x7f0602a9;
   public static int color02aa = 0x7f0602aa;
   public static int color02ab = 0x7f0602ab;
   public static int color02ac = 0x7f0602ac;
   public static int color02ad = 0x7f0602ad;
   public static int color02c3 = 0x7f0602c3;
   public static int color02c5 = 0x7f0602c5;
   public static int color02e2 = 0x7f0602e2;
   public static int color0304 = 0x7f060304;
   public static int color0311 = 0x7f060311;
   public static int color031e = 0x7f06031e;
   public static int color031f = 0x7f06031f;
   public static int color0320 = 0x7f060320;
   public static int color0321 = 0x7f060321;
   /**
    * Second run, 0x007a through 0x025d, 26 fields; it ends one entry below color025e, so together
    * the runs hold each value once with no duplicates.
    */
   public static int color007a = 0x7f06007a;
   public static int color0084 = 0x7f060084;
   public static int color0093 = 0x7f060093;
   public static int color0094 = 0x7f060094;
   public static int color009a = 0x7f06009a;
   public static int color00ca = 0x7f0600ca;
   public static int color00cb = 0x7f0600cb;
   public static int color00ce = 0x7f0600ce;
   public static int color00cf = 0x7f0600cf;
   public static int color00d0 = 0x7f0600d0;
   public static int color010b = 0x7f06010b;
   public static int color010d = 0x7f06010d;
   public static int color010f = 0x7f06010f;
   public static int color0110 = 0x7f060110;
   public static int color016b = 0x7f06016b;
   public static int color0247 = 0x7f060247;
   public static int color0248 = 0x7f060248;
   public static int color0249 = 0x7f060249;
   public static int color024f = 0x7f06024f;
   public static int color0257 = 0x7f060257;
   public static int color0258 = 0x7f060258;
   public static int color0259 = 0x7f060259;
   public static int color025a = 0x7f06025a;
   public static int color025b = 0x7f06025b;
   public static int color025c = 0x7f06025c;
   /**
    * Last field: color025d is 0x7f06025d, the largest value below the first run's start of
    * 0x7f06025e.
    */
   public static int color025d = 0x7f06025d;
}
