package com.rentetro.wenhuababa;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int DB_CREATE_TABLE=0x7f060001;
        public static final int DB_INFO=0x7f060000;
        public static final int DB_UPDATE_TABLE=0x7f060002;
    }

    public static final class attr {
        public static final int border_inside_color=0x7f010001;
        public static final int border_outside_color=0x7f010002;
        public static final int border_thickness=0x7f010000;
    }

    public static final class drawable {
        public static final int address_form_bg=0x7f020000;
        public static final int amount=0x7f020001;
        public static final int baba_logo=0x7f020002;
        public static final int back=0x7f020003;
        public static final int blank=0x7f020004;
        public static final int btn_style1=0x7f020005;
        public static final int btn_style2=0x7f020006;
        public static final int check1=0x7f020007;
        public static final int contact_detail=0x7f020008;
        public static final int edit=0x7f020009;
        public static final int fail=0x7f02000a;
        public static final int feature_point=0x7f02000b;
        public static final int feature_point_cur=0x7f02000c;
        public static final int first1=0x7f02000d;
        public static final int first2=0x7f02000e;
        public static final int icon_img_loading_big=0x7f02000f;
        public static final int icon_img_loading_small=0x7f020010;
        public static final int icon_point=0x7f020011;
        public static final int icon_point_pre=0x7f020012;
        public static final int icon_query_blue=0x7f020013;
        public static final int loading=0x7f020014;
        public static final int login_form_bg=0x7f020015;
        public static final int logo=0x7f020016;
        public static final int main_bottom_nav_active_1=0x7f020017;
        public static final int main_bottom_nav_active_2=0x7f020018;
        public static final int main_bottom_nav_active_3=0x7f020019;
        public static final int main_bottom_nav_active_4=0x7f02001a;
        public static final int main_bottom_nav_default_1=0x7f02001b;
        public static final int main_bottom_nav_default_2=0x7f02001c;
        public static final int main_bottom_nav_default_3=0x7f02001d;
        public static final int main_bottom_nav_default_4=0x7f02001e;
        public static final int more=0x7f02001f;
        public static final int piggy=0x7f020020;
        public static final int progress=0x7f020021;
        public static final int progressbar=0x7f020022;
        public static final int pull=0x7f020023;
        public static final int remaining_days=0x7f020024;
        public static final int search=0x7f020025;
        public static final int search_bg=0x7f020026;
        public static final int selected=0x7f020027;
        public static final int selector_viewgroup_bg=0x7f020028;
        public static final int share_icon1=0x7f020029;
        public static final int speed_of_progress=0x7f02002a;
        public static final int success=0x7f02002b;
        public static final int supporticon=0x7f02002c;
        public static final int tosupport=0x7f02002d;
        public static final int up=0x7f02002e;
        public static final int user_center1=0x7f02002f;
        public static final int useraddress=0x7f020030;
        public static final int userapply=0x7f020031;
        public static final int userinfor=0x7f020032;
        public static final int userlogout=0x7f020033;
        public static final int usernotpay=0x7f020034;
        public static final int userpay=0x7f020035;
        public static final int userzan=0x7f020036;
        public static final int viewgroup_item_bg_unpress=0x7f020037;
        public static final int viewgroup_item_bg_pressed=0x7f020038;
    }

    public static final class id {
        public static final int addaddress=0x7f08003b;
        public static final int addaddresssubmit=0x7f080009;
        public static final int arrow=0x7f080069;
        public static final int bgFoot=0x7f08003c;
        public static final int bgHeader=0x7f08003d;
        public static final int bgImageView=0x7f08003e;
        public static final int btnsupport=0x7f08001a;
        public static final int cancel=0x7f080011;
        public static final int chooseaddress=0x7f080050;
        public static final int contactus=0x7f080056;
        public static final int content_tv=0x7f080024;
        public static final int detailsbanner=0x7f08004b;
        public static final int detailsview=0x7f080055;
        public static final int editText=0x7f08004c;
        public static final int editText2=0x7f08007f;
        public static final int editText3=0x7f080080;
        public static final int editText4=0x7f080081;
        public static final int forgetPwd=0x7f080040;
        public static final int gallery_image=0x7f080014;
        public static final int gallery_point_linear=0x7f080013;
        public static final int imageView=0x7f080058;
        public static final int imageView2=0x7f080059;
        public static final int imageView3=0x7f080020;
        public static final int imageView4=0x7f080023;
        public static final int imageView5=0x7f08002b;
        public static final int image_wall_gallery=0x7f080012;
        public static final int imguseraddress=0x7f080075;
        public static final int imguserapply=0x7f080071;
        public static final int imguserinfor=0x7f080073;
        public static final int imguserlogout=0x7f080076;
        public static final int imgusernotpay=0x7f08006f;
        public static final int imguserpay=0x7f08006e;
        public static final int imguserzan=0x7f080070;
        public static final int iv=0x7f080028;
        public static final int lastupdate_time=0x7f080068;
        public static final int layout=0x7f080066;
        public static final int line1=0x7f080018;
        public static final int line2=0x7f08001c;
        public static final int line3=0x7f08001f;
        public static final int line31=0x7f080078;
        public static final int line32=0x7f08007b;
        public static final int line33=0x7f08007e;
        public static final int line4=0x7f08001e;
        public static final int line5=0x7f080038;
        public static final int line6=0x7f080052;
        public static final int line7=0x7f080053;
        public static final int login=0x7f080010;
        public static final int loginback=0x7f080001;
        public static final int lookdetails=0x7f080060;
        public static final int lv=0x7f08003a;
        public static final int mainaddress=0x7f08004f;
        public static final int mainalert=0x7f080051;
        public static final int mainbanner=0x7f08000b;
        public static final int mainbody=0x7f08000c;
        public static final int mainfoot=0x7f08000d;
        public static final int mainhead=0x7f080000;
        public static final int mainlogo=0x7f080041;
        public static final int mainresult=0x7f080064;
        public static final int mainsearch=0x7f080042;
        public static final int mbanner=0x7f08002c;
        public static final int paymoney=0x7f080027;
        public static final int phonesign=0x7f080017;
        public static final int points=0x7f080044;
        public static final int process=0x7f080025;
        public static final int process1=0x7f080057;
        public static final int progressBar=0x7f080029;
        public static final int progress_refresh=0x7f08006a;
        public static final int projectstatus=0x7f08002d;
        public static final int protocolview=0x7f08000e;
        public static final int pwd=0x7f08003f;
        public static final int refresh_lv=0x7f080045;
        public static final int register=0x7f08000f;
        public static final int scrollview=0x7f08004a;
        public static final int searchBtn=0x7f080063;
        public static final int searchEdit=0x7f080062;
        public static final int support=0x7f080026;
        public static final int tabbutton1=0x7f080046;
        public static final int tabbutton2=0x7f080047;
        public static final int tabbutton3=0x7f080048;
        public static final int tabbutton4=0x7f080049;
        public static final int telephone=0x7f080016;
        public static final int text12=0x7f08004d;
        public static final int text13=0x7f08004e;
        public static final int textView=0x7f08000a;
        public static final int textView10=0x7f080065;
        public static final int textView11=0x7f080077;
        public static final int textView2=0x7f08005a;
        public static final int textView3=0x7f08005b;
        public static final int textView4=0x7f08005c;
        public static final int textView5=0x7f08005d;
        public static final int textView6=0x7f08005e;
        public static final int textView7=0x7f08005f;
        public static final int textView8=0x7f080054;
        public static final int textView9=0x7f080061;
        public static final int tip=0x7f080067;
        public static final int topay=0x7f080039;
        public static final int totalmoney=0x7f08002a;
        public static final int txt1=0x7f080019;
        public static final int txt10=0x7f080032;
        public static final int txt11=0x7f080033;
        public static final int txt12=0x7f080034;
        public static final int txt13=0x7f080035;
        public static final int txt14=0x7f080036;
        public static final int txt15=0x7f080037;
        public static final int txt2=0x7f08001d;
        public static final int txt3=0x7f080021;
        public static final int txt4=0x7f080022;
        public static final int txt5=0x7f08001b;
        public static final int txt52=0x7f080079;
        public static final int txt53=0x7f08007a;
        public static final int txt54=0x7f08007c;
        public static final int txt55=0x7f08007d;
        public static final int txt6=0x7f08002e;
        public static final int txt7=0x7f08002f;
        public static final int txt8=0x7f080030;
        public static final int txt9=0x7f080031;
        public static final int user=0x7f080002;
        public static final int user1=0x7f080003;
        public static final int user2=0x7f080004;
        public static final int user3=0x7f080005;
        public static final int user4=0x7f080006;
        public static final int user5=0x7f080007;
        public static final int user6=0x7f080008;
        public static final int useraddresslist=0x7f080074;
        public static final int userfunc=0x7f08006d;
        public static final int userinfor=0x7f08006b;
        public static final int userinforlist=0x7f080072;
        public static final int username=0x7f080015;
        public static final int userphoto=0x7f08006c;
        public static final int viewpager=0x7f080043;
    }

    public static final class integer {
        public static final int auto_update_time=0x7f050001;
        public static final int cache_size=0x7f050000;
        public static final int areaExpireTime=0x7f050002;
    }

    public static final class layout {
        public static final int addaddress=0x7f030000;
        public static final int applyprojectone=0x7f030001;
        public static final int applyprojecttwo=0x7f030002;
        public static final int first_wall_gallery=0x7f030003;
        public static final int first_wall_item=0x7f030004;
        public static final int getpassword=0x7f030005;
        public static final int list_view_address=0x7f030006;
        public static final int list_view_main=0x7f030007;
        public static final int list_view_search=0x7f030008;
        public static final int list_view_support=0x7f030009;
        public static final int list_view_usercenter_order=0x7f03000a;
        public static final int listaddress=0x7f03000b;
        public static final int loading=0x7f03000c;
        public static final int login=0x7f03000d;
        public static final int main_interface=0x7f03000e;
        public static final int order_details_main=0x7f03000f;
        public static final int project_details_details=0x7f030010;
        public static final int project_details_main=0x7f030011;
        public static final int project_search=0x7f030012;
        public static final int register=0x7f030013;
        public static final int top=0x7f030014;
        public static final int user_apply=0x7f030015;
        public static final int user_center=0x7f030016;
        public static final int user_infor=0x7f030017;
        public static final int user_order=0x7f030018;
        public static final int user_zan=0x7f030019;
    }

    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int clientType=0x7f040001;
        public static final int config_app_splash=0x7f040013;
        public static final int config_app_clientVersion=0x7f040012;
        public static final int config_project_index=0x7f040003;
        public static final int config_image_index=0x7f040004;
        public static final int config_project_praise=0x7f04000c;
        public static final int config_user_login=0x7f04000d;
        public static final int config_project_details=0x7f040006;
        public static final int config_order_number=0x7f040007;
        public static final int partner=0x7f040002;
        public static final int config_user_forgetPwd=0x7f040011;
        public static final int config_user_address_add=0x7f040009;
        public static final int config_user_order_add=0x7f04000a;
        public static final int config_user_address_list=0x7f040008;
        public static final int config_project_searchList=0x7f040005;
        public static final int config_user_modifyPwd=0x7f04000f;
        public static final int config_user_register=0x7f04000e;
        public static final int config_user_feedback=0x7f040010;
        public static final int config_project_comment_submit=0x7f04000b;
    }

    public static final class style {
        public static final int MyTheme_NoTitleBar=0x7f070000;
    }

    public static final class styleable {
        public static final int[] roundedimageview={ 0x7f010000, 0x7f010001, 0x7f010002 };
        public static final int roundedimageview_border_inside_color=1;
        public static final int roundedimageview_border_outside_color=2;
        public static final int roundedimageview_border_thickness=0;
    }
}
