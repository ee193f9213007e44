/*
 * Declares integer view identifiers as constants inside the nested Id class, with no behaviour or
 * state. The values run without gaps from 0x7f080000 to 0x7f0800e2, one per field, rising by one
 * in the order the names appear. That order is the case-sensitive character-code order of the
 * names, so each value is distinct and a field's position fixes its number.
 */
package com.example.fragmenttutorial;

public final class ResourceIds {

    /**
     * Every field is a static final int with a constant initializer, so Java treats it as a
     * compile-time constant: code that reads one gets the number copied into its own class file
     * when compiled, and a changed value here reaches that code only after it is recompiled. Being
     * constants, the fields are also legal as case labels in a switch.
     */
    public static final class Id {
        /**
         * Uppercase names sort before all lowercase ones by character code, which is why ALT
         * through SYM take the lowest six values, 0x7f080000 to 0x7f080005.
         */
        public static final int ALT = 0x7f080000;

        public static final int CTRL = 0x7f080001;

        public static final int FUNCTION = 0x7f080002;

        public static final int META = 0x7f080003;

        public static final int SHIFT = 0x7f080004;

        public static final int SYM = 0x7f080005;

        /**
         * action0 comes before action_bar because the digit '0' (code 48) sorts below the
         * underscore (code 95); a name that is a prefix of another sorts first, which places
         * action_bar before action_bar_activity_content and the other longer action_bar_ names.
         */
        public static final int action0 = 0x7f080006;

        public static final int action_bar = 0x7f080007;

        public static final int action_bar_activity_content = 0x7f080008;

        public static final int action_bar_container = 0x7f080009;

        public static final int action_bar_root = 0x7f08000a;

        public static final int action_bar_spinner = 0x7f08000b;

        public static final int action_bar_subtitle = 0x7f08000c;

        public static final int action_bar_title = 0x7f08000d;

        public static final int action_container = 0x7f08000e;

        public static final int action_context_bar = 0x7f08000f;

        public static final int action_divider = 0x7f080010;

        public static final int action_image = 0x7f080011;

        public static final int action_menu_divider = 0x7f080012;

        public static final int action_menu_presenter = 0x7f080013;

        public static final int action_mode_bar = 0x7f080014;

        public static final int action_mode_bar_stub = 0x7f080015;

        public static final int action_mode_close_button = 0x7f080016;

        public static final int action_text = 0x7f080017;

        public static final int actions = 0x7f080018;

        public static final int activity_chooser_view_content = 0x7f080019;

        /**
         * adView precedes add because uppercase 'V' (code 86) sorts below lowercase 'd' (code
         * 100), showing that the ordering compares raw character codes and does not ignore case.
         */
        public static final int adView = 0x7f08001a;

        public static final int add = 0x7f08001b;

        public static final int alertTitle = 0x7f08001c;

        public static final int all = 0x7f08001d;

        public static final int always = 0x7f08001e;

        public static final int async = 0x7f08001f;

        public static final int barrier = 0x7f080020;

        public static final int beginning = 0x7f080021;

        public static final int blocking = 0x7f080022;

        /**
         * bmiColorCircleItem through bmiTitleText all come before bmi_holder, since every
         * uppercase letter sorts below '_'.
         */
        public static final int bmiColorCircleItem = 0x7f080023;

        public static final int bmiGuide = 0x7f080024;

        public static final int bmiText = 0x7f080025;

        public static final int bmiTextDesc = 0x7f080026;

        public static final int bmiTitleText = 0x7f080027;

        public static final int bmi_holder = 0x7f080028;

        public static final int bottom = 0x7f080029;

        public static final int browser_actions_header_text = 0x7f08002a;

        public static final int browser_actions_menu_item_icon = 0x7f08002b;

        public static final int browser_actions_menu_item_text = 0x7f08002c;

        public static final int browser_actions_menu_items = 0x7f08002d;

        public static final int browser_actions_menu_view = 0x7f08002e;

        public static final int buttonPanel = 0x7f08002f;

        public static final int calcBtn = 0x7f080030;

        public static final int cancelClearBtn = 0x7f080031;

        public static final int cancelReminder = 0x7f080032;

        public static final int cancelSetGoalBtn = 0x7f080033;

        public static final int cancel_action = 0x7f080034;

        public static final int center = 0x7f080035;

        public static final int center_horizontal = 0x7f080036;

        public static final int center_vertical = 0x7f080037;

        public static final int chains = 0x7f080038;

        public static final int checkbox = 0x7f080039;

        public static final int chronometer = 0x7f08003a;

        public static final int circleWeightSeperator = 0x7f08003b;

        public static final int clearDataBtn = 0x7f08003c;

        public static final int clip_horizontal = 0x7f08003d;

        public static final int clip_vertical = 0x7f08003e;

        public static final int collapseActionView = 0x7f08003f;

