/*
 * Builds one shared Retrofit client over OkHttp with a 30 MiB disk cache and exposes the declared
 * REST endpoints through the cached field. Most endpoints come in pairs: the plain call may be
 * answered from the cache, and the Refresh call sends its own Cache-Control so the server is asked
 * again. Requests pass first through the application interceptor, which sets cache rules and falls
 * back to stale copies on failure, then through the network interceptor, which adds the bearer
 * token and signs out on 401. Callers get the client through with(), which rebuilds it when the
 * held context has been cleared.
 */
package com.selvatec.festivalsandroid.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.models.Benefit;
import com.selvatec.festivalsandroid.models.Commodity;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.EventInfo;
import com.selvatec.festivalsandroid.models.FAQ;
import com.selvatec.festivalsandroid.models.LineUp;
import com.selvatec.festivalsandroid.models.NewVenue;
import com.selvatec.festivalsandroid.models.News;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.models.SponsorContainer;
import com.selvatec.festivalsandroid.models.User;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

public class WebService {
    /**
     * Shared client, created lazily by with() and replaced whenever its context reference is found
     * cleared.
     */
    private static WebService instance;
    /**
     * Holds the application context passed in by with(); it is read only by resolveString.
     */
    private final WeakReference<Context> mContextRef;
    public final OkHttpClient httpClient;
    /**
     * Retrofit proxy implementing ApiInterface; every call runs through httpClient and its cache.
     */
    public final ApiInterface cached;

    /**
     * Paths are relative to the base URL. Calls without a Cache-Control header get max-age=5000
     * from the application interceptor. Those with no-cache must revalidate with the server, and
     * no-store also keeps the response out of the disk cache.
     */
    public interface ApiInterface {
        @GET("events")
        Call<List<Event>> getEventList();

        @GET("events/{id}")
        Call<Event> getEvent(@Path("id") String id);

        @GET("events/{id}/info")
        Call<List<EventInfo>> getEventInfo(@Path("id") String id);

        @Headers("Cache-Control: no-cache")
        @GET("events/{id}")
        Call<Event> getEventRefresh(@Path("id") String id);

        @Headers("Cache-Control: no-cache")
        @GET("events")
        Call<List<Event>> getEventListRefresh();

        @Headers("Cache-Control: no-cache")
        @GET("events/{id}/info")
        Call<List<EventInfo>> getEventInfoRefresh(@Path("id") String id);

        @GET("events/{id}/lineup")
        Call<List<LineUp>> getLineUp(@Path("id") String id);

        @Headers("Cache-Control: no-cache")
        @GET("events/{id}/lineup")
        Call<List<LineUp>> getLineUpRefresh(@Path("id") String id);

        @Headers("Cache-Control: no-cache, no-store")
        @GET("events/{eventId}/artist")
        Call<List<Artist>> artistListRefresh(@Path("eventId") String eventId);

        @GET("events/{eventId}/artist")
        Call<List<Artist>> artistList(@Path("eventId") String eventId);

        /**
         * Typed as Object, so Gson parses the JSON into its generic maps and lists rather than a
         * model class.
         */
        @Headers("Cache-Control: no-cache, no-store")
        @GET("events/{eventId}/whatsHappening")
        Call<Object> happeningNow(@Path("eventId") String eventId);

        @Headers("Cache-Control: no-cache, no-store")
        @GET("events/{eventId}/news")
        Call<List<News>> newsListRefresh(@Path("eventId") String eventId);

        @GET("events/{eventId}/news")
        Call<List<News>> newsList(@Path("eventId") String eventId);

        @Headers("Cache-Control: no-cache, no-store")
        @GET("events/{eventId}/news/{newsId}")
        Call<News> getNewsRefresh(@Path("eventId") String eventId, @Path("newsId") String newsId);

        @GET("events/{eventId}/news/{newsId}")
        Call<News> getNews(@Path("eventId") String eventId, @Path("newsId") String newsId);

        @Headers("Cache-Control: no-cache, no-store")
        @GET("artists/{eventId}/{artistId}/schedule")
        Call<List<Schedule>> getArtistScheduleRefresh(@Path("eventId") String eventId, @Path("artistId") String artistId);

        @GET("artists/{eventId}/{artistId}/schedule")
        Call<List<Schedule>> getArtistSchedule(@Path("eventId") String eventId, @Path("artistId") String artistId);

        @Headers("Cache-Control: no-cache, no-store")
        @GET("events/{eventId}/schedule")
        Call<List<Schedule>> scheduleListRefresh(@Path("eventId") String eventId);

        @GET("events/{eventId}/schedule")
        Call<List<Schedule>> scheduleList(@Path("eventId") String eventId);

        /**
         * The user endpoints all carry no-store, so user data and favourite updates are never
         * answered from or written to the cache.
         */
        @Headers("Cache-Control: no-cache, no-store")
        @GET("users/me")
        Call<User> getCurrentUser();

        @Headers("Cache-Control: no-cache, no-store")
        @POST("users")
        Call<User> addUser(@Body User user);

        @Headers("Cache-Control: no-cache, no-store")
        @PUT("users/fav")
        Call<ResponseBody> updateFavorite(@Body User.Favorite favorites);

