/*
 * Builds and checks ripple color state lists. Colors are sampled from a given list at fixed state
 * combinations, and on Lollipop and later their alpha is boosted. Missing lists are replaced with
 * a transparent one, and a separate check tells whether a state set is enabled and interacting.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

public class getAcceptedIssuers {
    /**
     * Evaluated once at class load, it selects both the list layout and the alpha boost.
     */
    public static final boolean IS_LOLLIPOP_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    private static final int[] PRESSED_STATE = {android.R.attr.state_pressed};
    private static final int[] HOVERED_FOCUSED = {android.R.attr.state_hovered, android.R.attr.state_focused};
    private static final int[] FOCUSED_STATE = {android.R.attr.state_focused};
    private static final int[] HOVERED_STATE = {android.R.attr.state_hovered};
    private static final int[] SELECTED_PRESSED = {android.R.attr.state_selected, android.R.attr.state_pressed};
    private static final int[] SELECTED_HOVERED_FOCUSED = {android.R.attr.state_selected, android.R.attr.state_hovered, android.R.attr.state_focused};
    private static final int[] SELECTED_FOCUSED = {android.R.attr.state_selected, android.R.attr.state_focused};
    private static final int[] SELECTED_HOVERED = {android.R.attr.state_selected, android.R.attr.state_hovered};
    private static final int[] SELECTED_STATE = {android.R.attr.state_selected};
    private static final int[] ENABLED_PRESSED = {android.R.attr.state_enabled, android.R.attr.state_pressed};
    /**
     * Log tag for the transparent default-color warning.
     */
    private static String TAG = getAcceptedIssuers.class.getSimpleName();

    private getAcceptedIssuers() {

    }

    /**
     * Builds the ripple ColorStateList from the colors of the given list.
     * On API 21 and later only a selected state and a default state are produced, each with
     * its alpha doubled (capped at 255); earlier versions get one entry for every pressed,
     * hovered, focused and selected combination, with transparent selected and default states.
     *
     * @param colorStateList colors to derive the ripple colors from, may be null
     * @return generated ColorStateList
     */
    public static ColorStateList createColorStateList(ColorStateList colorStateList) {
        int[][] states;
        int[] colors;
        if (IS_LOLLIPOP_OR_LATER) {
            states = new int[2][];
            colors = new int[2];

            // The selected entry takes the color for selected plus pressed, and every other state
            // gets the pressed color.
            states[0] = SELECTED_STATE;
            colors[0] = getColorForStates(colorStateList, SELECTED_PRESSED);

            states[1] = StateSet.NOTHING;
            colors[1] = getColorForStates(colorStateList, PRESSED_STATE);

            return new ColorStateList(states, colors);
        } else {
            // ColorStateList returns the first entry whose state set matches, so the more specific
            // combinations must come before the single states and NOTHING must come last.
            states = new int[10][];
            colors = new int[10];

            states[0] = SELECTED_PRESSED;
            colors[0] = getColorForStates(colorStateList, SELECTED_PRESSED);

            states[1] = SELECTED_HOVERED_FOCUSED;
            colors[1] = getColorForStates(colorStateList, SELECTED_HOVERED_FOCUSED);

            states[2] = SELECTED_FOCUSED;
            colors[2] = getColorForStates(colorStateList, SELECTED_FOCUSED);

            states[3] = SELECTED_HOVERED;
            colors[3] = getColorForStates(colorStateList, SELECTED_HOVERED);

            states[4] = SELECTED_STATE;
            colors[4] = getColorForStates(null, SELECTED_STATE);

            states[5] = PRESSED_STATE;
            colors[5] = getColorForStates(colorStateList, PRESSED_STATE);

            states[6] = HOVERED_FOCUSED;
            colors[6] = getColorForStates(colorStateList, HOVERED_FOCUSED);

            states[7] = FOCUSED_STATE;
            colors[7] = getColorForStates(colorStateList, FOCUSED_STATE);

            states[8] = HOVERED_STATE;
            colors[8] = getColorForStates(colorStateList, HOVERED_STATE);

            states[9] = StateSet.NOTHING;
            colors[9] = getColorForStates(null, StateSet.NOTHING);

            return new ColorStateList(states, colors);
        }
    }

    /**
     * A null list yields 0, and a state the list lacks falls back to its default color. On
     * Lollipop and later the alpha is doubled and capped at 255: for example, 96 becomes 192 and
     * 200 becomes 255.
     */
    private static int getColorForStates(ColorStateList colorStateList, int[] states) {
        int acceptedColor = colorStateList != null
                ? colorStateList.getColorForState(states, colorStateList.getDefaultColor())
                : 0;
        return IS_LOLLIPOP_OR_LATER
                ? o.INotificationSideChannel$Default.INotificationSideChannel(acceptedColor, Math.min(Color.alpha(acceptedColor) << 1, 255))
                : acceptedColor;
    }

    /**
     * Null becomes a single transparent color. A non-null list is returned unchanged, with a
     * warning logged on API 22 to 27 when the default is transparent but the enabled-pressed color
     * is not.
     */
    public static ColorStateList validateColorStateList(ColorStateList colorStateList) {
        if (colorStateList != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                    && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
                    && Color.alpha(colorStateList.getDefaultColor()) == 0
                    && Color.alpha(colorStateList.getColorForState(ENABLED_PRESSED, 0)) != 0) {
                Log.w(TAG,
                        "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            }
        } else {
            colorStateList = ColorStateList.valueOf(0);
        }
        return colorStateList;
    }

    /**
     * Needs state_enabled plus at least one of focused, pressed or hovered, in any order. For
     * example, {enabled, pressed} gives true, while {pressed} and an empty set give false.
     */
    public static boolean isInteractiveState(int[] stateSet) {
        boolean hasState = false;
        boolean hasFocusable = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                hasState = true;
            } else if (state == android.R.attr.state_focused
                    || state == android.R.attr.state_pressed
                    || state == android.R.attr.state_hovered) {
                hasFocusable = true;
            }
        }
        return hasState && hasFocusable;
    }
}