        public static final int confirmSetGoalBtn = 0x7f080040;

        /**
         * Sorts after confirmSetGoalBtn because at the fifth character 'i' precedes 'r'.
         */
        public static final int confrimClearBtn = 0x7f080041;

        public static final int contentPanel = 0x7f080042;

        public static final int custom = 0x7f080043;

        public static final int customPanel = 0x7f080044;

        public static final int dateListItem = 0x7f080045;

        public static final int decor_content_parent = 0x7f080046;

        public static final int default_activity_button = 0x7f080047;

        public static final int definitionText = 0x7f080048;

        public static final int definitionTitleText = 0x7f080049;

        public static final int deleteBMIEntityBtn = 0x7f08004a;

        /**
         * deleteBMIEntityBtn comes before this one because 'B' precedes 'C' right after the shared
         * prefix delete.
         */
        public static final int deleteCircleSeperator = 0x7f08004b;

        public static final int dimensions = 0x7f08004c;

        public static final int direct = 0x7f08004d;

        public static final int disableHome = 0x7f08004e;

        public static final int edit_query = 0x7f08004f;

        public static final int end = 0x7f080050;

        public static final int end_padder = 0x7f080051;

        public static final int expand_activities_button = 0x7f080052;

        public static final int expanded_menu = 0x7f080053;

        public static final int feedbackBtn = 0x7f080054;

        public static final int fill = 0x7f080055;

        public static final int fill_horizontal = 0x7f080056;

        public static final int fill_vertical = 0x7f080057;

        public static final int forever = 0x7f080058;

        public static final int fridayToggle = 0x7f080059;

        public static final int goalTitleText = 0x7f08005a;

        public static final int goalWeightText = 0x7f08005b;

        public static final int gone = 0x7f08005c;

        public static final int gpdrSettingsBtn = 0x7f08005d;

        /**
         * guideline through guideline6 follow prefix-then-digit order: the bare name is shorter
         * and sorts first, then the suffixes 2 to 6 in digit order.
         */
        public static final int guideline = 0x7f08005e;

        public static final int guideline2 = 0x7f08005f;

        public static final int guideline3 = 0x7f080060;

        public static final int guideline4 = 0x7f080061;

        public static final int guideline5 = 0x7f080062;

        public static final int guideline6 = 0x7f080063;

        public static final int healthyRange = 0x7f080064;

        public static final int heightListItem = 0x7f080065;

        public static final int heightTextMain = 0x7f080066;

        public static final int heightTextSec = 0x7f080067;

        public static final int heightToggleMain = 0x7f080068;

        public static final int heightToggleSec = 0x7f080069;

        public static final int heightWeightSeperator = 0x7f08006a;

        public static final int home = 0x7f08006b;

        public static final int homeAsUp = 0x7f08006c;

        public static final int icon = 0x7f08006d;

        public static final int icon_group = 0x7f08006e;

        public static final int ifRoom = 0x7f08006f;

        public static final int image = 0x7f080070;

        public static final int imageButton = 0x7f080071;

        public static final int imageButton2 = 0x7f080072;

        public static final int imageButton3 = 0x7f080073;

        public static final int imageButton4 = 0x7f080074;

        public static final int info = 0x7f080075;

        public static final int invisible = 0x7f080076;

        public static final int italic = 0x7f080077;

        public static final int item_touch_helper_previous_elevation = 0x7f080078;

        public static final int left = 0x7f080079;

        /**
         * line1, line3 and lineChart sort digits before uppercase letters ('1' is 49, '3' is 51,
         * 'C' is 67); there is no line2 field, yet the values stay contiguous because numbering
         * follows the names present, not the digits inside them.
         */
        public static final int line1 = 0x7f08007a;

        public static final int line3 = 0x7f08007b;

        public static final int lineChart = 0x7f08007c;

        public static final int listMode = 0x7f08007d;

        public static final int list_item = 0x7f08007e;

        public static final int media_actions = 0x7f08007f;

        public static final int message = 0x7f080080;

        public static final int middle = 0x7f080081;

        public static final int mondayToggle = 0x7f080082;

        public static final int moreAppBtn = 0x7f080083;

        public static final int multiply = 0x7f080084;

        public static final int never = 0x7f080085;

        public static final int none = 0x7f080086;

        public static final int normal = 0x7f080087;

        public static final int notification_background = 0x7f080088;

        public static final int notification_main_column = 0x7f080089;

        /**
         * As the longer name sharing the prefix notification_main_column, this sorts directly
         * after it and takes the next value, 0x7f08008a.
         */
        public static final int notification_main_column_container = 0x7f08008a;

        public static final int numberPicker = 0x7f08008b;

        public static final int packed = 0x7f08008c;

        public static final int parent = 0x7f08008d;

        public static final int parentPanel = 0x7f08008e;

        public static final int percent = 0x7f08008f;

