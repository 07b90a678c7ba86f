package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selvatec.festivalsandroid.database.Favorite;
import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.models.Commodity;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.models.User;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * User session: the signed-in user and their token (in SharedPreferences, so they survive a
 * restart), the favorite artists and the ratings.
 * <p>
 * The instance is shared and thread-safe: the WebService HTTP interceptor reads the token and
 * signs out from the network thread.
 */
public class UserSession {

    private static final String TAG = "UserSession";

    private static final String SESSION_PREFERENCES = "festivals_user_session";
    private static final String RATING_PREFERENCES = "festivals_user_ratings";
    private static final String KEY_USER = "user";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_EVENT_ID = "key-event-id";

    /**
     * One instance per application context (a phone has only one).
     */
    private static final Map<Context, UserSession> sInstances = new WeakHashMap<>();

    private final Context mContext;
    private final SharedPreferences mSession;
    private final SharedPreferences mRatings;
    private final Gson mGson = new Gson();

    /** User read from the preferences, and the JSON it came from*/
    private User mUser;
    private String mUserJson;

    /**
     * _id of the favorite artists. Kept in memory for any user; when signed in they are
     * completed with the artists of the saved favorites.
     */
    private final Set<String> mArtistFavorites = new HashSet<>();
    private boolean mStoredFavoritesLoaded;

