/*
 * Displays a description beside a logo and, on the first draw, indents the description's first
 * line by the logo's measured width so the text starts beside the image. Each time the screen
 * resumes, it also records an app activation with the Facebook SDK.
 */
package com.selvatec.festivalsandroid.whatIsPlus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.selvatec.festivalsandroid.corona17.R;

public class WhatIsPlusActivity extends AppCompatActivity {

    /**
     * The span covers only the first character, but LeadingMarginSpan applies to the whole
     * paragraph holding it: that paragraph's first line is shifted by marginFirstLine and its
     * later lines by marginNextLines. The text needs at least one character, since a 0..1 span on
     * an empty string throws.
     */
    private static SpannableString createIndentedText(final String text, int marginFirstLine, int marginNextLines) {
        final SpannableString result = new SpannableString(text);
        result.setSpan(new LeadingMarginSpan.Standard(marginFirstLine, marginNextLines), 0, 1, 0);
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_is_plus);

        final TextView descriptionText = findViewById(R.id.descriptionText);
        final ImageView purpleLogo = findViewById(R.id.purpleLogo);

        // Indents the description's first line by the logo's width once it has been measured
        purpleLogo.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removing the listener first makes the indent run once, not before every
                        // frame.
                        purpleLogo.getViewTreeObserver().removeOnPreDrawListener(this);
                        final int logoWidth = purpleLogo.getMeasuredWidth();

                        // With a 120 px logo, the first line starts 120 px in and the wrapped
                        // lines start at the left edge.
                        descriptionText.setText(createIndentedText(descriptionText.getText().toString(), logoWidth, 0));
                        // Returning true lets this frame draw with the new text.
                        return true;
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(getApplication());
    }

}
