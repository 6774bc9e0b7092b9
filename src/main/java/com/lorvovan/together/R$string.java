package com.lorvovan.together;

/**
 * String resource IDs with type byte 0x09. Only the ID is stored here, and the text is resolved
 * per locale at runtime.
 */
public final class R$string {
    /**
     * The UM-prefixed entries hold indices 0x47 to 0x53. They appear first only because uppercase
     * names sort before lowercase ones, not because of their index.
     */
    public static final int UMAppUpdate=0x7f09004f;
    public static final int UMBreak_Network=0x7f090047;
    public static final int UMDialog_InstallAPK=0x7f090053;
    public static final int UMGprsCondition=0x7f09004d;
    public static final int UMIgnore=0x7f090051;
    public static final int UMNewVersion=0x7f090049;
    public static final int UMNotNow=0x7f090050;
    public static final int UMTargetSize=0x7f09004c;
    public static final int UMToast_IsUpdating=0x7f090052;
    public static final int UMUpdateContent=0x7f09004a;
    public static final int UMUpdateSize=0x7f09004b;
    public static final int UMUpdateTitle=0x7f090048;
    public static final int UMUpdateNow=0x7f09004e;
    public static final int app_name=0x7f09000a;
    public static final int cancel=0x7f090000;
    public static final int comment=0x7f090012;
    public static final int douban=0x7f090028;
    public static final int dropbox=0x7f090032;
    public static final int email=0x7f090023;
    public static final int evernote=0x7f09002a;
    public static final int facebook=0x7f09001f;
    public static final int finish=0x7f090001;
    public static final int flickr=0x7f090030;
    public static final int foursquare=0x7f09002d;
    public static final int gl_wait=0x7f09000b;
    public static final int google_plus_client_inavailable=0x7f090016;
    public static final int googleplus=0x7f09002c;
    public static final int instagram=0x7f090034;
    public static final int instagram_client_inavailable=0x7f090019;
    public static final int jb=0x7f09000d;
    public static final int kaixin=0x7f090022;
    public static final int linkedin=0x7f09002b;
    public static final int list_friends=0x7f090008;
    public static final int multi_share=0x7f090004;
    public static final int neteasemicroblog=0x7f090027;
    public static final int pinterest=0x7f09002f;
    public static final int pinterest_client_inavailable=0x7f090018;
    public static final int pull_to_refresh_footer_pull_label=0x7f090039;
    public static final int pull_to_refresh_footer_refreshing_label=0x7f09003a;
    public static final int pull_to_refresh_footer_release_label=0x7f090038;
    public static final int pull_to_refresh_pull_label=0x7f090035;
    public static final int pull_to_refresh_refreshing_label=0x7f090037;
    public static final int pull_to_refresh_release_label=0x7f090036;
    public static final int pwd_click=0x7f09000c;
    public static final int qq=0x7f09002e;
    public static final int qq_client_inavailable=0x7f090017;
    public static final int qzone=0x7f09001c;
    public static final int renren=0x7f090021;
    public static final int select_one_plat_at_least=0x7f090007;
    public static final int share=0x7f090011;
    public static final int share_canceled=0x7f090006;
    public static final int share_completed=0x7f090005;
    public static final int share_content=0x7f090010;
    public static final int share_failed=0x7f090009;
    public static final int share_to=0x7f090003;
    public static final int sharing=0x7f090002;
    public static final int shortmessage=0x7f090024;
    public static final int sinaweibo=0x7f09001a;
    public static final int sohumicroblog=0x7f090025;
    public static final int sohusuishenkan=0x7f090026;
    public static final int tencentweibo=0x7f09001b;
    public static final int tumblr=0x7f090031;
    public static final int twitter=0x7f090020;
    public static final int umeng_common_action_cancel=0x7f09003f;
    public static final int umeng_common_action_continue=0x7f09003e;
    public static final int umeng_common_action_info_exist=0x7f09003b;
    public static final int umeng_common_action_pause=0x7f09003d;
    public static final int umeng_common_download_failed=0x7f090044;
    public static final int umeng_common_download_finish=0x7f090045;
    public static final int umeng_common_download_notification_prefix=0x7f090040;
    public static final int umeng_common_info_interrupt=0x7f09003c;
    public static final int umeng_common_network_break_alert=0x7f090043;
    public static final int umeng_common_patch_finish=0x7f090046;
    public static final int umeng_common_start_download_notification=0x7f090041;
    public static final int umeng_common_start_patch_notification=0x7f090042;
    public static final int vkontakte=0x7f090033;
    public static final int wechat=0x7f09001d;
    public static final int wechat_client_inavailable=0x7f090015;
    public static final int wechatmoments=0x7f09001e;
    public static final int weibo_oauth_regiseter=0x7f090013;
    public static final int weibo_upload_content=0x7f090014;
    public static final int weibosdk_demo_openapi_invite_failed=0x7f09000f;
    public static final int weibosdk_demo_openapi_invite_success=0x7f09000e;
    public static final int youdao=0x7f090029;
}
