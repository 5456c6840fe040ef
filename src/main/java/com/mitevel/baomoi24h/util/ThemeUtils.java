/*
 * Holds the app-wide light/dark flag and recolours views to match it. Text and background colours
 * are mapped through index-paired arrays: the colour at index i of a light array swaps with index
 * i of the matching dark array. A view is changed only when its current colour equals one of the
 * resolved entries. The flag is persisted with Paper under the key "theme", which loadTheme reads
 * and saveTheme writes. Every apply method reads the static field at call time, so views must be
 * re-themed after the flag changes.
 */
package com.mitevel.baomoi24h.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitevel.baomoi24h.R;

import io.paperdb.Paper;

public class ThemeUtils {
    /**
     * Starts true, but loadTheme replaces it with the stored value, which is false when nothing
     * was saved.
     */
    public static boolean darkMode = true;

    /**
     * Order matters: each entry pairs with the same index in the matching dark array, so paired
     * arrays must stay the same length and aligned.
     */
    static int[] lightTextColors = {R.color.text_title, R.color.text_time, R.color.black25PercentColor};
    static int[] darkTextColors = {R.color.text_title_dark, R.color.text_time_dark, R.color.black75PercentColor};
    static int[] lightBackgroundColors = {R.color.background, R.color.nav_background, R.color.divider, R.color.white};
    static int[] darkBackgroundColors = {R.color.background_dark, R.color.nav_background_dark, R.color.divider_dark, R.color.text_title};

    public static int getColor(Context context, int colorId) {
        return android.support.v4.content.ContextCompat.getColor(context, colorId);
    }

    public static void loadTheme() {
        darkMode = Paper.book().read("theme", false);
    }

    public static void applyBackgroundTheme(View view) {
        if (view == null) return;
        Context context = view.getContext();
        Drawable drawable = view.getBackground();
        // Backgrounds that are not a ColorDrawable keep color 0 and change only if a listed colour
        // resolves to 0.
        int color = 0;
        if (drawable instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) drawable;
            color = colorDrawable.getColor();
        }

        if (darkMode) {
            for (int i = 0; i < lightBackgroundColors.length; i++) {
                // For example, in dark mode a background equal to the resolved divider colour
                // (index 2) becomes divider_dark. There is no break, so a later index that
                // resolves to the same colour sets the background again and wins.
                if (color == getColor(context, lightBackgroundColors[i])) {
                    view.setBackgroundResource(darkBackgroundColors[i]);
                }
            }
        } else {
            for (int i = 0; i < darkBackgroundColors.length; i++) {
                if (color == getColor(context, darkBackgroundColors[i])) {
                    view.setBackgroundResource(lightBackgroundColors[i]);
                }
            }
        }
    }

    public static void applyButtonTheme(Button button) {
        button.setTextColor(
                darkMode ?
                        Color.WHITE :
                        getColor(button.getContext(), R.color.text_title)
        );
    }

    public static void applyImageButtonTint(ImageButton ib) {
        ib.setColorFilter(darkMode ? Color.WHITE : Color.BLACK);
    }

    public static void applyImageTint(ImageView iv) {
        iv.setColorFilter(darkMode ? Color.WHITE : Color.BLACK);
    }

    public static void applyTextTheme(TextView textView) {
        if (textView == null) {
            return;
        }

        Context context = textView.getContext();

        // Colours are compared as the values getColor returns, so a text colour listed in neither
        // array is left as it is.
        int textColor = textView.getCurrentTextColor();

        if (darkMode) {
            for (int i = 0; i < lightTextColors.length; i++) {
                // Unlike the background loop, the first match wins and the loop stops. An
                // EditText's hint gets the same colour as its text.
                if (textColor == getColor(context, lightTextColors[i])) {
                    textView.setTextColor(getColor(context, darkTextColors[i]));

                    if (textView instanceof EditText) {
                        textView.setHintTextColor(getColor(context, darkTextColors[i]));
                    }

                    break;
                }
            }
        } else {
            for (int i = 0; i < darkTextColors.length; i++) {
                if (textColor == getColor(context, darkTextColors[i])) {
                    textView.setTextColor(getColor(context, lightTextColors[i]));

                    if (textView instanceof EditText) {
                        textView.setHintTextColor(getColor(context, lightTextColors[i]));
                    }

                    break;
                }
            }
        }
    }

    public static void applyTriangleTheme(TriangleShapeView triangleShapeView) {
        int color;
        if (darkMode) {
            color = android.support.v4.content.ContextCompat.getColor(triangleShapeView.getContext(), R.color.nav_background_dark);
        } else {
            color = android.support.v4.content.ContextCompat.getColor(triangleShapeView.getContext(), R.color.nav_background);
        }

        triangleShapeView.setColor(color);
        // invalidate requests a redraw so the view paints with the new colour.
        triangleShapeView.invalidate();
    }

    public static void saveTheme() {
        // Stores only the current flag, so set darkMode first and then call this.
        Paper.book().write("theme", darkMode);
    }
}
