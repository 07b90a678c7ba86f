package com.selvatec.festivalsandroid.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.selvatec.festivalsandroid.models.ShareFacebook;

/**
 * Sharing content on Facebook or with any app.
 */
public class ShareFacebookUtility {

    private static final String TAG = "ShareFacebookUtility";

    /**
     * Opens the Facebook share dialog with the url and the message as a quote. Without a
     * url only the text is left, shared with shareString.
     */
    public static void Share(Activity activity, ShareFacebook shareFacebook) {
        if (activity == null || shareFacebook == null) return;

        if (shareFacebook.url == null || shareFacebook.url.trim().isEmpty()) {
            if (shareFacebook.message != null && !shareFacebook.message.isEmpty()) {
                shareString(activity, shareFacebook.message);
            }
            return;
        }

        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(shareFacebook.url))
                .setQuote(shareFacebook.message)
                .build();
        try {
            new ShareDialog(activity).show(content);
        } catch (RuntimeException e) {
            // Without the Facebook SDK initialized the dialog cannot be opened.
            Log.e(TAG, "No se pudo abrir el diálogo de Facebook", e);
        }
    }

    /**
     * Shares the text through the system app chooser (ACTION_SEND).
     */
    public static void shareString(Activity activity, String message) {
        if (activity == null) return;

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        try {
            activity.startActivity(Intent.createChooser(sendIntent, "Compartir"));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No hay aplicaciones para compartir", e);
        }
    }
}
