/*
 * Maps drawable names to fixed int IDs through public static final fields, so other code can use a
 * name instead of a bare number. Two kinds of field are mixed here. Fields given a literal at
 * declaration are compile-time constants, and the Java compiler copies them into each class that
 * reads them. The blank finals get their values in the static initializer below, so reads of them
 * load the field at run time and first trigger initialization of this class. There are no methods
 * and no mutable state, and across the abc_ block the IDs run consecutively in declaration order
 * from 2131230726 to 2131230804.
 */
package app.resources;

/**
 * DrawableIds holds the resource IDs of the drawable files used.
 */
final public class DrawableIds {
    /**
     * Blank final: the static block gives it 2131230726 and Java accepts exactly one such
     * assignment. Because it is not a constant expression, it cannot be used as a switch case
     * label, unlike the fields initialized with literals.
     */
    static final public int abc_ab_share_pack_mtrl_alpha;
    /**
     * Constant variable: classes compiled against it hold the literal 2131230727 themselves, so a
     * new value here reaches them only when they are recompiled as well.
     */
    static final public int abc_action_bar_item_background_material = 2131230727;
    static final public int abc_btn_borderless_material;
    static final public int abc_btn_check_material;
    static final public int abc_btn_check_material_anim;
    /**
     * Inline and static-block IDs interleave in one sequence. The preceding field is assigned
     * 2131230730 in the static block and this one continues at 2131230731, so within the abc_ run
     * each ID is one more than the field declared before it.
     */
    static final public int abc_btn_check_to_on_mtrl_000 = 2131230731;
    static final public int abc_btn_check_to_on_mtrl_015 = 2131230732;
    static final public int abc_btn_colored_material;
    static final public int abc_btn_default_mtrl_shape;
    static final public int abc_btn_radio_material;
    static final public int abc_btn_radio_material_anim;
    static final public int abc_btn_radio_to_on_mtrl_000 = 2131230737;
    static final public int abc_btn_radio_to_on_mtrl_015 = 2131230738;
    static final public int abc_btn_switch_to_on_mtrl_00001 = 2131230739;
    static final public int abc_btn_switch_to_on_mtrl_00012 = 2131230740;
    static final public int abc_cab_background_internal_bg;
    static final public int abc_cab_background_top_material;
    static final public int abc_cab_background_top_mtrl_alpha;
    static final public int abc_control_background_material = 2131230744;
    static final public int abc_dialog_material_background;
    static final public int abc_edit_text_material;
    static final public int abc_ic_ab_back_material = 2131230747;
    static final public int abc_ic_arrow_drop_right_black_24dp = 2131230748;
    static final public int abc_ic_clear_material = 2131230749;
    static final public int abc_ic_commit_search_api_mtrl_alpha;
    static final public int abc_ic_go_search_api_material = 2131230751;
    static final public int abc_ic_menu_copy_mtrl_am_alpha;
    static final public int abc_ic_menu_cut_mtrl_alpha;
    static final public int abc_ic_menu_overflow_material = 2131230754;
    static final public int abc_ic_menu_paste_mtrl_am_alpha;
    static final public int abc_ic_menu_selectall_mtrl_alpha;
    static final public int abc_ic_menu_share_mtrl_alpha;
    static final public int abc_ic_search_api_material = 2131230758;
    static final public int abc_ic_voice_search_api_material = 2131230759;
    static final public int abc_item_background_holo_dark = 2131230760;
    static final public int abc_item_background_holo_light = 2131230761;
    static final public int abc_list_divider_material = 2131230762;
    /**
     * Assigned 2131230763 in the static block, between abc_list_divider_material at 2131230762 and
     * abc_list_focused_holo at 2131230764. Anyone checking a value in this run for a clash must
     * look both at the declarations and at the static block.
     */
    static final public int abc_list_divider_mtrl_alpha;
    static final public int abc_list_focused_holo = 2131230764;
    static final public int abc_list_longpressed_holo = 2131230765;
    static final public int abc_list_pressed_holo_dark = 2131230766;
    static final public int abc_list_pressed_holo_light = 2131230767;
    static final public int abc_list_selector_background_transition_holo_dark = 2131230768;
    static final public int abc_list_selector_background_transition_holo_light = 2131230769;
    static final public int abc_list_selector_disabled_holo_dark = 2131230770;
    static final public int abc_list_selector_disabled_holo_light = 2131230771;
    static final public int abc_list_selector_holo_dark = 2131230772;
    static final public int abc_list_selector_holo_light = 2131230773;
    static final public int abc_menu_hardkey_panel_mtrl_mult;
    static final public int abc_popup_background_mtrl_mult;
    static final public int abc_ratingbar_indicator_material;
    static final public int abc_ratingbar_material;
    static final public int abc_ratingbar_small_material;
    static final public int abc_scrubber_control_off_mtrl_alpha = 2131230779;
    static final public int abc_scrubber_control_to_pressed_mtrl_000 = 2131230780;
    static final public int abc_scrubber_control_to_pressed_mtrl_005 = 2131230781;
    static final public int abc_scrubber_primary_mtrl_alpha = 2131230782;
    static final public int abc_scrubber_track_mtrl_alpha = 2131230783;
    static final public int abc_seekbar_thumb_material;
    static final public int abc_seekbar_tick_mark_material;
    static final public int abc_seekbar_track_material;
    static final public int abc_spinner_mtrl_am_alpha;
    static final public int abc_spinner_textfield_background_material;
    static final public int abc_star_black_48dp;
    static final public int abc_star_half_black_48dp;
    static final public int abc_switch_thumb_material;
    static final public int abc_switch_track_mtrl_alpha;
    static final public int abc_tab_indicator_material;
    static final public int abc_tab_indicator_mtrl_alpha = 2131230794;
    static final public int abc_text_cursor_material;
    static final public int abc_text_select_handle_left_mtrl;
    static final public int abc_text_select_handle_middle_mtrl;
    static final public int abc_text_select_handle_right_mtrl;
    static final public int abc_textfield_activated_mtrl_alpha;
    static final public int abc_textfield_default_mtrl_alpha;
    static final public int abc_textfield_search_activated_mtrl_alpha;
    static final public int abc_textfield_search_default_mtrl_alpha;
    static final public int abc_textfield_search_material;
    /**
     * Last abc_ entry, at 2131230804. The next field jumps to 2131230864, so no field in this
     * class uses the IDs in between.
     */
    static final public int abc_vector_test = 2131230804;
    /**
     * The btn_checkbox_ and btn_radio_ IDs run consecutively from 2131230864 to 2131230871. All of
     * them are literal constants, so none of them appears in the static block.
     */
    static final public int btn_checkbox_checked_mtrl = 2131230864;
    static final public int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230865;
    static final public int btn_checkbox_unchecked_mtrl = 2131230866;
    static final public int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230867;
    static final public int btn_radio_off_mtrl = 2131230868;
    static final public int btn_radio_off_to_on_mtrl_animation = 2131230869;
    static final public int btn_radio_on_mtrl = 2131230870;
    static final public int btn_radio_on_to_off_mtrl_animation = 2131230871;
    /**
     * The notification drawables take 2131231288 through 2131231299 in declaration order, which is
     * twelve fields with no gaps.
     */
    static final public int notification_action_background = 2131231288;
    static final public int notification_bg = 2131231289;
    static final public int notification_bg_low = 2131231290;
    static final public int notification_bg_low_normal = 2131231291;
    static final public int notification_bg_low_pressed = 2131231292;
    static final public int notification_bg_normal = 2131231293;
    static final public int notification_bg_normal_pressed = 2131231294;
    static final public int notification_icon_background = 2131231295;
    static final public int notification_template_icon_bg = 2131231296;
    static final public int notification_template_icon_low_bg = 2131231297;
    static final public int notification_tile_bg = 2131231298;
    static final public int notify_panel_notification_icon_bg = 2131231299;
    /**
     * The two tooltip frames end the class at 2131231330 and 2131231331, and no two fields in the
     * class share a value, so any of them can serve as a distinct lookup key.
     */
    static final public int tooltip_frame_dark = 2131231330;
    static final public int tooltip_frame_light = 2131231331;

