package com.selvatec.festivalsandroid.login;

import android.content.Context;
import android.content.Intent;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.selvatec.festivalsandroid.utils.UserSession;

/**
 * User logout.
 */
public class Login {

    private Login() {
    }

    /**
     * Logs the user out (UserSession and, if any, Facebook's) and returns the Intent
     * of the login screen. The caller chooses the flags and starts it.
     *
     * @param context context
     * @return Intent for LoginActivity
     */
    public static Intent logout(Context context) {
        UserSession.with(context).signOut();

        // LoginManager needs the Facebook SDK initialized; without it there is no Facebook
        // session to close. Closing with no session open is a no-op.
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }

        return new Intent(context, LoginActivity.class);
    }
}
