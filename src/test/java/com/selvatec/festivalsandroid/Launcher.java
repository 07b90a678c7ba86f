package com.selvatec.festivalsandroid;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.nio.file.Paths;

import stubserver.FestivalServer;

/**
 * The start command (see README): starts the stand-in server on its data, names it as the JVM's
 * HTTP proxy, then runs the app under Robolectric from SplashActivity (LaunchRun) and prints what
 * the main screen shows. Arguments: [data file] (default stubs/stubserver/festival.json).
 */
public final class Launcher {

    private Launcher() {
    }

    public static void main(String[] args) {
        String data = args.length > 0 ? args[0] : TestHost.DATA;
        FestivalServer server = new FestivalServer(Paths.get(data), 0);
        server.start();
        // System properties are what crosses into Robolectric's sandbox; statics do not.
        System.setProperty(TestHost.SHARED_PORT, String.valueOf(server.getPort()));
        System.setProperty("robolectric.usePreinstrumentedJars", "false");

        Result result = JUnitCore.runClasses(LaunchRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        server.stop();
        // OneSignal and Robolectric leave non-daemon threads behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
