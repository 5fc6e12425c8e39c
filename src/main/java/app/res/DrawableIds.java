package app.res;

/**
 * Resource ids of type 0x07, the drawable type here. The name suffix equals the entry index, so
 * dimen002b is 0x7f07002b.
 */
public abstract class DrawableIds {
   public static int dimen002b = 0x7f07002b;
   public static int dimen002c = 0x7f07002c;
   public static int dimen0087 = 0x7f070087;
   public static int dimen00b4 = 0x7f0700b4;
   public static int dimen00b6 = 0x7f0700b6;
   public static int dimen00be = 0x7f0700be;
   public static int dimen00bf = 0x7f0700bf;
   public static int dimen00c0 = 0x7f0700c0;
   public static int dimen00c9 = 0x7f0700c9;
   public static int dimen00ca = 0x7f0700ca;
   public static int dimen00cc = 0x7f0700cc;
   public static int dimen00e2 = 0x7f0700e2;
}
