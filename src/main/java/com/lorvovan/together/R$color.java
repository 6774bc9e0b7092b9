package com.lorvovan.together;

/**
 * Color resource IDs with type byte 0x06. Entries run from 0x0000 (gl_background) to 0x0014
 * (ground_cate_bg), so there are 21 colors.
 */
public final class R$color {
    /**
     * The fields are listed alphabetically, but the entry indices are not. Code should use the
     * field names and never rely on numeric ordering.
     */
    public static final int bg_gray=0x7f060007;
    public static final int black=0x7f060005;
    public static final int blue=0x7f060003;
    public static final int btn_pre=0x7f060008;
    public static final int gl_background=0x7f060000;
    public static final int green=0x7f060002;
    public static final int ground_cate_bg=0x7f060014;
    public static final int item_gray=0x7f060006;
    public static final int line_color=0x7f060012;
    public static final int menu_nor=0x7f060010;
    public static final int menu_pre=0x7f06000f;
    public static final int red=0x7f060001;
    public static final int right_menu_header=0x7f06000d;
    public static final int right_menu_header_text=0x7f06000e;
    public static final int text_gray=0x7f060013;
    public static final int theme_bg_color=0x7f06000b;
    public static final int theme_chose=0x7f06000c;
    public static final int theme_color=0x7f06000a;
    public static final int theme_gray=0x7f060011;
    public static final int theme_red=0x7f060009;
    public static final int white=0x7f060004;
}
