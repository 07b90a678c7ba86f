/*
 * Styles a toolbar in place. It hides the built-in title and shows the given title in the
 * toolbar's own toolbar_title text view. It tints the back arrow and the title with buttonColor
 * and fills the background with backgroundColor.
 */
package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.selvatec.festivalsandroid.corona17.R;

public class ToolbarUtil {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static Toolbar setToolBar(Toolbar toolbar, int backgroundColor, int buttonColor, Context context, String title) {
        if (toolbar == null) {
            return null;
        }

        toolbar.setTitle("");
        Drawable up = ContextCompat.getDrawable(context, R.drawable.ic_arrow_back_black_24px);
        // SRC_ATOP paints buttonColor over only the arrow's opaque pixels, keeping its shape.
        up.setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(up);
        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        titleView.setText(title);
        titleView.setTextColor(buttonColor);

        toolbar.setBackground(ContextCompat.getDrawable(context, R.drawable.transparent));
        toolbar.setBackgroundResource(R.drawable.transparent);
        // Runs last, so the toolbar ends with a plain backgroundColor fill in place of the
        // transparent drawable set just before.
        toolbar.setBackgroundColor(backgroundColor);

        return toolbar;
    }
}