        @Headers("Cache-Control: no-cache, no-store")
        @PUT("users/artist")
        Call<ResponseBody> updateArtistFavorite(@Body User.ArtistFavorite artistFavorites);

        @Headers("Cache-Control: no-cache, no-store")
        @PUT("users/feedback")
        Call<ResponseBody> updateFeedback(@Body User.Feedback feedback);

        @GET("events/{eventId}/benefits")
        Call<List<Benefit>> getBenefits(@Path("eventId") String eventId);

        @Headers("Cache-Control: no-cache, no-store")
        @GET("events/{eventId}/benefits")
        Call<List<Benefit>> getBenefitsRefresh(@Path("eventId") String eventId);

        @Headers("Cache-Control: no-cache, no-store")
        @GET("events/{eventId}/newvenues")
        Call<List<NewVenue>> venueListRefresh(@Path("eventId") String eventId);

        @GET("events/{eventId}/newvenues")
        Call<List<NewVenue>> venueList(@Path("eventId") String eventId);

        @Headers("Cache-Control: no-cache, no-store")
        @GET("events/{eventId}/newfaqs")
        Call<List<FAQ>> getFaqRefresh(@Path("eventId") String eventId);

        @GET("events/{eventId}/sponsors")
        Call<List<SponsorContainer>> sponsorList(@Path("eventId") String eventId);

        @Headers("Cache-Control: no-cache, no-store")
        @GET("events/{eventId}/sponsors")
        Call<List<SponsorContainer>> sponsorListRefresh(@Path("eventId") String eventId);

        @GET("events/{eventId}/newfaqs")
        Call<List<FAQ>> getFaq(@Path("eventId") String eventId);

        @Headers("Cache-Control: no-cache, no-store")
        @GET("events/{eventId}/commodities")
        Call<List<Commodity>> commodityListRefresh(@Path("eventId") String eventId);

        @GET("events/{eventId}/commodities")
        Call<List<Commodity>> commodityList(@Path("eventId") String eventId);

        /**
         * The caller passes the whole address; Retrofit uses it in place of the base URL, and a
         * relative value is resolved against the base URL.
         */
        @GET
        Call<Object> getMap(@Url String url);

    }

    private WebService(Context context) {
        mContextRef = new WeakReference<>(context);

        File cacheDir = new File(context.getCacheDir(), "responses");
        // 30 * 1024 * 1024 = 31,457,280 bytes; OkHttp evicts older entries once the cache
        // directory grows past this.
        Cache cache = new Cache(cacheDir, 30 * 1024 * 1024);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);
        // Short connect and read limits make an unreachable server fail after about 3 seconds,
        // which throws into the stale-cache fallback below.
        builder.connectTimeout(3, TimeUnit.SECONDS);
        builder.readTimeout(3, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        // Adds the bearer token and signs the user out when the server rejects it
        builder.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // A network interceptor runs only when a request actually goes to the network, so
                // responses served from the cache never reach this code.
                Request request = chain.request();

                String token = UserSession.with(context).getAuthToken();
                if (token != null) {
                    String authKey = "Bearer " + token;
                    request = request.newBuilder()
                            .header("Authorization", authKey).build();
                }

                Response response = chain.proceed(request);
                // The 401 response is still returned to the caller after the session is cleared.
                if (response.code() == 401) {
                    UserSession.with(context).signOut();
                }
                return response.newBuilder().build();
            }
        });
        // Falls back to stale cached responses when the request fails
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Response returnResponse = null;
                try {
                    // A request's own Cache-Control (the no-cache or no-store of a Refresh call) is
                    // kept. Others get max-age=5000, which lets a cached response up to 5000
                    // seconds (about 83 minutes) old be served without a network call.
                    Request cacheControlRequest = chain.request().header("Cache-Control") != null ? chain.request()
                            : chain.request().newBuilder().header("Cache-Control", "public, max-age=5000").build();
                    returnResponse = chain.proceed(cacheControlRequest);
                } catch (Exception e) {
                    Request forceCacheRequest = chain.request().newBuilder().header("Cache-Control", "public, max-stale").build();
                    returnResponse = chain.proceed(forceCacheRequest);
                }
                return returnResponse;
            }
        });

        httpClient = builder.build();
        // Dates in the JSON carry no time zone part, so they are parsed in the device's default
        // time zone.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

        // Retrofit rejects a base URL that does not end with a slash, so the resource must keep
        // that trailing slash for paths like events to append correctly.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(resolveString(R.string.api_base_url))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson));

        Retrofit retrofit = retrofitBuilder.build();
        cached = retrofit.create(ApiInterface.class);
    }

    public static WebService with(Context context) {
        // Passing the application context keeps the weak reference alive for the whole process, so
        // the rebuild branch runs mainly on the first call.
        if (instance == null || instance.mContextRef.get() == null) {
            synchronized (WebService.class) {
                instance = new WebService(context.getApplicationContext());
            }
        }
        return instance;

    }

    private String resolveString(int resId) {
        // Called only from the constructor, just after the reference was set from a live context.
        return mContextRef.get().getString(resId);
    }

}
