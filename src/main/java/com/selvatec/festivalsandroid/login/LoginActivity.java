package com.selvatec.festivalsandroid.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.User;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;
import com.selvatec.festivalsandroid.utils.UserSession;
import com.selvatec.festivalsandroid.utils.WebService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login with a simple form: name, email, gender, date of birth and country.
 * The email is required. The user is registered with {@code POST users}; the returned user,
 * with its token, is kept in UserSession and the activity finishes with RESULT_OK. If the call
 * fails, the connection warning is shown and the form stays open.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText mName;
    private EditText mEmail;
    private EditText mGender;
    private EditText mBirthDate;
    private EditText mCountry;
    private Button mSubmit;
    private Call<User> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // No LayoutColor is passed: the bar uses the application's colors.
        Toolbar toolbar = findViewById(R.id.toolbar);
        int backgroundColor = ContextCompat.getColor(this, R.color.event_bottom_bar);
        int buttonColor = ContextCompat.getColor(this, R.color.event_over);
        setSupportActionBar(ToolbarUtil.setToolBar(toolbar, backgroundColor, buttonColor, this,
                getString(R.string.title_activity_login)));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mName = findViewById(R.id.login_name);
        mEmail = findViewById(R.id.login_email);
        mGender = findViewById(R.id.login_gender);
        mBirthDate = findViewById(R.id.login_birth_date);
        mCountry = findViewById(R.id.login_country);
        mSubmit = findViewById(R.id.login_submit);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });
    }

    /**
     * Validates the form and sends the user. An empty email is marked in its field and nothing is
     * sent.
     */
    private void attemptLogin() {
        String email = textOf(mEmail);
        if (email == null) {
            mEmail.setError(getString(R.string.login_email_required));
            mEmail.requestFocus();
            return;
        }
        mEmail.setError(null);

        User user = new User(textOf(mName), email, textOf(mGender), textOf(mBirthDate), textOf(mCountry));

        // The button is disabled while the call is in progress, so as not to register twice.
        mSubmit.setEnabled(false);
        call = WebService.with(this).cached.addUser(user);
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                User returnedUser = response.body();
                if (!response.isSuccessful() || returnedUser == null) {
                    Log.e("LoginActivity", response.message());
                    loginFailed();
                    return;
                }
                UserSession session = UserSession.with(LoginActivity.this);
                session.signIn(returnedUser);
                // No token means no session: it is treated as a failure.
                if (!session.isSignedIn()) {
                    Log.e("LoginActivity", "POST users returned no token");
                    session.signOut();
                    loginFailed();
                    return;
                }
                loginSucceeded();
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                if (call.isCanceled() || isFinishing()) {
                    return;
                }
                Log.e("LoginActivity", String.valueOf(t.getMessage()));
                loginFailed();
            }
        });
    }

    private void loginSucceeded() {
        // Opened by Login.logout (no one waiting for the result, sometimes with the task
        // cleared), finishing would leave the app with no screen: go back to the main one.
        if (getCallingActivity() == null) {
            Intent intent = new Intent(this, NavigationDrawActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        setResult(RESULT_OK);
        finish();
    }

    private void loginFailed() {
        mSubmit.setEnabled(true);
        Toast.makeText(getApplicationContext(), R.string.conectionErrorToast, Toast.LENGTH_LONG).show();
    }

    /**
     * The field's text, trimmed, or null if it ends up empty.
     */
    private static String textOf(EditText field) {
        String text = field.getText().toString().trim();
        return text.isEmpty() ? null : text;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(getApplication());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
