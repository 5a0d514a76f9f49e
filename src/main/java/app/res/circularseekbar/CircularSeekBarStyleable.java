/*
 * Gives names to the positions of the circular seek bar's styleable attributes. Each int constant
 * is an index into the cs_CircularSeekBar array, which holds the matching R.attr resource IDs in
 * the same order. Code that reads styled values through that array can then look each one up by
 * name instead of by a bare number. The class keeps no state; the only rule is that the constants
 * and the array stay aligned.
 */
package app.res.circularseekbar;

import com.cydelin.musicplayer.mp3player.R;

/**
 * Helper class allowing access to stylable attributes.
 */
public final class CircularSeekBarStyleable {

    // Indices of the attributes within cs_CircularSeekBar.
    public static final int cs_CircularSeekBar_cs_circle_color = 0;

    /**
     * Indices run consecutively from 0 with no gaps, one per array element; for example,
     * cs_circle_fill is 1 because R.attr.cs_circle_fill is the array's second entry.
     */
    public static final int cs_CircularSeekBar_cs_circle_fill = 1;

    public static final int cs_CircularSeekBar_cs_circle_progress_color = 2;

    public static final int cs_CircularSeekBar_cs_circle_stroke_width = 3;

    public static final int cs_CircularSeekBar_cs_circle_style = 4;

    public static final int cs_CircularSeekBar_cs_circle_x_radius = 5;

    public static final int cs_CircularSeekBar_cs_circle_y_radius = 6;

    public static final int cs_CircularSeekBar_cs_disable_pointer = 7;

    public static final int cs_CircularSeekBar_cs_disable_progress_glow = 8;

    public static final int cs_CircularSeekBar_cs_end_angle = 9;

    public static final int cs_CircularSeekBar_cs_hide_progress_when_empty = 10;

    public static final int cs_CircularSeekBar_cs_lock_enabled = 11;

    public static final int cs_CircularSeekBar_cs_maintain_equal_circle = 12;

    /**
     * cs_max is 13, so it selects the fourteenth element, R.attr.cs_max; a wrong number here would
     * read another attribute's value instead.
     */
    public static final int cs_CircularSeekBar_cs_max = 13;

    public static final int cs_CircularSeekBar_cs_move_outside_circle = 14;

    public static final int cs_CircularSeekBar_cs_negative_enabled = 15;

    public static final int cs_CircularSeekBar_cs_pointer_alpha_ontouch = 16;

    public static final int cs_CircularSeekBar_cs_pointer_angle = 17;

    public static final int cs_CircularSeekBar_cs_pointer_color = 18;

    public static final int cs_CircularSeekBar_cs_pointer_halo_border_width = 19;

    public static final int cs_CircularSeekBar_cs_pointer_halo_color = 20;

    public static final int cs_CircularSeekBar_cs_pointer_halo_color_ontouch = 21;

    public static final int cs_CircularSeekBar_cs_pointer_halo_width = 22;

    public static final int cs_CircularSeekBar_cs_pointer_stroke_width = 23;

    public static final int cs_CircularSeekBar_cs_progress = 24;

    public static final int cs_CircularSeekBar_cs_start_angle = 25;

    /**
     * 26 is the highest index, so the array must hold exactly 27 entries for every constant to
     * point at its own attribute.
     */
    public static final int cs_CircularSeekBar_cs_use_custom_radii = 26;

    /**
     * The order of entries here fixes every index above, so inserting, removing or moving an
     * attribute means renumbering each later constant to match.
     */
    public static final int[] cs_CircularSeekBar = {
            R.attr.cs_circle_color,
            R.attr.cs_circle_fill,
            R.attr.cs_circle_progress_color,
            R.attr.cs_circle_stroke_width,
            R.attr.cs_circle_style,
            R.attr.cs_circle_x_radius,
            R.attr.cs_circle_y_radius,
            R.attr.cs_disable_pointer,
            R.attr.cs_disable_progress_glow,
            R.attr.cs_end_angle,
            R.attr.cs_hide_progress_when_empty,
            R.attr.cs_lock_enabled,
            R.attr.cs_maintain_equal_circle,
            R.attr.cs_max,
            R.attr.cs_move_outside_circle,
            R.attr.cs_negative_enabled,
            R.attr.cs_pointer_alpha_ontouch,
            R.attr.cs_pointer_angle,
            R.attr.cs_pointer_color,
            R.attr.cs_pointer_halo_border_width,
            R.attr.cs_pointer_halo_color,
            R.attr.cs_pointer_halo_color_ontouch,
            R.attr.cs_pointer_halo_width,
            R.attr.cs_pointer_stroke_width,
            R.attr.cs_progress,
            R.attr.cs_start_angle,
            R.attr.cs_use_custom_radii
    };
}
