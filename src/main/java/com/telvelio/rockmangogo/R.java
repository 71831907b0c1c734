package com.telvelio.rockmangogo;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f040002;
        public static final int transparent=0x7f040000;
        public static final int white=0x7f040001;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int background=0x7f020001;
        public static final int game_alert=0x7f020002;
        public static final int game_bg=0x7f020003;
        public static final int game_button=0x7f020004;
        public static final int game_input=0x7f020005;
        public static final int game_input_bg=0x7f020006;
        public static final int game_input_temp=0x7f020007;
        public static final int game_lock2_all=0x7f020008;
        public static final int game_lock2_friends=0x7f020009;
        public static final int game_lock_all=0x7f02000a;
        public static final int game_lock_friends=0x7f02000b;
        public static final int game_photo=0x7f02000c;
        public static final int game_top_bar_land=0x7f02000d;
        public static final int game_top_bar_port=0x7f02000e;
        public static final int game_top_button=0x7f02000f;
        public static final int ic_launcher=0x7f020010;
        public static final int menu_balloon_none=0x7f020011;
        public static final int selector_permission=0x7f020012;
    }
    public static final class id {
        public static final int ID_BT_NEXT_ACTION=0x7f070003;
        public static final int ID_CB_PERMISSION=0x7f07000d;
        public static final int ID_ET_CONTENT=0x7f07000b;
        public static final int ID_IV_ICON=0x7f07000f;
        public static final int ID_IV_THUMBNAIL=0x7f070006;
        public static final int ID_IV_THUMB_MASK=0x7f07000c;
        public static final int ID_RL_CONTENT=0x7f07000a;
        public static final int ID_RL_TITLE=0x7f070008;
        public static final int ID_RL_WRITEARTICLE=0x7f070007;
        public static final int ID_SV_SCROLLVIEW=0x7f070009;
        public static final int ID_TV_NOTI=0x7f070010;
        public static final int ID_TV_TITLE=0x7f070004;
        public static final int ID_VIEW_CUSTOM_TOAST=0x7f07000e;
        public static final int LAYOUT_THUMBNAIL_DETAIL_DIALOG=0x7f070005;
        public static final int base_post_story_activity_btn_post=0x7f070001;
        public static final int base_post_story_activity_iv_thumbnail=0x7f070002;
        public static final int base_post_story_activity_tv_title=0x7f070000;
    }
    public static final class layout {
        public static final int base_post_story_activity=0x7f030000;
        public static final int layout_header_subpage_with_button=0x7f030001;
        public static final int layout_thumbnail_detail=0x7f030002;
        public static final int layout_write_article=0x7f030003;
        public static final int view_custom_toast=0x7f030004;
    }
    public static final class string {
        public static final int ALERT_TITLE=0x7f050003;
        public static final int CHAT_NOT_FOUND=0x7f05000b;
        public static final int DEACTIVATED_USER=0x7f05000f;
        public static final int ERROR=0x7f050006;
        public static final int EXCEED_CHAT_LIMIT=0x7f050014;
        public static final int EXCEED_INVITE_CHAT_LIMIT=0x7f050008;
        public static final int EXCEED_INVITE_MESSAGE=0x7f050015;
        public static final int INSUFFICIENT_PERMISSION=0x7f050007;
        public static final int INVALID_PUSH_TOKEN=0x7f050013;
        public static final int INVALID_REQUEST=0x7f05000e;
        public static final int INVITE_MESSAGE_BLOCKED=0x7f050009;
        public static final int INVITE_MESSAGE_FOR_APPFRIEND=0x7f050001;
        public static final int INVITE_MESSAGE_FOR_BOAST=0x7f050002;
        public static final int INVITE_MESSAGE_FOR_FRIEND=0x7f050000;
        public static final int KAServerErrorNotAuthorized_access_token=0x7f050016;
        public static final int KAServerErrorNotAuthorized_refresh_token=0x7f050017;
        public static final int LOWER_AGE_LIMIT=0x7f050012;
        public static final int MESSAGE_BLOCK_USER=0x7f05000a;
        public static final int MSG_GOOGLE_GETUSERINFO=0x7f05001b;
        public static final int MSG_GOOGLE_LOGIN=0x7f05001a;
        public static final int NOT_FOUND=0x7f050010;
        public static final int NOT_SUPPORTED_IN_GUEST_MODE=0x7f050004;
        public static final int SUCCESS_NOT_VERIFIED=0x7f050005;
        public static final int UNDER_MAINTENANCE=0x7f050011;
        public static final int UNREGISTERED_USER=0x7f05000d;
        public static final int UNSUPPORTED_DEVICE=0x7f05000c;
        public static final int app_id=0x7f050019;
        public static final int app_name=0x7f050018;
        public static final int story_dont_have_permission=0x7f050023;
        public static final int story_failed_to_upload=0x7f05001f;
        public static final int story_permission_friends=0x7f050022;
        public static final int story_permission_public=0x7f050021;
        public static final int story_tap_to_write_a_post=0x7f050020;
        public static final int story_thumbnail=0x7f050024;
        public static final int story_title=0x7f05001c;
        public static final int story_upload=0x7f05001d;
        public static final int story_uploading=0x7f05001e;
    }
    public static final class style {
        public static final int edit_content=0x7f060001;
        public static final int story_dialog=0x7f060002;
        public static final int story_title=0x7f060000;
    }
}
