/*
 * Gives each drawable resource name a fixed int identifier, one public static final int per name,
 * so code can refer to a drawable by a checked field rather than by a raw number. Most fields take
 * their value in the declaration. Eight are blank finals, and the static block at the end gives
 * them their values once, when the class initializes. All fields are final, and no method reads or
 * writes shared state. No call order is needed, because any outside read of a blank final first
 * triggers that initialization.
 */
package com.google.android.material;

/**
 * Holds no instance state, since every member is a static final int read straight off the class.
 */
public final class R$drawable {
        /**
         * Every value has the upper bits 0x7f08. The values rise strictly with the names in
         * alphabetical order across the whole list, the eight static-block values included.
         * Position therefore predicts order, but not the size of the step to the next value.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
        public static final int abc_action_bar_item_background_material = 0x7f080008;
        public static final int abc_btn_borderless_material = 0x7f080009;
        public static final int abc_btn_check_material = 0x7f08000a;
        public static final int abc_btn_check_material_anim = 0x7f08000b;
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
        public static final int abc_btn_colored_material = 0x7f08000e;
        public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
        public static final int abc_btn_radio_material = 0x7f080010;
        public static final int abc_btn_radio_material_anim = 0x7f080011;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
        public static final int abc_cab_background_internal_bg = 0x7f080016;
        public static final int abc_cab_background_top_material = 0x7f080017;
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
        public static final int abc_control_background_material = 0x7f080019;
        public static final int abc_dialog_material_background = 0x7f08001a;
        public static final int abc_edit_text_material = 0x7f08001b;
        public static final int abc_ic_ab_back_material = 0x7f08001c;
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
        public static final int abc_ic_clear_material = 0x7f08001e;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
        public static final int abc_ic_go_search_api_material = 0x7f080020;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
        public static final int abc_ic_menu_overflow_material = 0x7f080023;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
        public static final int abc_ic_search_api_material = 0x7f080027;
        public static final int abc_ic_voice_search_api_material = 0x7f080028;
        public static final int abc_item_background_holo_dark = 0x7f080029;
        public static final int abc_item_background_holo_light = 0x7f08002a;
        public static final int abc_list_divider_material = 0x7f08002b;
        public static final int abc_list_divider_mtrl_alpha = 0x7f08002c;
        public static final int abc_list_focused_holo = 0x7f08002d;
        public static final int abc_list_longpressed_holo = 0x7f08002e;
        public static final int abc_list_pressed_holo_dark = 0x7f08002f;
        public static final int abc_list_pressed_holo_light = 0x7f080030;
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f080031;
        public static final int abc_list_selector_background_transition_holo_light = 0x7f080032;
        public static final int abc_list_selector_disabled_holo_dark = 0x7f080033;
        public static final int abc_list_selector_disabled_holo_light = 0x7f080034;
        public static final int abc_list_selector_holo_dark = 0x7f080035;
        public static final int abc_list_selector_holo_light = 0x7f080036;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;
        public static final int abc_popup_background_mtrl_mult = 0x7f080038;
        public static final int abc_ratingbar_indicator_material = 0x7f080039;
        public static final int abc_ratingbar_material = 0x7f08003a;
        public static final int abc_ratingbar_small_material = 0x7f08003b;
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003c;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003d;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003e;
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003f;
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f080040;
        public static final int abc_seekbar_thumb_material = 0x7f080041;
        public static final int abc_seekbar_tick_mark_material = 0x7f080042;
        public static final int abc_seekbar_track_material = 0x7f080043;
        public static final int abc_spinner_mtrl_am_alpha = 0x7f080044;
        public static final int abc_spinner_textfield_background_material = 0x7f080045;
        /**
         * The run is not contiguous: the value before this one is 0x7f080045 and this one is
         * 0x7f080048. No id may be computed as another id plus an offset, so read each one from
         * its own field.
         */
        public static final int abc_switch_thumb_material = 0x7f080048;
        public static final int abc_switch_track_mtrl_alpha = 0x7f080049;
        public static final int abc_tab_indicator_material = 0x7f08004a;
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;
        public static final int abc_text_cursor_material = 0x7f08004c;
        /**
         * Another step larger than one, from 0x7f08004c to 0x7f080050. These ids are identities,
         * not indices into an array.
         */
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;
        public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;
        public static final int abc_textfield_search_material = 0x7f080054;
        public static final int abc_vector_test = 0x7f080055;
        public static final int avd_hide_password = 0x7f080057;
        public static final int avd_show_password = 0x7f080058;
        public static final int btn_checkbox_checked_mtrl = 0x7f080059;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08005a;
        public static final int btn_checkbox_unchecked_mtrl = 0x7f08005b;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08005c;
        public static final int btn_radio_off_mtrl = 0x7f08005d;
        public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08005e;
        public static final int btn_radio_on_mtrl = 0x7f08005f;
        public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080060;
        public static final int design_fab_background = 0x7f080061;
        public static final int design_ic_visibility = 0x7f080062;
        public static final int design_ic_visibility_off = 0x7f080063;
        /**
         * Blank final, declared without a value and given 0x7f080064 in the static block. That
         * value sits between design_ic_visibility_off (0x7f080063) and design_snackbar_background
         * (0x7f080065), keeping the rising order. Its initializer is not a constant expression, so
         * unlike the literal fields it cannot serve as a switch case label.
         */
        public static final int design_password_eye;
        public static final int design_snackbar_background = 0x7f080065;
        /**
         * The value jumps here from 0x7f080065 to 0x7f0800b5, the widest step so far, though the
         * order still holds.
         */
        public static final int ic_clock_black_24dp = 0x7f0800b5;
        public static final int ic_keyboard_black_24dp = 0x7f0800b6;
        public static final int ic_mtrl_checked_circle = 0x7f0800b9;
        public static final int ic_mtrl_chip_checked_black = 0x7f0800ba;
        public static final int ic_mtrl_chip_checked_circle = 0x7f0800bb;
        public static final int ic_mtrl_chip_close_circle = 0x7f0800bc;
        public static final int material_cursor_drawable = 0x7f0800cc;
        /**
         * Blank final that the static block sets to 0x7f0800cd, one above
         * material_cursor_drawable. Reading it from another class initializes this class first, so
         * callers always see the assigned value.
         */
        public static final int material_ic_calendar_black_24dp;
        public static final int material_ic_clear_black_24dp = 0x7f0800ce;
        public static final int material_ic_edit_black_24dp;
        public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0800d0;
        public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0800d1;
        public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0800d2;
        public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0800d3;
        public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0800d4;
        public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0800d5;
        public static final int mtrl_dialog_background = 0x7f0800d6;
        /**
         * Four of the six fields starting here are blank finals: this one,
         * mtrl_ic_arrow_drop_down, mtrl_ic_cancel and mtrl_navigation_bar_item_background. Their
         * values 0x7f0800d7, 0x7f0800d8, 0x7f0800da and 0x7f0800dc interleave with the literal
         * ones at 0x7f0800d9 and 0x7f0800db.
         */
        public static final int mtrl_dropdown_arrow;
        public static final int mtrl_ic_arrow_drop_down;
        public static final int mtrl_ic_arrow_drop_up = 0x7f0800d9;
        public static final int mtrl_ic_cancel;
        public static final int mtrl_ic_error = 0x7f0800db;
        public static final int mtrl_navigation_bar_item_background;
        public static final int mtrl_popupmenu_background = 0x7f0800dd;
        public static final int mtrl_popupmenu_background_dark = 0x7f0800de;
        public static final int mtrl_tabs_default_indicator = 0x7f0800df;
        /**
         * Blank final that the static block sets to 0x7f0800e0. This keeps the sequence unbroken
         * between mtrl_tabs_default_indicator (0x7f0800df) and notification_action_background
         * (0x7f0800e1).
         */
        public static final int navigation_empty_icon;
        public static final int notification_action_background = 0x7f0800e1;
        public static final int notification_bg = 0x7f0800e2;
        public static final int notification_bg_low = 0x7f0800e3;
        public static final int notification_bg_low_normal = 0x7f0800e4;
        public static final int notification_bg_low_pressed = 0x7f0800e5;
        public static final int notification_bg_normal = 0x7f0800e6;
        public static final int notification_bg_normal_pressed = 0x7f0800e7;
        public static final int notification_icon_background = 0x7f0800e8;
        public static final int notification_template_icon_bg = 0x7f0800e9;
        public static final int notification_template_icon_low_bg = 0x7f0800ea;
        public static final int notification_tile_bg = 0x7f0800eb;
        public static final int notify_panel_notification_icon_bg = 0x7f0800ec;
        /**
         * The last three values jump from 0x7f0800ec to 0x7f0801ab, then rise by one each. The
         * final one, 0x7f0801ad, is the largest id in the class.
         */
        public static final int test_custom_background = 0x7f0801ab;
        public static final int tooltip_frame_dark = 0x7f0801ac;
        public static final int tooltip_frame_light = 0x7f0801ad;

        static {
            // Runs once, at class initialization, and gives each blank final its only value. Java
            // requires every blank static final to be assigned exactly once before this block
            // ends. Adding a blank field without a line here, or assigning one twice, therefore
            // fails to compile. No assignment reads another field, so their order does not matter.
            design_password_eye = 0x7f080064;
            material_ic_calendar_black_24dp = 0x7f0800cd;
            material_ic_edit_black_24dp = 0x7f0800cf;
            mtrl_dropdown_arrow = 0x7f0800d7;
            mtrl_ic_arrow_drop_down = 0x7f0800d8;
            mtrl_ic_cancel = 0x7f0800da;
            mtrl_navigation_bar_item_background = 0x7f0800dc;
            navigation_empty_icon = 0x7f0800e0;
        }
}
