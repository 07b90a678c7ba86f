/*
 * Robolectric tests that drive WebService's cached API against a stub FestivalServer started
 * through TestHost. One test signs in and checks three things: the session token goes out as a
 * bearer header, the private users/me answer never lands in the HTTP cache, and a 401 from a
 * server that never issued the token clears the session. The other test primes the cache with a
 * live request, stops the server and expects the same data back from the cache alone.
 */
package com.selvatec.festivalsandroid.utils;

import android.content.Context;

import com.selvatec.festivalsandroid.TestHost;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;
import stubserver.FestivalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

    /**
     * Robolectric's application context, passed to both WebService.with and UserSession.with so
     * the client and the session assertions act on the same app.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set only by tests that start their own server; null otherwise, which is why tearDown checks
     * it before stopping.
     */
    private FestivalServer server;

    @Before
    public void setUp() {
        TestHost.start();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void signedInRequestsCarryTheBearerTokenAndA401SignsOut() throws IOException {
        TestHost.signIn("Ana", "ana@example.com");
        // The server answers users/me only for the bearer token it gave at sign-in.
        Response<User> me = WebService.with(app).cached.getCurrentUser().execute();
        assertEquals(200, me.code());
        assertEquals("Ana", me.body().getName());
        // The token the server echoes must equal the one the session stored at sign-in.
        assertEquals(UserSession.with(app).getAuthToken(), me.body().getToken());
        // networkResponse().request() is the request OkHttp actually sent, after interceptors, so
        // this checks the header the server received.
        assertEquals("Bearer " + me.body().getToken(),
                me.raw().networkResponse().request().header("Authorization"));
        // users/me is no-store: the private answer is not kept in the cache.
        for (Iterator<String> urls = WebService.with(app).httpClient.cache().urls(); urls.hasNext(); ) {
            assertFalse(urls.next().endsWith("/users/me"));
        }

        // A new server does not know the token.
        server = TestHost.serve(Paths.get(TestHost.DATA));
        // After this 401 the session is expected to be emptied: not signed in and no token.
        assertEquals(401, WebService.with(app).cached.getCurrentUser().execute().code());
        assertFalse(UserSession.with(app).isSignedIn());
        assertNull(UserSession.with(app).getAuthToken());
    }

    @Test
    public void aFailedRequestIsAnsweredFromTheCache() throws IOException {
        server = TestHost.serve(Paths.get(TestHost.DATA));
        // This first call goes to the network, and its two-event answer is what the offline call
        // below must reproduce.
        assertEquals(2, WebService.with(app).cached.getEventList().execute().body().size());

        server.stop();
        // With the server stopped the network attempt fails; a non-null cacheResponse with a null
        // networkResponse shows the two events came only from the cache.
        Response<List<Event>> events = WebService.with(app).cached.getEventListRefresh().execute();
        assertEquals(2, events.body().size());
        assertNotNull(events.raw().cacheResponse());
        assertNull(events.raw().networkResponse());
    }
}
