package app.navigation;

public abstract class DimenRes {
    public static int string1;
    public static int string2;
    public static int string3;
    public static int string4;
    public static int string5;
    public static int string6;

    static {
        // These dimen resource ids must stay the same as the generated ids, and nothing here
        // checks that.
        string1 = 2131099732;
        string2 = 2131100483;
        string3 = 2131100484;
        string4 = 2131100489;
        string5 = 2131100490;
        string6 = 2131100507;
    }

    // The names the screens read, each set to its numbered id above.
    public static int dialogWidth;
    public static int itemIndent;
    public static int orderTimerHeight;

    static {
        dialogWidth = string1;
        itemIndent = string2;
        orderTimerHeight = string3;
    }
}
