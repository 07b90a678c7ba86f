/*
 * OneSignal callback that runs when the user taps a push notification. It logs any path key in the
 * payload's extra data and any action button id. It then opens the payload's launch URL in a
 * viewing app, or, when no URL is given, the splash screen set to the news menu item.
 */
package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.selvatec.festivalsandroid.SplashActivity;
import com.selvatec.festivalsandroid.corona17.R;

import org.json.JSONObject;

public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    private final Context mContext;

    public NotificationOpenedHandler(Context context) {
        super();
        mContext = context;
    }

    // This fires when a notification is opened by tapping on it.
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationAction.ActionType actionType = result.action.type;
        String customKey;
        String launchURL = result.notification.payload.launchURL;
        JSONObject additionalData = result.notification.payload.additionalData;

        if (additionalData != null) {
            // The path value is only logged; it has no effect on which screen opens.
            customKey = additionalData.optString("path", null);
            if (customKey != null)
                Log.i("OneSignalExample", "customkey set with value: " + customKey);
        }

        if (actionType == OSNotificationAction.ActionType.ActionTaken)
            Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);

        if (launchURL != null && !launchURL.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(launchURL));
            startActivity(intent);
        } else
            startActivity(SplashActivity.newIntent(mContext, R.id.menu_news_item));
    }

    private void startActivity(Intent intent) {
        // NEW_TASK is needed because mContext may not be an activity. REORDER_TO_FRONT brings an
        // existing instance of the target activity forward instead of starting another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        mContext.startActivity(intent);
    }
}