    private UserSession(Context context) {
        mContext = context;
        mSession = context.getSharedPreferences(SESSION_PREFERENCES, Context.MODE_PRIVATE);
        mRatings = context.getSharedPreferences(RATING_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The shared instance; any context works, the application context is kept.
     */
    public static UserSession with(Context context) {
        Context appContext = context.getApplicationContext();
        synchronized (sInstances) {
            UserSession session = sInstances.get(appContext);
            if (session == null) {
                session = new UserSession(appContext);
                sInstances.put(appContext, session);
            }
            return session;
        }
    }

    // region Login

    /**
     * Signs in with the user the server returned, storing the user and their token. Without a
     * token the user is stored but not signed in.
     */
    public void signIn(User user) {
        if (user == null) return;

        synchronized (this) {
            mSession.edit()
                    .putString(KEY_USER, mGson.toJson(user))
                    .putString(KEY_TOKEN, user.getToken())
                    .apply();
            mUser = null;
            mUserJson = null;
            mStoredFavoritesLoaded = false;
        }
    }

    /**
     * Clears the user, the token and the in-memory favorite artists. Does not touch the UI:
     * also called from the network thread.
     */
    public synchronized void signOut() {
        mSession.edit()
                .remove(KEY_USER)
                .remove(KEY_TOKEN)
                .apply();
        mUser = null;
        mUserJson = null;
        mArtistFavorites.clear();
        mStoredFavoritesLoaded = false;
    }

    /**
     * True only when a user and a token are stored.
     */
    public synchronized boolean isSignedIn() {
        return currentUser() != null;
    }

    /**
     * The signed-in user, or null if none.
     */
    public synchronized User currentUser() {
        String token = mSession.getString(KEY_TOKEN, null);
        String json = mSession.getString(KEY_USER, null);
        if (token == null || json == null) return null;

        if (!json.equals(mUserJson)) {
            try {
                mUser = mGson.fromJson(json, User.class);
            } catch (JsonParseException e) {
                Log.e(TAG, "Usuario guardado ilegible", e);
                mUser = null;
            }
            mUserJson = json;
        }
        return mUser;
    }

    /**
     * The session token, or null if signed out.
     */
    public synchronized String getAuthToken() {
        return currentUser() != null ? mSession.getString(KEY_TOKEN, null) : null;
    }

    // endregion

    // region Favorites

    /**
     * Marks the artist as favorite; if signed in, sends the change to the server.
     */
    public void addArtistFavorite(Artist artist) {
        if (artist == null || artist._id == null) return;

        loadStoredFavorites();
        boolean changed;
        synchronized (this) {
            changed = mArtistFavorites.add(artist._id);
        }
        if (changed) sendArtistFavorite(artist._id, true);
    }

    /**
     * Unmarks the artist. If signed in, the server gets the change.
     */
    public void removeArtistFavorite(Artist artist) {
        if (artist == null || artist._id == null) return;

        loadStoredFavorites();
        boolean changed;
        synchronized (this) {
            changed = mArtistFavorites.remove(artist._id);
        }
        if (changed) sendArtistFavorite(artist._id, false);
    }

    /**
     * A schedule is a favorite when its artist is.
     */
    public boolean hasScheduleFavorite(Schedule schedule) {
        if (schedule == null || schedule.artist == null || schedule.artist._id == null) return false;

        loadStoredFavorites();
        synchronized (this) {
            return mArtistFavorites.contains(schedule.artist._id);
        }
    }

    /**
     * Same as hasScheduleFavorite.
     */
    public boolean hasFavorite(Schedule schedule) {
        return hasScheduleFavorite(schedule);
    }

    /**
     * The user's most recent saved favorite for that artist (its id is the alarm id); null
     * when signed out or if there is none.
     */
    public Favorite getArtistFavorite(Artist artist) {
        User user = currentUser();
        if (artist == null || artist._id == null || user == null) return null;
        return UserFavoritesHelper.with(mContext).getArtistFavorite(user, artist._id);
    }

    /**
     * True if the signed-in user has the commodity saved as a favorite.
     */
    public boolean hasCommodityFavorite(Commodity commodity) {
        User user = currentUser();
        if (commodity == null || commodity.get_id() == null || user == null) return false;
        return UserFavoritesHelper.with(mContext).getCommodityFavorite(user, commodity.get_id()) != null;
    }

    /**
     * When signed in, completes the in-memory favorite artists once with those of the saved
     * favorites, so they stay marked after a restart. The database is read without holding the
     * session lock.
     */
    private void loadStoredFavorites() {
        User user;
        synchronized (this) {
            if (mStoredFavoritesLoaded) return;
            user = currentUser();
            if (user == null) return;
        }

        List<String> artistIds = UserFavoritesHelper.with(mContext).getFavoriteArtistIds(user);

        synchronized (this) {
            // If the session changed meanwhile, the next call reads again.
            if (!mStoredFavoritesLoaded && currentUser() == user) {
                mArtistFavorites.addAll(artistIds);
                mStoredFavoritesLoaded = true;
            }
        }
    }

    /**
     * Sends a favorite (schedule or commodity) change to the server if signed in.
     */
    void sendFavorite(String eventId, String modelId, int typeId, boolean favorite) {
        if (!isSignedIn()) return;
        try {
            WebService.with(mContext).cached
                    .updateFavorite(new User.Favorite(eventId, modelId, typeId, favorite))
                    .enqueue(IGNORE_RESULT);
        } catch (RuntimeException e) {
            Log.e(TAG, "No se pudo enviar el favorito", e);
        }
    }

    private void sendArtistFavorite(String artistId, boolean favorite) {
        if (!isSignedIn()) return;
        String eventId = AppPreferences.with(mContext).getString(KEY_EVENT_ID, null);
        if (eventId != null && eventId.isEmpty()) eventId = null;
        try {
            WebService.with(mContext).cached
                    .updateArtistFavorite(new User.ArtistFavorite(eventId, artistId, favorite))
                    .enqueue(IGNORE_RESULT);
        } catch (RuntimeException e) {
            Log.e(TAG, "No se pudo enviar el artista favorito", e);
        }
    }

    // endregion

    // region Ratings

    /**
     * The saved rating of the schedule, 0 if not rated.
     */
    public float getRating(Schedule schedule) {
        if (schedule == null || schedule._id == null) return 0f;
        return mRatings.getFloat(schedule._id, 0f);
    }

    /**
     * Saves the rating, also sending it to the server if it changed and the user is signed in;
     * an unchanged rating does nothing.
     */
    public void addRating(User.Feedback feedback) {
        if (feedback == null || feedback.modelID == null) return;

        synchronized (this) {
            if (mRatings.getFloat(feedback.modelID, 0f) == feedback.rating) return;
            mRatings.edit().putFloat(feedback.modelID, feedback.rating).apply();
        }

        if (!isSignedIn()) return;
        try {
            WebService.with(mContext).cached.updateFeedback(feedback).enqueue(IGNORE_RESULT);
        } catch (RuntimeException e) {
            Log.e(TAG, "No se pudo enviar la valoración", e);
        }
    }

    // endregion

    /**
     * Server requests do not wait for a reply: the data on the phone is already up to date.
     */
    private static final Callback<ResponseBody> IGNORE_RESULT = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            ResponseBody body = response.body();
            if (body != null) body.close();
            if (!response.isSuccessful()) {
                Log.w(TAG, "El servidor respondió " + response.code() + " a " + call.request().url());
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            Log.w(TAG, "Envío fallido a " + call.request().url(), t);
        }
    };
}
