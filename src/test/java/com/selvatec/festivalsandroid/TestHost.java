package com.selvatec.festivalsandroid;

import android.os.Looper;

import com.facebook.internal.FacebookInitProvider;
import com.selvatec.festivalsandroid.utils.NotificationHelper;
import com.selvatec.festivalsandroid.utils.WebService;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.FestivalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Robolectric leaves out, shared by the tests and the launcher. Android
 * creates the manifest's content providers before the app runs, Robolectric only when first
 * asked: Facebook's provider initialises its SDK and Picasso's keeps the context Picasso.get()
 * needs. The app's hosts are reached through the stand-in server in stubs/, named as the JVM's
 * HTTP proxy.
 */
public final class TestHost {

    public static final String DATA = "stubs/stubserver/festival.json";

    private TestHost() {
    }

    /**
     * Starts the stand-in server on the shipped data unless a proxy is already set, and clears the
     * app's process-wide singletons, as a new process would (Robolectric keeps one class loader
     * for all the tests of a run).
     */
    public static void start() {
        // What a phone's VM calls itself; Retrofit then hands its answers to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        resetStatic(WebService.class, "instance");
        resetStatic(NotificationHelper.class, "sNotificationHelper");
        if (System.getProperty("http.proxyPort") == null) {
            FestivalServer server = new FestivalServer(Paths.get(DATA), 0);
            server.start();
            useProxy(server.getPort());
        }
        createProviders();
    }

    private static void resetStatic(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void useProxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    public static void createProviders() {
        Robolectric.setupContentProvider(FacebookInitProvider.class,
                "com.selvatec.festivalsandroid.corona17.FacebookInitProvider");
        Robolectric.setupContentProvider(PicassoProvider.class,
                "com.selvatec.festivalsandroid.corona17.com.squareup.picasso");
    }

    /**
     * Runs the main looper until the condition holds, as answers from the server and Picasso's
     * delayed deliveries arrive through it; fails after ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets pending work settle for the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
