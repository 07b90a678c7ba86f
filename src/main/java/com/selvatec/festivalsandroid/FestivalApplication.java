package com.selvatec.festivalsandroid;

import android.app.Application;

import com.onesignal.OneSignal;
import com.selvatec.festivalsandroid.utils.NotificationOpenedHandler;

/**
 * Aplicación del festival: al arrancar registra en OneSignal el manejador de notificaciones abiertas.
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
