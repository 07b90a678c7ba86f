/*
 * Robolectric test that WhatIsPlusActivity's description text is laid out around the purple logo.
 * The text must carry a LeadingMarginSpan whose first-line margin equals the logo's measured width
 * and whose later lines start at zero. The logo must also end no lower than the first text line's
 * bottom.
 */
package com.selvatec.festivalsandroid.whatIsPlus;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.TextView;

import com.selvatec.festivalsandroid.TestHost;
import com.selvatec.festivalsandroid.corona17.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WhatIsPlusActivityTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void textIsIndentedByTheLogoWidth() {
        WhatIsPlusActivity plus = Robolectric.buildActivity(WhatIsPlusActivity.class, new Intent()).setup().get();
        TestHost.settle(100);
        TextView text = plus.findViewById(R.id.descriptionText);
        View logo = plus.findViewById(R.id.purpleLogo);
        int logoWidth = logo.getMeasuredWidth();
        LeadingMarginSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), LeadingMarginSpan.class);
        // Guards the next check: with a zero-width logo, a margin of 0 would match trivially.
        assertTrue(logoWidth > 0);
        // getLeadingMargin(true) is the first line's indent and false the rest; a 120 px logo
        // gives 120 and 0.
        assertEquals(logoWidth, spans[0].getLeadingMargin(true));
        assertEquals(0, spans[0].getLeadingMargin(false));
        // Confirms the spans were read from the description text itself.
        assertTrue(text.getText().toString().startsWith("Plus es la experiencia completa"));
        // Only the first line is indented, so the logo must end where the second line starts.
        assertTrue(logo.getBottom() <= text.getTop() + text.getLayout().getLineBottom(0));
    }
}
