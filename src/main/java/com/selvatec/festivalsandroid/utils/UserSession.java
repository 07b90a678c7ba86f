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
 * Sesión del usuario: el usuario con sesión iniciada y su token (en SharedPreferences, así
 * sobreviven a un reinicio), los artistas favoritos y las valoraciones.
 * <p>
 * La instancia es compartida y segura entre hilos: el interceptor HTTP de WebService lee el
 * token y cierra la sesión desde el hilo de red.
 */
public class UserSession {

    private static final String TAG = "UserSession";

    private static final String SESSION_PREFERENCES = "festivals_user_session";
    private static final String RATING_PREFERENCES = "festivals_user_ratings";
    private static final String KEY_USER = "user";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_EVENT_ID = "key-event-id";

    /**
     * Una instancia por contexto de aplicación (en un teléfono solo hay uno).
     */
    private static final Map<Context, UserSession> sInstances = new WeakHashMap<>();

    private final Context mContext;
    private final SharedPreferences mSession;
    private final SharedPreferences mRatings;
    private final Gson mGson = new Gson();

    /** Usuario leído de las preferencias, y el JSON del que se leyó*/
    private User mUser;
    private String mUserJson;

    /**
     * _id de los artistas favoritos. Se guardan en memoria para cualquier usuario; con sesión se
     * completan con los artistas de los favoritos guardados.
     */
    private final Set<String> mArtistFavorites = new HashSet<>();
    private boolean mStoredFavoritesLoaded;

    private UserSession(Context context) {
        mContext = context;
        mSession = context.getSharedPreferences(SESSION_PREFERENCES, Context.MODE_PRIVATE);
        mRatings = context.getSharedPreferences(RATING_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * La instancia compartida; cualquier contexto sirve, se guarda el de la aplicación.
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

    // region Sesión

    /**
     * Inicia la sesión con el usuario que devolvió el servidor, guardando el usuario y su token.
     * Sin token el usuario queda guardado pero sin sesión.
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
     * Borra el usuario, el token y los artistas favoritos en memoria. No toca la interfaz: se
     * llama también desde el hilo de red.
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
     * Verdadero solo cuando hay usuario y token guardados.
     */
    public synchronized boolean isSignedIn() {
        return currentUser() != null;
    }

    /**
     * El usuario con sesión, o null sin sesión.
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
     * El token de la sesión, o null sin sesión.
     */
    public synchronized String getAuthToken() {
        return currentUser() != null ? mSession.getString(KEY_TOKEN, null) : null;
    }

    // endregion

    // region Favoritos

    /**
     * Marca el artista como favorito. Con sesión, el cambio se envía al servidor.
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
     * Desmarca el artista. Con sesión, el cambio se envía al servidor.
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
     * Una sesión es favorita cuando lo es su artista.
     */
    public boolean hasScheduleFavorite(Schedule schedule) {
        if (schedule == null || schedule.artist == null || schedule.artist._id == null) return false;

        loadStoredFavorites();
        synchronized (this) {
            return mArtistFavorites.contains(schedule.artist._id);
        }
    }

    /**
     * Igual que hasScheduleFavorite.
     */
    public boolean hasFavorite(Schedule schedule) {
        return hasScheduleFavorite(schedule);
    }

    /**
     * El favorito guardado más reciente del usuario para ese artista (su id es el de la alarma);
     * null sin sesión o si no hay ninguno.
     */
    public Favorite getArtistFavorite(Artist artist) {
        User user = currentUser();
        if (artist == null || artist._id == null || user == null) return null;
        return UserFavoritesHelper.with(mContext).getArtistFavorite(user, artist._id);
    }

    /**
     * Verdadero si el usuario con sesión tiene guardado el servicio como favorito.
     */
    public boolean hasCommodityFavorite(Commodity commodity) {
        User user = currentUser();
        if (commodity == null || commodity.get_id() == null || user == null) return false;
        return UserFavoritesHelper.with(mContext).getCommodityFavorite(user, commodity.get_id()) != null;
    }

    /**
     * Con sesión, completa una vez los artistas favoritos en memoria con los de los favoritos
     * guardados, para que sigan marcados tras un reinicio. La base de datos se lee sin tener el
     * bloqueo de la sesión.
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
            // Si la sesión cambió mientras tanto, la siguiente llamada vuelve a leer.
            if (!mStoredFavoritesLoaded && currentUser() == user) {
                mArtistFavorites.addAll(artistIds);
                mStoredFavoritesLoaded = true;
            }
        }
    }

    /**
     * Envía al servidor el cambio de un favorito (horario o servicio) si hay sesión.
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

    // region Valoraciones

    /**
     * La valoración guardada de la sesión, 0 si no está valorada.
     */
    public float getRating(Schedule schedule) {
        if (schedule == null || schedule._id == null) return 0f;
        return mRatings.getFloat(schedule._id, 0f);
    }

    /**
     * Guarda la valoración. Si cambia y hay sesión, se envía también al servidor; una valoración
     * igual a la guardada no hace nada.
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
     * Los envíos al servidor no esperan respuesta: lo guardado en el teléfono ya está al día.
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