    static {
        // Runs once during class initialization. Each assignment here is the only one its blank
        // final receives, and Java rejects the class unless every blank final is definitely
        // assigned exactly once in this block.
        abc_ab_share_pack_mtrl_alpha = 2131230726;
        abc_btn_borderless_material = 2131230728;
        abc_btn_check_material = 2131230729;
        abc_btn_check_material_anim = 2131230730;
        abc_btn_colored_material = 2131230733;
        abc_btn_default_mtrl_shape = 2131230734;
        abc_btn_radio_material = 2131230735;
        abc_btn_radio_material_anim = 2131230736;
        abc_cab_background_internal_bg = 2131230741;
        abc_cab_background_top_material = 2131230742;
        abc_cab_background_top_mtrl_alpha = 2131230743;
        abc_dialog_material_background = 2131230745;
        abc_edit_text_material = 2131230746;
        abc_ic_commit_search_api_mtrl_alpha = 2131230750;
        abc_ic_menu_copy_mtrl_am_alpha = 2131230752;
        abc_ic_menu_cut_mtrl_alpha = 2131230753;
        abc_ic_menu_paste_mtrl_am_alpha = 2131230755;
        abc_ic_menu_selectall_mtrl_alpha = 2131230756;
        abc_ic_menu_share_mtrl_alpha = 2131230757;
        abc_list_divider_mtrl_alpha = 2131230763;
        // These two take 2131230774 and 2131230775, right after abc_list_selector_holo_light,
        // whose inline constant is 2131230773.
        abc_menu_hardkey_panel_mtrl_mult = 2131230774;
        abc_popup_background_mtrl_mult = 2131230775;
        abc_ratingbar_indicator_material = 2131230776;
        abc_ratingbar_material = 2131230777;
        abc_ratingbar_small_material = 2131230778;
        abc_seekbar_thumb_material = 2131230784;
        abc_seekbar_tick_mark_material = 2131230785;
        abc_seekbar_track_material = 2131230786;
        abc_spinner_mtrl_am_alpha = 2131230787;
        abc_spinner_textfield_background_material = 2131230788;
        abc_star_black_48dp = 2131230789;
        abc_star_half_black_48dp = 2131230790;
        abc_switch_thumb_material = 2131230791;
        abc_switch_track_mtrl_alpha = 2131230792;
        abc_tab_indicator_material = 2131230793;
        abc_text_cursor_material = 2131230795;
        abc_text_select_handle_left_mtrl = 2131230796;
        abc_text_select_handle_middle_mtrl = 2131230797;
        abc_text_select_handle_right_mtrl = 2131230798;
        abc_textfield_activated_mtrl_alpha = 2131230799;
        abc_textfield_default_mtrl_alpha = 2131230800;
        abc_textfield_search_activated_mtrl_alpha = 2131230801;
        abc_textfield_search_default_mtrl_alpha = 2131230802;
        // The last assignment, 2131230803, is one below abc_vector_test's literal 2131230804, so
        // the values set in this block and the inline values together fill the abc_ range with no
        // gap.
        abc_textfield_search_material = 2131230803;
    }
}