        public static final int progress_circular = 0x7f080090;

        public static final int progress_horizontal = 0x7f080091;

        public static final int radio = 0x7f080092;

        public static final int rangesText = 0x7f080093;

        public static final int rangesTitleText = 0x7f080094;

        public static final int rateAppBtn = 0x7f080095;

        public static final int recyclerview = 0x7f080096;

        public static final int reminderOptionText = 0x7f080097;

        public static final int reminderSwitch = 0x7f080098;

        public static final int reminderTimePicker = 0x7f080099;

        public static final int right = 0x7f08009a;

        public static final int right_icon = 0x7f08009b;

        public static final int right_side = 0x7f08009c;

        public static final int rulerIcon = 0x7f08009d;

        public static final int saturdayToggle = 0x7f08009e;

        public static final int saveGraphBtn = 0x7f08009f;

        public static final int scaleIcon = 0x7f0800a0;

        public static final int screen = 0x7f0800a1;

        public static final int scrollIndicatorDown = 0x7f0800a2;

        public static final int scrollIndicatorUp = 0x7f0800a3;

        public static final int scrollView = 0x7f0800a4;

        public static final int search_badge = 0x7f0800a5;

        public static final int search_bar = 0x7f0800a6;

        public static final int search_button = 0x7f0800a7;

        public static final int search_close_btn = 0x7f0800a8;

        public static final int search_edit_frame = 0x7f0800a9;

        public static final int search_go_btn = 0x7f0800aa;

        public static final int search_mag_icon = 0x7f0800ab;

        public static final int search_plate = 0x7f0800ac;

        public static final int search_src_text = 0x7f0800ad;

        public static final int search_voice_btn = 0x7f0800ae;

        public static final int select_dialog_listview = 0x7f0800af;

        public static final int setGoalBtn = 0x7f0800b0;

        public static final int setReminder = 0x7f0800b1;

        public static final int shareAppBtn = 0x7f0800b2;

        public static final int shareFootnote = 0x7f0800b3;

        public static final int shortcut = 0x7f0800b4;

        public static final int showCustom = 0x7f0800b5;

        public static final int showHome = 0x7f0800b6;

        public static final int showTitle = 0x7f0800b7;

        public static final int spacer = 0x7f0800b8;

        public static final int split_action_bar = 0x7f0800b9;

        public static final int spread = 0x7f0800ba;

        public static final int spread_inside = 0x7f0800bb;

        public static final int src_atop = 0x7f0800bc;

        public static final int src_in = 0x7f0800bd;

        public static final int src_over = 0x7f0800be;

        public static final int standard = 0x7f0800bf;

        public static final int start = 0x7f0800c0;

        public static final int status_bar_latest_event_content = 0x7f0800c1;

        public static final int submenuarrow = 0x7f0800c2;

        public static final int submit_area = 0x7f0800c3;

        public static final int sundayToggle = 0x7f0800c4;

        public static final int tabMode = 0x7f0800c5;

        public static final int tag_transition_group = 0x7f0800c6;

        /**
         * text, text2, textSpacerNoButtons, textSpacerNoTitle, textView and textView7 show the
         * whole rule at once: a shorter prefix first, then a digit, then uppercase letters in
         * order.
         */
        public static final int text = 0x7f0800c7;

        public static final int text2 = 0x7f0800c8;

        public static final int textSpacerNoButtons = 0x7f0800c9;

        public static final int textSpacerNoTitle = 0x7f0800ca;

        public static final int textView = 0x7f0800cb;

        public static final int textView7 = 0x7f0800cc;

        public static final int thursdayToggle = 0x7f0800cd;

        public static final int time = 0x7f0800ce;

        public static final int title = 0x7f0800cf;

        public static final int titleDividerNoCustom = 0x7f0800d0;

        public static final int title_template = 0x7f0800d1;

        public static final int top = 0x7f0800d2;

        public static final int topPanel = 0x7f0800d3;

        public static final int tuesdayToggle = 0x7f0800d4;

        public static final int uniform = 0x7f0800d5;

        public static final int up = 0x7f0800d6;

        public static final int updateGraphBtn = 0x7f0800d7;

        public static final int useLogo = 0x7f0800d8;

        public static final int viewpager = 0x7f0800d9;

        public static final int warningText = 0x7f0800da;

        public static final int warningTitleText = 0x7f0800db;

        public static final int wednesdayToggle = 0x7f0800dc;

        public static final int weightListItem = 0x7f0800dd;

        public static final int weightText = 0x7f0800de;

        public static final int weightToggle = 0x7f0800df;

        public static final int withText = 0x7f0800e0;

        public static final int wrap = 0x7f0800e1;

        /**
         * The highest value, 0x7f0800e2; counting from 0x7f080000 gives 227 fields with no value
         * repeated.
         */
        public static final int wrap_content = 0x7f0800e2;
    }
}
