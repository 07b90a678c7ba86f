/*
 * Checks that FavoriteImageButton behaves as a checkable image button whose checked state is also
 * its selected state, and that its XML attributes set the starting state and choose between two
 * drawables.
 */
package com.selvatec.festivalsandroid.utils;

import android.app.Application;
import android.util.AttributeSet;

import com.selvatec.festivalsandroid.corona17.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoriteImageButtonTest {

    @Test
    public void checkedStateIsTheSelectedState() {
        // Built from code with no attributes, the button starts unchecked.
        FavoriteImageButton button = new FavoriteImageButton(RuntimeEnvironment.getApplication());
        assertFalse(button.isChecked());
        button.setChecked(true);
        assertTrue(button.isChecked());
        // Checking also marks the view selected.
        assertTrue(button.isSelected());
        button.toggle();
        assertFalse(button.isChecked());

        boolean[] clicked = {false};
        button.setOnClickListener(v -> clicked[0] = true);
        // A click toggles the state from false to true and still reaches the caller's listener;
        // the one-element array lets the lambda record it.
        button.performClick();
        assertTrue(button.isChecked());
        assertTrue(clicked[0]);
    }

    @Test
    public void attributesSetCheckedAndTheInvertedIcon() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty attribute set gives the unchecked button with the plain icon.
        FavoriteImageButton plain = new FavoriteImageButton(app, Robolectric.buildAttributeSet().build());
        assertFalse(plain.isChecked());
        // getCreatedFromResId tells which drawable resource the shown image came from.
        assertEquals(R.drawable.icon_favorite_toggle, shadowOf(plain.getDrawable()).getCreatedFromResId());

        // Setting both checked and inverted to "true" starts the button checked and swaps in the
        // inverted icon.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.checked, "true")
                .addAttribute(R.attr.inverted, "true")
                .build();
        FavoriteImageButton inverted = new FavoriteImageButton(app, attrs);
        assertTrue(inverted.isChecked());
        assertEquals(R.drawable.icon_favorite_toggle_inverted, shadowOf(inverted.getDrawable()).getCreatedFromResId());
    }
}
