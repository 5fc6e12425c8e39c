package app.navigation;

public abstract class StyleRes {
    public static int style1;
    public static int emailSentMessage;
    public static int emailSentTitle;
    public static int invalidEmailError;
    public static int lateBelowWarningError;
    public static int lateTitle;
    public static int logout;
    public static int valueTooLargeError;
    public static int voidedItemsFormat;
    public static int warningAboveLateError;
    public static int warningTitle;
    public static int style2;
    public static int style20;
    public static int style21;
    public static int style22;
    public static int style23;
    public static int style24;
    public static int style25;
    public static int style26;
    public static int style27;
    public static int style28;
    public static int style29;
    public static int style3;
    public static int style30;
    public static int style31;
    public static int style4;
    public static int style5;
    public static int archive;
    public static int archiveMessage;
    public static int archiveTitle;
    public static int emailNotExistMessage;

    static {
        // 354: style1 to style5 hold higher ids than archive onward, so the suffix says nothing
        // about the order of the values.
        style1 = 2131820771;
        style2 = 2131820774;
        style3 = 2131820775;
        style4 = 2131820784;
        style5 = 2131820785;
        // 359: From this field on, the values start again from a lower id and then grow up to
        // style31.
        archive = 2131820571;
        archiveMessage = 2131820573;
        archiveTitle = 2131820576;
        emailNotExistMessage = 2131820592;
        emailSentMessage = 2131820596;
        emailSentTitle = 2131820607;
        invalidEmailError = 2131820608;
        lateBelowWarningError = 2131820609;
        lateTitle = 2131820611;
        logout = 2131820612;
        valueTooLargeError = 2131820613;
        voidedItemsFormat = 2131820614;
        warningAboveLateError = 2131820615;
        warningTitle = 2131820627;
        style20 = 2131820631;
        style21 = 2131820734;
        style22 = 2131820736;
        style23 = 2131820737;
        style24 = 2131820747;
        style25 = 2131820750;
        style26 = 2131820751;
        style27 = 2131820762;
        style28 = 2131820763;
        style29 = 2131820766;
        style30 = 2131820767;
        style31 = 2131820769;
    }

}
