/*
 * Turns saved settings into a theme style, a theme number and three colour resource ids, then
 * builds drawables from those colours for buttons, tags, links, progress bars and ripples. The
 * constructor reads the preferences once and fills the fields. The getters that use theme colours
 * read the fields at call time, so a setter called later changes what they build next. Night mode
 * is checked before any palette choice, and the accent is a static field shared by all instances,
 * so the latest constructor run or setColorAccent call decides the accent every instance returns.
 */
package pl.brivinor.wykop.controllers;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;

import pl.brivinor.wykop.R;

public class ThemeResourcesController {

    /**
     * Used by the getters to resolve colour ids and screen density, so each drawable getter
     * depends on it.
     */
    private Context context;
    private StateListDrawable buttonBackground;

    /**
     * theme is a style resource id; colorPrimary and colorPrimaryDark are colour resource ids, not
     * colour values, and are resolved through context only when a drawable is built. themeName is
     * a plain number: 30 or 31 in night mode, otherwise the saved extra_theme_int.
     */
    private int theme, colorPrimary, colorPrimaryDark, themeName;
    /**
     * Static, so every instance shares one accent; each constructor run and each setColorAccent
     * call overwrites it for all of them.
     */
    private static int colorAccent;

    /**
     * Reads extra_theme_int and, in night mode only, extra_accent_int, both defaulting to 0 when
     * never saved. The day palette index is ignored in night mode, and the accent index is not
     * read outside it.
     */
    public ThemeResourcesController(Context context, SharedPreferences prefs_settings) {

        this.context = context;
        int extraTheme = prefs_settings.getInt("extra_theme_int", 0);



        // When tylko_nocny is true the day palette chain is skipped entirely, whatever
        // extra_theme_int holds.
        if(isDarkThemeEnabled(prefs_settings)) {

            int extraAccent = prefs_settings.getInt("extra_accent_int", 0);

            // The amoled flag is read only inside night mode, so amoled set with tylko_nocny false
            // changes nothing here.
            if(isAmoledThemeEnabled(prefs_settings)) {
                themeName = 31;
                setTheme(R.style.Theme_Wykop_TylkoNocny_Amoled);
            } else {
                themeName = 30;
                setTheme(R.style.Theme_Wykop_TylkoNocny);
            }

            // The night primary colours are fixed; the accent choice below changes only the style
            // and the accent colour, never these two.
            colorPrimary = R.color.theme_night_primary;
            colorPrimaryDark = R.color.theme_night_primary_dark;
            colorAccent = R.color.theme_night_accent;

            // Accents 1 to 15 replace the style set above with a coloured night style and its
            // accent. Any other value, 0 included, keeps the plain or amoled night style with the
            // default night accent. For example, amoled on and accent 6 gives
            // Theme_Wykop_Blue_Night, while themeName stays 31.
            if (extraAccent == 1) {
                theme = R.style.Theme_Wykop_Red_Night;
                colorAccent = R.color.theme_night_accent_red;
            } else if (extraAccent == 2) {
                theme = R.style.Theme_Wykop_Pink_Night;
                colorAccent = R.color.theme_night_accent_pink;
            } else if (extraAccent == 3) {
                theme = R.style.Theme_Wykop_Purple_Night;
                colorAccent = R.color.theme_night_accent_purple;
            } else if (extraAccent == 4) {
                theme = R.style.Theme_Wykop_Deep_Purple_Night;
                colorAccent = R.color.theme_night_accent_deep_purple;
            } else if (extraAccent == 5) {
                theme = R.style.Theme_Wykop_Indigo_Night;
                colorAccent = R.color.theme_night_accent_indigo;
            } else if (extraAccent == 6) {
                theme = R.style.Theme_Wykop_Blue_Night;
                colorAccent = R.color.theme_night_accent_blue;
            } else if (extraAccent == 7) {
                theme = R.style.Theme_Wykop_Light_Blue_Night;
                colorAccent = R.color.theme_night_accent_light_blue;
            } else if (extraAccent == 8) {
                theme = R.style.Theme_Wykop_Cyan_Night;
                colorAccent = R.color.theme_night_accent_cyan;
            } else if (extraAccent == 9) {
                theme = R.style.Theme_Wykop_Teal_Night;
                colorAccent = R.color.theme_night_accent_teal;
            } else if (extraAccent == 10) {
                theme = R.style.Theme_Wykop_Green_Night;
                colorAccent = R.color.theme_night_accent_green;
            } else if (extraAccent == 11) {
                theme = R.style.Theme_Wykop_Light_Green_Night;
                colorAccent = R.color.theme_night_accent_light_green;
            } else if (extraAccent == 12) {
                theme = R.style.Theme_Wykop_Lime_Night;
                colorAccent = R.color.theme_night_accent_lime;
            } else if (extraAccent == 13) {
                theme = R.style.Theme_Wykop_Yellow_Night;
                colorAccent = R.color.theme_night_accent_yellow;
            } else if (extraAccent == 14) {
                theme = R.style.Theme_Wykop_Amber_Night;
                colorAccent = R.color.theme_night_accent_amber;
            } else if (extraAccent == 15) {
                theme = R.style.Theme_Wykop_Deep_Orange_Night;
                colorAccent = R.color.theme_night_accent_deep_orange;
            }
        } else {

            // Here themeName is the raw saved index, even when out of range: a saved 25 gives
            // themeName 25 together with the default style.
            themeName = prefs_settings.getInt("extra_theme_int", 0);

            // Defaults for the fallback branch; each numbered branch below overwrites all three.
            colorPrimary = R.color.theme_mojwykop_primary;
            colorPrimaryDark = R.color.theme_mojwykop_primary_dark;
            colorAccent = R.color.theme_mojwykop_accent;

            // Indexes 1 to 19 each pick one style and its three colours. For example, 9 gives
            // Theme_Wykop_Teal with the teal primary, primary dark and accent ids.
            if (extraTheme == 1) {
                setTheme(R.style.Theme_Wykop_Red);
                colorPrimary = R.color.theme_red_primary;
                colorPrimaryDark = R.color.theme_red_primary_dark;
                colorAccent = R.color.theme_red_accent;
            } else if (extraTheme == 2) {
                setTheme(R.style.Theme_Wykop_Pink);
                colorPrimary = R.color.theme_pink_primary;
                colorPrimaryDark = R.color.theme_pink_primary_dark;
                colorAccent = R.color.theme_pink_accent;
            } else if (extraTheme == 3) {
                setTheme(R.style.Theme_Wykop_Purple);
                colorPrimary = R.color.theme_purple_primary;
                colorPrimaryDark = R.color.theme_purple_primary_dark;
                colorAccent = R.color.theme_purple_accent;
            } else if (extraTheme == 4) {
                setTheme(R.style.Theme_Wykop_Deep_Purple);
                colorPrimary = R.color.theme_deep_purple_primary;
                colorPrimaryDark = R.color.theme_deep_purple_primary_dark;
                colorAccent = R.color.theme_deep_purple_accent;
            } else if (extraTheme == 5) {
                setTheme(R.style.Theme_Wykop_Indigo);
                colorPrimary = R.color.theme_indigo_primary;
                colorPrimaryDark = R.color.theme_indigo_primary_dark;
                colorAccent = R.color.theme_indigo_accent;
            } else if (extraTheme == 6) {
                setTheme(R.style.Theme_Wykop_Blue);
                colorPrimary = R.color.theme_blue_primary;
                colorPrimaryDark = R.color.theme_blue_primary_dark;
                colorAccent = R.color.theme_blue_accent;
            } else if (extraTheme == 7) {
                setTheme(R.style.Theme_Wykop_Light_Blue);
                colorPrimary = R.color.theme_light_blue_primary;
                colorPrimaryDark = R.color.theme_light_blue_primary_dark;
                colorAccent = R.color.theme_light_blue_accent;
            } else if (extraTheme == 8) {
                setTheme(R.style.Theme_Wykop_Cyan);
                colorPrimary = R.color.theme_cyan_primary;
                colorPrimaryDark = R.color.theme_cyan_primary_dark;
                colorAccent = R.color.theme_cyan_accent;
            } else if (extraTheme == 9) {
                setTheme(R.style.Theme_Wykop_Teal);
                colorPrimary = R.color.theme_teal_primary;
                colorPrimaryDark = R.color.theme_teal_primary_dark;
                colorAccent = R.color.theme_teal_accent;
            } else if (extraTheme == 10) {
                setTheme(R.style.Theme_Wykop_Green);
                colorPrimary = R.color.theme_green_primary;
                colorPrimaryDark = R.color.theme_green_primary_dark;
                colorAccent = R.color.theme_green_accent;
            } else if (extraTheme == 11) {
                setTheme(R.style.Theme_Wykop_Deep_Green);
                colorPrimary = R.color.theme_deep_green_primary;
                colorPrimaryDark = R.color.theme_deep_green_primary_dark;
                colorAccent = R.color.theme_deep_green_accent;
            } else if (extraTheme == 12) {
                setTheme(R.style.Theme_Wykop_Amber);
                colorPrimary = R.color.theme_amber_primary;
                colorPrimaryDark = R.color.theme_amber_primary_dark;
                colorAccent = R.color.theme_amber_accent;

            } else if (extraTheme == 13) {
                setTheme(R.style.Theme_Wykop_Orange);
                colorPrimary = R.color.theme_orange_primary;
                colorPrimaryDark = R.color.theme_orange_primary_dark;
                colorAccent = R.color.theme_orange_accent;
            } else if (extraTheme == 14) {
                setTheme(R.style.Theme_Wykop_Deep_Orange);
                colorPrimary = R.color.theme_deep_orange_primary;
                colorPrimaryDark = R.color.theme_deep_orange_primary_dark;
                colorAccent = R.color.theme_deep_orange_accent;
            } else if (extraTheme == 15) {
                setTheme(R.style.Theme_Wykop_Brown);
                colorPrimary = R.color.theme_brown_primary;
                colorPrimaryDark = R.color.theme_brown_primary_dark;
                colorAccent = R.color.theme_brown_accent;
            } else if (extraTheme == 16) {
                setTheme(R.style.Theme_Wykop_Grey);
                colorPrimary = R.color.theme_grey_primary;
                colorPrimaryDark = R.color.theme_grey_primary_dark;
                colorAccent = R.color.theme_grey_accent;
            } else if (extraTheme == 17) {
                setTheme(R.style.Theme_Wykop_Blue_Grey);
                colorPrimary = R.color.theme_blue_grey_primary;
                colorPrimaryDark = R.color.theme_blue_grey_primary_dark;
                colorAccent = R.color.theme_blue_grey_accent;
            } else if (extraTheme == 18) {
                setTheme(R.style.Theme_Wykop_Deep_Grey);
                colorPrimary = R.color.theme_deep_grey_primary;
                colorPrimaryDark = R.color.theme_deep_grey_primary_dark;
                colorAccent = R.color.theme_deep_grey_accent;
            } else if (extraTheme == 19) {
                setTheme(R.style.Theme_Wykop_Black);
                colorPrimary = R.color.theme_black_primary;
                colorPrimaryDark = R.color.theme_black_primary_dark;
                colorAccent = R.color.theme_black_accent;
            } else {
                // Reached for 0, negative values and anything above 19, keeping the default
                // colours set before the chain.
                setTheme(R.style.Theme_Wykop);
            }
        }

        ColorDrawable dark = new ColorDrawable(context.getResources().getColor(colorPrimaryDark));
        ColorDrawable medium = new ColorDrawable(context.getResources().getColor(colorPrimaryDark));
        ColorDrawable light = new ColorDrawable(context.getResources().getColor(colorPrimary));

        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, dark);
        states.addState(new int[]{android.R.attr.state_focused}, medium);
        states.addState(new int[]{}, light);
    }

    /**
     * Static so callers can check the flag without building a controller; it is false when the key
     * was never saved.
     */
    public static boolean isDarkThemeEnabled(SharedPreferences prefs_settings) {
        return prefs_settings.getBoolean("tylko_nocny", false);
    }

    /**
     * The constructor consults this only after isDarkThemeEnabled has returned true.
     */
    public static boolean isAmoledThemeEnabled(SharedPreferences prefs_settings) {
        return prefs_settings.getBoolean("amoled", false);
    }

    /**
     * Builds a new drawable on each call, so callers can give each view its own copy with its own
     * state. Pressed and focused both use the primary dark colour; the resting state uses the
     * primary colour.
     */
    public StateListDrawable getButtonBackground() {

        GradientDrawable dark = new GradientDrawable();
        GradientDrawable medium = new GradientDrawable();
        GradientDrawable light = new GradientDrawable();

        // 3 dp converted to pixels and truncated by the cast: at density 2.0 this is 6, and at 1.5
        // it is 4 (4.5 cut down).
        int PixelsDP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());

        dark.setColor(context.getResources().getColor(colorPrimaryDark));
        dark.setCornerRadius(PixelsDP);
        // The eight values are x and y radii for the top-left, top-right, bottom-right and
        // bottom-left corners, so in the pressed state only top-left and bottom-right are rounded.
        // Because this per-corner array is set after setCornerRadius, the array is what
        // GradientDrawable draws.
        dark.setCornerRadii(new float[]{PixelsDP, PixelsDP, 0, 0, PixelsDP, PixelsDP, 0, 0});
        medium.setColor(context.getResources().getColor(colorPrimaryDark));
        medium.setCornerRadius(PixelsDP);
        light.setColor(context.getResources().getColor(colorPrimary));
        light.setCornerRadius(PixelsDP);

        StateListDrawable states = new StateListDrawable();

        // A StateListDrawable uses the first entry whose states all match. The empty array matches
        // any state, so it must stay last or it would hide the pressed and focused entries.
        states.addState(new int[]{android.R.attr.state_pressed}, dark);
        states.addState(new int[]{android.R.attr.state_focused}, medium);
        states.addState(new int[]{}, light);

        return states;
    }

    /**
     * Returns null below API 21, where RippleDrawable is not available, so callers must handle
     * null. The theme colours are resolved to colour values before the static helper is called.
     */
    public Drawable getButtonRippleDrawable() {
        if (Build.VERSION.SDK_INT >= 21) {
            return getPressedColorRippleDrawable(context.getResources().getColor(colorPrimary), context.getResources().getColor(colorPrimaryDark));
        }

        return null;
    }

    /**
     * Same layout as getButtonBackground, but with fixed gray colours that do not follow the
     * theme, and all four corners rounded equally by setCornerRadius.
     */
    public StateListDrawable getGrayButtonBackground() {

        GradientDrawable dark = new GradientDrawable();
        GradientDrawable medium = new GradientDrawable();
        GradientDrawable light = new GradientDrawable();

        int PixelsDP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());

        dark.setColor(context.getResources().getColor(R.color.gray_button_pressed));
        dark.setCornerRadius(PixelsDP);
        medium.setColor(context.getResources().getColor(R.color.gray_button_pressed));
        medium.setCornerRadius(PixelsDP);
        light.setColor(context.getResources().getColor(R.color.gray_button_normal));
        light.setCornerRadius(PixelsDP);

        StateListDrawable states = new StateListDrawable();

        states.addState(new int[]{android.R.attr.state_pressed}, dark);
        states.addState(new int[]{android.R.attr.state_focused}, medium);
        states.addState(new int[]{}, light);

        return states;
    }

    /**
     * Null below API 21, like getButtonRippleDrawable; the colours here are fixed grays rather
     * than theme colours.
     */
    public Drawable getGrayButtonRippleDrawable() {
        if (Build.VERSION.SDK_INT >= 21) {
            return getPressedColorRippleDrawable(context.getResources().getColor(R.color.gray_button_normal), context.getResources().getColor(R.color.gray_button_pressed));
        }

        return null;
    }

    /**
     * Rounds all corners by 6 dp through the per-corner array, whose eight values are all equal;
     * at density 2.0 that is 12 px. Pressed and focused use the primary dark colour, and the
     * resting state uses the primary colour.
     */
    public StateListDrawable getTagBackground() {

        GradientDrawable dark = new GradientDrawable();
        GradientDrawable medium = new GradientDrawable();
        GradientDrawable light = new GradientDrawable();

        int PixelsDP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());

        dark.setColor(context.getResources().getColor(colorPrimaryDark));
        dark.setCornerRadii(new float[]{PixelsDP, PixelsDP, PixelsDP, PixelsDP, PixelsDP, PixelsDP, PixelsDP, PixelsDP});
        medium.setColor(context.getResources().getColor(colorPrimaryDark));
        medium.setCornerRadii(new float[]{PixelsDP, PixelsDP, PixelsDP, PixelsDP, PixelsDP, PixelsDP, PixelsDP, PixelsDP});
        light.setColor(context.getResources().getColor(colorPrimary));
        light.setCornerRadii(new float[]{PixelsDP, PixelsDP, PixelsDP, PixelsDP, PixelsDP, PixelsDP, PixelsDP, PixelsDP});

        StateListDrawable states = new StateListDrawable();

        states.addState(new int[]{android.R.attr.state_pressed}, dark);
        states.addState(new int[]{android.R.attr.state_focused}, medium);
        states.addState(new int[]{}, light);

        return states;
    }

    /**
     * Outlined at rest and filled when touched. The resting state is white with a 1 dp border in
     * the primary colour, while pressed and focused fill with the primary colour.
     */
    public StateListDrawable getLinkBackground() {

        GradientDrawable dark = new GradientDrawable();
        GradientDrawable medium = new GradientDrawable();
        GradientDrawable light = new GradientDrawable();

        int PixelsRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        // Both values are truncated to whole pixels: at density 3.0 the radius is 18 px and the
        // border 3 px.
        int PixelsBorder = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());

        dark.setColor(context.getResources().getColor(colorPrimary));
        dark.setCornerRadii(new float[]{PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius});
        medium.setColor(context.getResources().getColor(colorPrimary));
        medium.setCornerRadii(new float[]{PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius});
        light.setColor(context.getResources().getColor(android.R.color.white));
        light.setCornerRadii(new float[]{PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius});
        light.setStroke(PixelsBorder, context.getResources().getColor(colorPrimary));

        StateListDrawable states = new StateListDrawable();

        states.addState(new int[]{android.R.attr.state_pressed}, dark);
        states.addState(new int[]{android.R.attr.state_focused}, medium);
        states.addState(new int[]{}, light);

        return states;
    }

    /**
     * Same shape as getLinkBackground but independent of the theme: transparent at rest with a
     * gray_light border, and filled with gray_light when pressed or focused.
     */
    public StateListDrawable getDarkLinkBackground() {

        GradientDrawable dark = new GradientDrawable();
        GradientDrawable medium = new GradientDrawable();
        GradientDrawable light = new GradientDrawable();

        int PixelsRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        int PixelsBorder = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());

        dark.setColor(context.getResources().getColor(R.color.gray_light));
        dark.setCornerRadii(new float[]{PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius});
        medium.setColor(context.getResources().getColor(R.color.gray_light));
        medium.setCornerRadii(new float[]{PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius});
        light.setColor(context.getResources().getColor(android.R.color.transparent));
        light.setCornerRadii(new float[]{PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius, PixelsRadius});
        light.setStroke(PixelsBorder, context.getResources().getColor(R.color.gray_light));

        StateListDrawable states = new StateListDrawable();

        states.addState(new int[]{android.R.attr.state_pressed}, dark);
        states.addState(new int[]{android.R.attr.state_focused}, medium);
        states.addState(new int[]{}, light);

        return states;
    }

    public Drawable getProgressBarBackground2() {

        GradientDrawable background = new GradientDrawable();
        GradientDrawable progress = new GradientDrawable();

        background.setColor(context.getResources().getColor(R.color.gray));
        progress.setColor(context.getResources().getColor(R.color.blue));

        return background;
    }

    /**
     * Layers draw in array order, so the clipped green fill at index 0 is drawn first and the
     * background at index 1 is drawn over it.
     */
    public LayerDrawable getProgressBarBackground() {

        ShapeDrawable background = new ShapeDrawable();
        background.getPaint().setStyle(Paint.Style.FILL);
        background.getPaint().setColor(context.getResources().getColor(R.color.gray));

        background.getPaint().setStyle(Paint.Style.STROKE);
        background.getPaint().setStrokeWidth(4);
        background.getPaint().setColor(context.getResources().getColor(R.color.blue));


        ShapeDrawable progress = new ShapeDrawable();
        progress.getPaint().setStyle(Paint.Style.FILL);
        progress.getPaint().setColor(context.getResources().getColor(R.color.green));

        // ClipDrawable shows a share of the green fill from the left edge in proportion to its
        // level, from 0 (nothing) to 10000 (all); a level of 5000 shows the left half.
        ClipDrawable clip = new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        Drawable[] drawables = new Drawable[2];
        drawables[0] = clip;
        drawables[1] = background;

        LayerDrawable layer = new LayerDrawable(drawables);

        return layer;
    }

    /**
     * Valid only on API 21 and later; the instance getters guard this with an SDK check. The
     * ripple colour comes from the selector below, the content is a plain fill of normalColor, and
     * no mask is passed.
     */
    @TargetApi(21)
    public static Drawable getPressedColorRippleDrawable(int normalColor, int pressedColor) {
        return new RippleDrawable(getPressedColorSelector(normalColor, pressedColor), getColorDrawableFromColor(normalColor), null);
    }

    /**
     * Unlike the fields, these arguments are resolved colour values, not resource ids.
     * ColorStateList picks the first matching row, so pressed, focused and activated views get
     * pressedColor and anything else falls to the empty row with normalColor. The two arrays must
     * keep the same length and order.
     */
    public static ColorStateList getPressedColorSelector(int normalColor, int pressedColor) {

        return new ColorStateList(
                new int[][]
                        {
                                new int[]{android.R.attr.state_pressed},
                                new int[]{android.R.attr.state_focused},
                                new int[]{android.R.attr.state_activated},
                                new int[]{}
                        },
                new int[]
                        {
                                pressedColor,
                                pressedColor,
                                pressedColor,
                                normalColor
                        }
        );
    }

    public static ColorDrawable getColorDrawableFromColor(int color) {
        return new ColorDrawable(color);
    }

    public void setButtonBackground(StateListDrawable buttonBackground) {
        this.buttonBackground = buttonBackground;
    }

    public int getTheme() {
        return theme;
    }

    /**
     * The constructor also uses this for the style choice; a later call changes what getTheme
     * returns but not any drawable built earlier.
     */
    public void setTheme(int theme) {
        this.theme = theme;
    }

    public int getColorPrimary() {
        return colorPrimary;
    }

    /**
     * Takes a colour resource id, not a colour value; the getters resolve it on their next call.
     */
    public void setColorPrimary(int colorPrimary) {
        this.colorPrimary = colorPrimary;
    }

    public int getColorPrimaryDark() {
        return colorPrimaryDark;
    }

    public void setColorPrimaryDark(int colorPrimaryDark) {
        this.colorPrimaryDark = colorPrimaryDark;
    }

    /**
     * Reads the shared static accent, which reflects the last constructor run or setColorAccent
     * call, not necessarily this instance's own settings.
     */
    public int getColorAccent() {
        return colorAccent;
    }

    /**
     * Writes the static field, so the new accent is seen by every instance.
     */
    public void setColorAccent(int colorAccent) {
        ThemeResourcesController.colorAccent = colorAccent;
    }

    /**
     * 30 for night, 31 for amoled night, otherwise the saved extra_theme_int as read, even when
     * out of range.
     */
    public int getThemeName() {
        return themeName;
    }

    public void setThemeName(int themeName) {
        this.themeName = themeName;
    }
}
