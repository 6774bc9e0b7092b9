package com.lorvovan.together;

/**
 * Dimension resource IDs with type byte 0x07. There are 35 entries, indexed 0x0000 to 0x0022.
 */
public final class R$dimen {
    /**
     * A name here refers to a dimension entry. The actual size is resolved at runtime from
     * resources, not from this number.
     */
    public static final int act_img_h=0x7f070009;
    public static final int act_img_h2=0x7f07000b;
    public static final int act_img_w=0x7f070008;
    public static final int act_img_w2=0x7f07000a;
    public static final int act_info_fs=0x7f07000c;
    public static final int act_info_fs_s=0x7f07000d;
    public static final int act_list_padding=0x7f070018;
    public static final int card_padding=0x7f07001f;
    public static final int comments_sum_text_size=0x7f070019;
    public static final int dialog_w=0x7f070022;
    public static final int font_size=0x7f070003;
    public static final int info_avatar_width=0x7f07000f;
    public static final int info_foint_size=0x7f070011;
    public static final int info_head_r=0x7f070010;
    public static final int info_head_width=0x7f07000e;
    public static final int item_image_w=0x7f070005;
    public static final int line=0x7f070007;
    public static final int list_padding=0x7f070001;
    public static final int pt_17=0x7f070017;
    public static final int recommend_height_4_3=0x7f07001d;
    public static final int recommend_list_width=0x7f07001e;
    public static final int recommend_w=0x7f070014;
    public static final int recommend_width_4_3=0x7f07001c;
    public static final int s_font_size=0x7f070004;
    public static final int send_msg_btn_h=0x7f070013;
    public static final int send_msg_btn_w=0x7f070012;
    public static final int shadow_width=0x7f070002;
    public static final int slidingmenu_offset=0x7f070000;
    public static final int square_img_h=0x7f070021;
    public static final int square_img_w=0x7f070020;
    public static final int square_pic=0x7f070016;
    public static final int theme_height_4_3=0x7f07001b;
    public static final int theme_width_4_3=0x7f07001a;
    public static final int topbar_h=0x7f070006;
    public static final int user_head_little_w=0x7f070015;
}
