package com.selvatec.festivalsandroid;

import android.content.Context;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.facebook.internal.FacebookInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.login.LoginActivity;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.utils.AppPreferences;
import com.selvatec.festivalsandroid.utils.NotificationHelper;
import com.selvatec.festivalsandroid.utils.UserSession;
import com.selvatec.festivalsandroid.utils.WebService;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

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
    public static final String SHARED_PORT = "stubserver.sharedPort";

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
        if (System.getProperty(SHARED_PORT) == null) {
            FestivalServer server = new FestivalServer(Paths.get(DATA), 0);
            server.start();
            System.setProperty(SHARED_PORT, String.valueOf(server.getPort()));
        }
        useProxy(Integer.parseInt(System.getProperty(SHARED_PORT)));
        createProviders();
    }

    /**
     * Serves other data for one test: a server on the given file becomes the proxy until the next
     * start(). The caller stops it.
     */
    public static FestivalServer serve(Path data) {
        FestivalServer server = new FestivalServer(data, 0);
        server.start();
        useProxy(server.getPort());
        // The app's HTTP client would reuse its open connections to the previous proxy.
        resetStatic(WebService.class, "instance");
        return server;
    }

    /**
     * Serves a copy of the shipped data changed by the given edit (a session playing now, an event
     * starting soon), as serve() does.
     */
    public static FestivalServer serveEdited(Consumer<JsonObject> edit) {
        try {
            JsonObject data = JsonParser.parseString(
                    new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
            edit.accept(data);
            Path copy = Files.createTempFile("festival", ".json");
            copy.toFile().deleteOnExit();
            Files.write(copy, data.toString().getBytes(StandardCharsets.UTF_8));
            return serve(copy);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A proxy that takes connections and never answers: the app's requests stay pending until it
     * closes. start() goes back to the shared server.
     */
    public static ServerSocket silentProxy() throws IOException {
        ServerSocket silent = new ServerSocket(0);
        useProxy(silent.getLocalPort());
        resetStatic(WebService.class, "instance");
        return silent;
    }

    /** A moment in the server's date format, in the device's time zone. */
    public static String serverDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /**
     * Opens the main screen of the manifest's event, as SplashActivity does, and waits until its
     * line-up shows.
     */
    public static NavigationDrawActivity openMain() {
        AppPreferences.with(RuntimeEnvironment.getApplication()).putString("key-event-id", "5d8bab482c014d25f0226f3b");
        final NavigationDrawActivity main = Robolectric.buildActivity(NavigationDrawActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.lineupList) != null
                && ((RecyclerView) main.findViewById(R.id.lineupList)).getChildCount() > 0);
        return main;
    }

    /**
     * Signs in as a user would: LoginActivity's form with a name and e-mail, sent to the server.
     */
    public static void signIn(String name, String email) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.login_name)).setText(name);
        ((EditText) login.get().findViewById(R.id.login_email)).setText(email);
        login.get().findViewById(R.id.login_submit).performClick();
        final Context context = login.get();
        waitFor(() -> UserSession.with(context).isSignedIn());
        login.pause().stop().destroy();
    }

    /**
     * What the server keeps of the user with this token (GET users/me: the user and the favourites
     * and ratings sent for it), asked directly of the current stand-in server.
     */
    public static String storedUser(String token) throws IOException {
        URL url = new URL("http://127.0.0.1:" + System.getProperty("http.proxyPort") + "/v1/users/me");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        connection.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStream in = connection.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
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

    private static void createProviders() {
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

    /** The row of a list at the position, scrolled into view as a user would. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls a list down to refresh it, as a user's swipe would: its refresh listener runs. */
    public static void pull(SwipeRefreshLayout layout) {
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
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
