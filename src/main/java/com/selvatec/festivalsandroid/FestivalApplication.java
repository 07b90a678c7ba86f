package com.selvatec.festivalsandroid;

import android.app.Application;

import com.onesignal.OneSignal;
import com.selvatec.festivalsandroid.utils.NotificationOpenedHandler;

/**
 * Festival application: on startup, registers the handler for opened notifications with OneSignal.
 */
public class FestivalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new NotificationOpenedHandler(this))
                .init();
    }
}
