/*
 * Shows the signed-in user's profile. onCreate takes the user from the session and binds it to the
 * layout. When a Facebook login is active, it also loads that account's large Graph picture, with
 * a border, into the photo view. If the session holds no user, the activity closes before any view
 * is wired. The logout button replaces this screen with the intent that Login.logout builds, and
 * the toolbar home item acts like Back.
 */
package com.selvatec.festivalsandroid.profile;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.facebook.appevents.AppEventsLogger;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.databinding.ActivityProfileBinding;
import com.selvatec.festivalsandroid.login.Login;
import com.selvatec.festivalsandroid.models.User;
import com.selvatec.festivalsandroid.utils.BitmapBorderTransformation;
import com.selvatec.festivalsandroid.utils.FacebookUtil;
import com.selvatec.festivalsandroid.utils.UserSession;
import com.squareup.picasso.Picasso;

public class ProfileActivity extends AppCompatActivity {
    private User mUser;

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Puts the user into the saved instance state under the key "key_profile".
        savedInstanceState.putSerializable("key_profile", mUser);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityProfileBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_profile);
        mUser = UserSession.with(this).currentUser();
        // Returning right after finish stops the rest of onCreate from binding or dereferencing a
        // null user.
        if (mUser == null) {
            Log.w("ProfileActivity", "Expected User not bundled");
            finish();
            return;
        }
        Log.i("ProfileActivity", mUser.toString());
        binding.setUser(mUser);

        Button logOutButton = findViewById(R.id.profile_logout);
        logOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = Login.logout(view.getContext());
                // With CLEAR_TOP, if the target activity already runs in the task, the activities
                // above it are closed. The finish call then also removes this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        if (FacebookUtil.isLoggedIn()) {
            ImageView profileImageView = findViewById(R.id.profile_photo);
            // The picture URL is built from the Facebook id, and redirect=true makes the Graph
            // endpoint answer with the image itself. Picasso loads it asynchronously, draws the
            // border and puts it in the view.
            String url = "https://graph.facebook.com/" + FacebookUtil.getID() + "/picture?type=large&redirect=true";
            Picasso.get().load(url).transform(
                    new BitmapBorderTransformation(10, 180, ContextCompat.getColor(this, R.color.dark_sand))).into(profileImageView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports an app activation to the Facebook events logger each time this screen comes to
        // the front.
        AppEventsLogger.activateApp(getApplication());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
