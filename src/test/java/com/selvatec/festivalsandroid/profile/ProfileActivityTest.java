/*
 * Checks the profile activity against the stored session. Without a signed-in user it finishes at
 * once. After the login form signs a user in, it shows the values typed into that form. On logout
 * it starts the login activity, clears the session and finishes.
 */
package com.selvatec.festivalsandroid.profile;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selvatec.festivalsandroid.TestHost;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.databinding.ActivityProfileBinding;
import com.selvatec.festivalsandroid.login.LoginActivity;
import com.selvatec.festivalsandroid.utils.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void showsTheSignedInUserAndLogsOut() {
        // Signed out: the screen closes.
        assertTrue(Robolectric.buildActivity(ProfileActivity.class, new Intent()).setup().get().isFinishing());

        ActivityController<LoginActivity> form = Robolectric.buildActivity(LoginActivity.class).setup();
        // fields and values are parallel arrays: values[i] is typed into the view with id
        // fields[i], so both need the same length and order.
        int[] fields = {R.id.login_name, R.id.login_email, R.id.login_gender, R.id.login_birth_date, R.id.login_country};
        String[] values = {"Luis", "luis@example.com", "Hombre", "1990-04-02", "México"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.get().findViewById(fields[i])).setText(values[i]);
        }
        form.get().findViewById(R.id.login_submit).performClick();
        // Submitting signs in asynchronously, so the session is polled until it reports a
        // signed-in user.
        TestHost.waitFor(() -> UserSession.with(form.get()).isSignedIn());

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, new Intent()).setup().get();
        TestHost.settle(100);
        // The screen uses data binding, so the binding is fetched from the content view's first
        // child and its fields are read by name.
        ActivityProfileBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) profile.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("Luis", binding.profileName.getText().toString());
        assertEquals("México", binding.profileCountryData.getText().toString());
        assertEquals("1990-04-02", binding.profileBirthDate.getText().toString());
        assertEquals("Hombre", binding.profileSex.getText().toString());
        assertEquals("luis@example.com", binding.profileEmail.getText().toString());

        profile.findViewById(R.id.profile_logout).performClick();
        // Logout is checked three ways: the login activity is started, the session is signed out
        // and the profile is finishing.
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserSession.with(profile).isSignedIn());
        assertTrue(profile.isFinishing());
    }
}
