/*
 * Named int constants, each with a distinct value, listed in ascending order by both name and
 * value. The class has no state or behaviour, and code reads an entry by its name. Each field is
 * public static final with a literal value, so Java inlines it into any code compiled against this
 * class, and that code keeps the old number until it is recompiled. The entries are plain ints, so
 * passing the wrong one compiles without error.
 */
package app.dots.indicator;

/**
 * The spacing between neighbours varies, so no value can be worked out from another, and each must
 * be read by its own name.
 */
public final class ResourceIds {
    /**
     * The first name in sort order holds the lowest value, 2131361804, and values rise strictly
     * down the list to wrap_content at 2131362813.
     */
    public static final int accessibility_action_clickable_span = 2131361804;
    /**
     * The accessibility_custom_action entries fill the 32 consecutive values 2131361805 to
     * 2131361836 in text order of their suffix, not numeric order: _10 comes right after _1 at
     * 2131361807, and _2 only at 2131361817. Action n therefore cannot be found by adding n to the
     * value of _0.
     */
    public static final int accessibility_custom_action_0 = 2131361805;
    public static final int accessibility_custom_action_1 = 2131361806;
    public static final int accessibility_custom_action_10 = 2131361807;
    public static final int accessibility_custom_action_11 = 2131361808;
    public static final int accessibility_custom_action_12 = 2131361809;
    public static final int accessibility_custom_action_13 = 2131361810;
    public static final int accessibility_custom_action_14 = 2131361811;
    public static final int accessibility_custom_action_15 = 2131361812;
    public static final int accessibility_custom_action_16 = 2131361813;
    public static final int accessibility_custom_action_17 = 2131361814;
    public static final int accessibility_custom_action_18 = 2131361815;
    public static final int accessibility_custom_action_19 = 2131361816;
    public static final int accessibility_custom_action_2 = 2131361817;
    public static final int accessibility_custom_action_20 = 2131361818;
    public static final int accessibility_custom_action_21 = 2131361819;
    public static final int accessibility_custom_action_22 = 2131361820;
    public static final int accessibility_custom_action_23 = 2131361821;
    public static final int accessibility_custom_action_24 = 2131361822;
    public static final int accessibility_custom_action_25 = 2131361823;
    public static final int accessibility_custom_action_26 = 2131361824;
    public static final int accessibility_custom_action_27 = 2131361825;
    public static final int accessibility_custom_action_28 = 2131361826;
    public static final int accessibility_custom_action_29 = 2131361827;
    public static final int accessibility_custom_action_3 = 2131361828;
    public static final int accessibility_custom_action_30 = 2131361829;
    public static final int accessibility_custom_action_31 = 2131361830;
    public static final int accessibility_custom_action_4 = 2131361831;
    public static final int accessibility_custom_action_5 = 2131361832;
    public static final int accessibility_custom_action_6 = 2131361833;
    public static final int accessibility_custom_action_7 = 2131361834;
    public static final int accessibility_custom_action_8 = 2131361835;
    public static final int accessibility_custom_action_9 = 2131361836;
    /**
     * action_bar is 2131361838, so 2131361837 lies between it and the last custom action; names
     * that sort next to each other need not have adjacent values.
     */
    public static final int action_bar = 2131361838;
    public static final int action_bar_activity_content = 2131361839;
    public static final int action_bar_container = 2131361840;
    public static final int action_bar_root = 2131361841;
    public static final int action_bar_spinner = 2131361842;
    public static final int action_bar_subtitle = 2131361843;
    public static final int action_bar_title = 2131361844;
    public static final int action_container = 2131361845;
    public static final int action_context_bar = 2131361846;
    public static final int action_divider = 2131361847;
    public static final int action_image = 2131361848;
    public static final int action_menu_divider = 2131361849;
    public static final int action_menu_presenter = 2131361850;
    public static final int action_mode_bar = 2131361851;
    public static final int action_mode_bar_stub = 2131361852;
    public static final int action_mode_close_button = 2131361853;
    public static final int action_text = 2131361854;
    /**
     * action_text sorts before actions because '_' has a lower character code than 's'. The order
     * is by character code, not dictionary order.
     */
    public static final int actions = 2131361855;
    public static final int activity_chooser_view_content = 2131361856;
    /**
     * add sits 13 above activity_chooser_view_content (2131361869 against 2131361856), one of the
     * uneven steps outside the consecutive runs.
     */
    public static final int add = 2131361869;
    public static final int alertTitle = 2131361872;
    public static final int async = 2131361877;
    public static final int blocking = 2131361885;
    public static final int bottom = 2131361887;
    /**
     * buttonPanel jumps 124 past bottom (2131362011 against 2131361887), the widest step in the
     * table.
     */
    public static final int buttonPanel = 2131362011;
    public static final int checkbox = 2131362032;
    public static final int chronometer = 2131362035;
    public static final int content = 2131362054;
    public static final int contentPanel = 2131362055;
    public static final int custom = 2131362066;
    public static final int customPanel = 2131362067;
    public static final int decor_content_parent = 2131362068;
    public static final int default_activity_button = 2131362075;
    public static final int dialog_button = 2131362089;
    /**
     * dot, spring_dot and worm_dot are three separate values, 2131362100, 2131362600 and
     * 2131362811, each placed by name order rather than grouped together.
     */
    public static final int dot = 2131362100;
    public static final int edit_query = 2131362102;
    public static final int end = 2131362106;
    public static final int expand_activities_button = 2131362112;
    public static final int expanded_menu = 2131362113;
    public static final int forever = 2131362137;
    public static final int group_divider = 2131362155;
    public static final int home = 2131362164;
    public static final int icon = 2131362169;
    public static final int icon_group = 2131362170;
    public static final int image = 2131362172;
    public static final int info = 2131362242;
    public static final int italic = 2131362245;
    public static final int item_touch_helper_previous_elevation = 2131362249;
    public static final int left = 2131362260;
    public static final int line1 = 2131362261;
    public static final int line3 = 2131362262;
    /**
     * listMode precedes list_item (2131362267, then 2131362268) because uppercase 'M' has a lower
     * character code than '_'. Case and punctuation decide position the same way throughout.
     */
    public static final int listMode = 2131362267;
    public static final int list_item = 2131362268;
    public static final int message = 2131362390;
    public static final int multiply = 2131362396;
    public static final int none = 2131362408;
    public static final int normal = 2131362410;
    public static final int notification_background = 2131362411;
    public static final int notification_main_column = 2131362412;
    public static final int notification_main_column_container = 2131362413;
    public static final int parentPanel = 2131362425;
    /**
     * progress_circular and progress_horizontal differ by 2 (2131362439 and 2131362441), while
     * radio follows progress_horizontal directly at 2131362442.
     */
    public static final int progress_circular = 2131362439;
    public static final int progress_horizontal = 2131362441;
    public static final int radio = 2131362442;
    public static final int right = 2131362481;
    public static final int right_icon = 2131362482;
    public static final int right_side = 2131362483;
    public static final int screen = 2131362523;
    public static final int scrollIndicatorDown = 2131362525;
    public static final int scrollIndicatorUp = 2131362526;
    public static final int scrollView = 2131362527;
    /**
     * The ten search_ entries take the consecutive values 2131362529 through 2131362538, in name
     * order from search_badge to search_voice_btn.
     */
    public static final int search_badge = 2131362529;
    public static final int search_bar = 2131362530;
    public static final int search_button = 2131362531;
    public static final int search_close_btn = 2131362532;
    public static final int search_edit_frame = 2131362533;
    public static final int search_go_btn = 2131362534;
    public static final int search_mag_icon = 2131362535;
    public static final int search_plate = 2131362536;
    public static final int search_src_text = 2131362537;
    public static final int search_voice_btn = 2131362538;
    public static final int select_dialog_listview = 2131362555;
    public static final int shortcut = 2131362561;
    public static final int spacer = 2131362594;
    public static final int split_action_bar = 2131362597;
    public static final int spring_dot = 2131362600;
    /**
     * src_atop, src_in and src_over are consecutive, from 2131362602 to 2131362604.
     */
    public static final int src_atop = 2131362602;
    public static final int src_in = 2131362603;
    public static final int src_over = 2131362604;
    public static final int start = 2131362606;
    public static final int submenuarrow = 2131362610;
    public static final int submit_area = 2131362611;
    public static final int tabMode = 2131362619;
    /**
     * The eight tag_ entries occupy 2131362621 to 2131362628 without gaps.
     */
    public static final int tag_accessibility_actions = 2131362621;
    public static final int tag_accessibility_clickable_spans = 2131362622;
    public static final int tag_accessibility_heading = 2131362623;
    public static final int tag_accessibility_pane_title = 2131362624;
    public static final int tag_screen_reader_focusable = 2131362625;
    public static final int tag_transition_group = 2131362626;
    public static final int tag_unhandled_key_event_manager = 2131362627;
    public static final int tag_unhandled_key_listeners = 2131362628;
    public static final int text = 2131362630;
    /**
     * text2 sorts ahead of textSpacerNoButtons because the digit '2' has a lower character code
     * than uppercase 'S'.
     */
    public static final int text2 = 2131362631;
    public static final int textSpacerNoButtons = 2131362660;
    public static final int textSpacerNoTitle = 2131362661;
    public static final int time = 2131362686;
    public static final int title = 2131362687;
    /**
     * titleDividerNoCustom precedes title_template for the same reason that listMode precedes
     * list_item.
     */
    public static final int titleDividerNoCustom = 2131362688;
    public static final int title_template = 2131362689;
    public static final int top = 2131362692;
    public static final int topPanel = 2131362693;
    public static final int uniform = 2131362785;
    public static final int up = 2131362787;
    public static final int worm_dot = 2131362811;
    /**
     * wrap_content closes the table with the largest value, 2131362813, two above worm_dot.
     */
    public static final int wrap_content = 2131362813;

}
