/*
 * Reads the current Facebook SDK access token to tell whether a user is signed in and who they
 * are. For a signed-in user, it loads that user's large profile picture from the Graph API into an
 * ImageView through Picasso, with a bordered transformation.
 */
package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.facebook.AccessToken;
import com.selvatec.festivalsandroid.corona17.R;
import com.squareup.picasso.Picasso;

public class FacebookUtil {

    public FacebookUtil() {
    }

    public static boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null;
    }

    /**
     * Call only after isLoggedIn returns true; with no current token, getCurrentAccessToken gives
     * null and the chained getUserId call has no object to run on.
     */
    public static String getID() {
        return AccessToken.getCurrentAccessToken().getUserId();
    }

    public static void setFbPhoto(ImageView pictureImage, Context context) {
        if (isLoggedIn()) {
            String fbPhoto = "https://graph.facebook.com/" + getID() + "/picture?type=large&redirect=true";
            int imageSize = 180;
            Picasso.get()
                    .load(fbPhoto)
                    .transform(new BitmapBorderTransformation(0, imageSize, ContextCompat.getColor(context, R.color.event_color_icon)))
                    .into(pictureImage);
        }
    }
}
