/*
 * Robolectric tests of signing in and out through UserSession. The first drives the profile tab to
 * LoginFragment and follows its login button into a separately built LoginActivity. There it
 * checks field validation and the stored token, then hands the form's result back to the main
 * screen to get ProfileFragment. Last, it clears UserSession's static instance map so a fresh
 * instance must read the session from storage. The second test signs in through TestHost and
 * checks that Login.logout empties the same session object and points to LoginActivity.
 */
package com.selvatec.festivalsandroid.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.selvatec.festivalsandroid.TestHost;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.profile.LoginFragment;
import com.selvatec.festivalsandroid.profile.ProfileFragment;
import com.selvatec.festivalsandroid.utils.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // Each test starts TestHost before touching the app.
        TestHost.start();
    }

    @Test
    public void profileTabSignsInThroughTheForm() throws Exception {
        NavigationDrawActivity main = TestHost.openMain();
        main.findViewById(R.id.bottom_navigation).findViewById(R.id.menu_profile).performClick();
        // Gives the fragment transaction time to land before the content fragment is read.
        TestHost.settle(200);
        Fragment login = main.getSupportFragmentManager().findFragmentById(R.id.fragment_bottom_content);
        assertTrue(login instanceof LoginFragment);

        login.getView().findViewById(R.id.login_button).performClick();
        // The button starts the form for a result, so the request is read from the shadow's
        // for-result queue.
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), forResult.intent.getComponent().getClassName());
        ActivityController<LoginActivity> form = Robolectric.buildActivity(LoginActivity.class, forResult.intent).setup();
        EditText email = form.get().findViewById(R.id.login_email);
        ((EditText) form.get().findViewById(R.id.login_name)).setText("Ana");
        form.get().findViewById(R.id.login_submit).performClick();
        assertNotNull(email.getError());
        assertFalse(UserSession.with(main).isSignedIn());

        email.setText("ana@example.com");
        form.get().findViewById(R.id.login_submit).performClick();
        // Completion is asynchronous, so the test polls until the form is finishing.
        TestHost.waitFor(() -> form.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form.get()).getResultCode());
        assertTrue(UserSession.with(main).getAuthToken().length() > 0);

        // The form was built on its own, so its RESULT_OK is delivered to the main screen through
        // the shadow.
        shadowOf(main).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        TestHost.settle(200);
        Fragment profile = main.getSupportFragmentManager().findFragmentById(R.id.fragment_bottom_content);
        assertTrue(profile instanceof ProfileFragment);
        // The profile shows the name typed into the form.
        assertEquals("Ana", ((TextView) profile.getView().findViewById(R.id.profile_name)).getText().toString());

        // A restart: a new UserSession instance reads the stored session.
        Field instances = UserSession.class.getDeclaredField("sInstances");
        // sInstances is private and static, hence reflection and a null target for get.
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
        assertEquals("ana@example.com", UserSession.with(main).currentUser().getEmail());
    }

    @Test
    public void logoutClearsTheSessionAndLeadsToLogin() {
        TestHost.signIn("Ana", "ana@example.com");
        UserSession session = UserSession.with(RuntimeEnvironment.getApplication());
        assertTrue(session.isSignedIn());

        // logout returns the next intent and empties the session in place, so the reference taken
        // earlier sees the change.
        Intent next = Login.logout(RuntimeEnvironment.getApplication());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(session.isSignedIn());
        assertNull(session.getAuthToken());
        assertNull(session.currentUser());
    }
}
