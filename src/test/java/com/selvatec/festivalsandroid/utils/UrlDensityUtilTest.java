/*
 * Checks UrlDensityUtil.forDensity against a table: each case sets the screen density qualifier,
 * then expects a particular image URL back.
 */
package com.selvatec.festivalsandroid.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UrlDensityUtilTest {

    @Test
    public void picksTheVariantOfTheScreenDensity() {
        // Each row holds density, input and expected URL: mdpi and hdpi keep the URL, xhdpi adds
        // @2x, xxhdpi and above add @3x, a .jpg becomes @3x.png, while "a.p" and null come back
        // unchanged.
        String[][] cases = {{"mdpi", "a.png", "a.png"}, {"hdpi", "a.png", "a.png"}, {"xhdpi", "a.png", "a@2x.png"},
                {"xxhdpi", "a.png", "a@3x.png"}, {"xxxhdpi", "a.jpg", "a@3x.png"}, {"xxhdpi", "a.p", "a.p"}, {"xxhdpi", null, null}};
        for (String[] c : cases) {
            RuntimeEnvironment.setQualifiers(c[0]);
            // The input doubles as the failure message, so a failing row names itself.
            assertEquals(c[1], c[2], UrlDensityUtil.forDensity(c[1], RuntimeEnvironment.getApplication()));
        }
    }
}
