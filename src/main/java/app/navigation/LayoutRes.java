package app.navigation;

public abstract class LayoutRes {
    public static int layout1;
    public static int layout10;
    public static int layout11;
    public static int layout12;
    public static int layout13;
    public static int layout14;
    public static int layout15;
    public static int layout16;
    public static int layout17;
    public static int layout18;
    public static int layout19;
    public static int layout2;
    public static int layout20;
    public static int layout21;
    public static int layout22;
    public static int layout23;
    public static int layout24;
    public static int layout25;
    public static int layout3;
    public static int layout4;
    public static int layout5;
    public static int layout6;
    public static int layout7;
    public static int layout8;
    public static int layout9;

    static {
        // The layout ids run almost in a row. Where a number is skipped, that is a gap in the
        // generated ids and not a missing field.
        layout1 = 2131427356;
        layout2 = 2131427357;
        layout3 = 2131427359;
        layout4 = 2131427360;
        layout5 = 2131427379;
        layout6 = 2131427380;
        layout7 = 2131427381;
        layout8 = 2131427382;
        layout9 = 2131427383;
        layout10 = 2131427384;
        layout11 = 2131427385;
        layout12 = 2131427386;
        layout13 = 2131427387;
        layout14 = 2131427388;
        layout15 = 2131427389;
        layout16 = 2131427392;
        layout17 = 2131427393;
        layout18 = 2131427394;
        layout19 = 2131427395;
        layout20 = 2131427396;
        layout21 = 2131427397;
        layout22 = 2131427398;
        layout23 = 2131427401;
        layout24 = 2131427404;
        // This id is far from the others, so it belongs to a separate resource and not the
        // same group.
        layout25 = 2131427476;
    }

    // The names the screens read, each set to its numbered id above.
    public static int dialogArchiveConfirm;
    public static int dialogArchiveMessage;
    public static int dialogLogout;
    public static int dialogSound;
    public static int dialogTimer;
    public static int orderCancel;
    public static int orderComment;
    public static int orderDiningOption;
    public static int orderOption;
    public static int orderProduct;
    public static int orderTimer;

    static {
        dialogArchiveConfirm = layout1;
        dialogArchiveMessage = layout2;
        dialogLogout = layout3;
        dialogSound = layout4;
        dialogTimer = layout5;
        orderCancel = layout6;
        orderComment = layout7;
        orderDiningOption = layout8;
        orderOption = layout9;
        orderProduct = layout10;
        orderTimer = layout25;
    }
}
