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
 * Compartir contenido en Facebook o con cualquier aplicación.
 */
public class ShareFacebookUtility {

    private static final String TAG = "ShareFacebookUtility";

    /**
     * Abre el diálogo de compartir de Facebook con la url y el mensaje como cita. Sin url solo
     * queda el texto, que se comparte con shareString.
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
            // Sin el SDK de Facebook inicializado el diálogo no se puede abrir.
            Log.e(TAG, "No se pudo abrir el diálogo de Facebook", e);
        }
    }

    /**
     * Comparte el texto con el selector de aplicaciones del sistema (ACTION_SEND).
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
