package com.selvatec.festivalsandroid.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.selvatec.festivalsandroid.database.Favorite;
import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.models.Commodity;
import com.selvatec.festivalsandroid.models.LineUp;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.models.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Saved favorites of each user (by email) and event, in SQLite. Each row id is the id of the
 * favorite and of its alarm. Schedules are stored with type 0 and commodities with type 1,
 * with the commodity _id as scheduleId.
 * <p>
 * Also keeps in memory the line-up artists and the event commodities, to open their details
 * from the favorites list.
 * <p>
 * Every saved change of a signed-in user is also sent to the server.
 */
public class UserFavoritesHelper extends SQLiteOpenHelper {

    private static final String TAG = "UserFavoritesHelper";

    private static final String DATABASE_NAME = "favorites.db";
    private static final int DATABASE_VERSION = 1;

    /** Type of schedule (artist) favorites*/
    static final int TYPE_SCHEDULE = 0;
    /** Type of commodity favorites*/
    static final int TYPE_COMMODITY = 1;

    private static final String TABLE = "favorites";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_SCHEDULE_ID = "schedule_id";
    private static final String COLUMN_IMG_URL = "img_url";
    private static final String COLUMN_ARTIST_NAME = "artist_name";
    private static final String COLUMN_SHORT_DATE = "short_date";
    private static final String COLUMN_STAGE = "stage";
    private static final String COLUMN_DESCRIPTION = "description";
    private static final String COLUMN_USER_EMAIL = "user_email";
    private static final String COLUMN_EVENT_ID = "event_id";
    private static final String COLUMN_ARTIST_ID = "artist_id";
    private static final String COLUMN_TYPE_ID = "type_id";

    private static final String[] ALL_COLUMNS = {COLUMN_ID, COLUMN_SCHEDULE_ID, COLUMN_IMG_URL,
            COLUMN_ARTIST_NAME, COLUMN_SHORT_DATE, COLUMN_STAGE, COLUMN_DESCRIPTION, COLUMN_USER_EMAIL,
            COLUMN_EVENT_ID, COLUMN_ARTIST_ID, COLUMN_TYPE_ID};

    /**
     * One instance per application context (a phone has only one).
     */
    private static final Map<Context, UserFavoritesHelper> sInstances = new WeakHashMap<>();

    private final Context mContext;
    private final Map<String, Artist> mArtists = new HashMap<>();
    private final Map<String, Commodity> mCommodities = new HashMap<>();

    private UserFavoritesHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * The shared instance; any context works, the application context is kept.
     */
    public static UserFavoritesHelper with(Context context) {
        Context appContext = context.getApplicationContext();
        synchronized (sInstances) {
            UserFavoritesHelper helper = sInstances.get(appContext);
            if (helper == null) {
                helper = new UserFavoritesHelper(appContext);
                sInstances.put(appContext, helper);
            }
            return helper;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT does not reuse deleted ids, so a new alarm never inherits the id of an
        // earlier one.
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_SCHEDULE_ID + " TEXT, "
                + COLUMN_IMG_URL + " TEXT, "
                + COLUMN_ARTIST_NAME + " TEXT, "
                + COLUMN_SHORT_DATE + " TEXT, "
                + COLUMN_STAGE + " TEXT, "
                + COLUMN_DESCRIPTION + " TEXT, "
                + COLUMN_USER_EMAIL + " TEXT NOT NULL, "
                + COLUMN_EVENT_ID + " TEXT, "
                + COLUMN_ARTIST_ID + " TEXT, "
                + COLUMN_TYPE_ID + " INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE INDEX favorites_user_event ON " + TABLE + " ("
                + COLUMN_USER_EMAIL + ", " + COLUMN_EVENT_ID + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    // region Saved favorites

    /**
     * Saves the schedule as the user's favorite in the event: type 0, with the artist, its image,
     * the short date and the stage. If already saved, returns the existing row.
     *
     * @return row id (also the alarm id), or -1 if it could not be saved
     */
    public synchronized long addFavorite(Schedule schedule, User user, String eventId) {
        String email = emailOf(user);
        if (schedule == null || email == null) return -1;

        Artist artist = schedule.artist;
        String artistId = artist != null ? artist._id : null;

        long existing = findId(TYPE_SCHEDULE, email, eventId, COLUMN_SCHEDULE_ID, schedule._id, artistId);
        if (existing != -1) return existing;

        ContentValues values = new ContentValues();
        values.put(COLUMN_SCHEDULE_ID, schedule._id);
        values.put(COLUMN_IMG_URL, artist != null && artist.mainImg != null ? artist.mainImg.url : null);
        values.put(COLUMN_ARTIST_NAME, artist != null ? artist.name : schedule.title);
        values.put(COLUMN_SHORT_DATE, schedule.getShortOneLineDate());
        values.put(COLUMN_STAGE, schedule.stage);
        values.put(COLUMN_DESCRIPTION, schedule.title);
        values.put(COLUMN_USER_EMAIL, email);
        values.put(COLUMN_EVENT_ID, eventId);
        values.put(COLUMN_ARTIST_ID, artistId);
        values.put(COLUMN_TYPE_ID, TYPE_SCHEDULE);

        long id = insert(values);
        if (id != -1 && schedule._id != null) {
            UserSession.with(mContext).sendFavorite(eventId, schedule._id, TYPE_SCHEDULE, true);
        }
        return id;
    }

    /**
     * Saves the commodity as the user's favorite in the event: type 1, with the commodity _id
     * as scheduleId. If already saved, returns the existing row.
     *
     * @return row id, or -1 if it could not be saved
     */
    public synchronized long addFavorite(Commodity commodity, User user, String eventId) {
        String email = emailOf(user);
        if (commodity == null || commodity.get_id() == null || email == null) return -1;

        long existing = findId(TYPE_COMMODITY, email, eventId, COLUMN_SCHEDULE_ID, commodity.get_id(), null);
        if (existing != -1) return existing;

        ContentValues values = new ContentValues();
        values.put(COLUMN_SCHEDULE_ID, commodity.get_id());
        values.put(COLUMN_IMG_URL, commodity.getMainImg() != null ? commodity.getMainImg().url : null);
        values.put(COLUMN_ARTIST_NAME, commodity.getName());
        values.put(COLUMN_SHORT_DATE, "");
        values.put(COLUMN_STAGE, commodity.getBrief());
        values.put(COLUMN_DESCRIPTION, commodity.getDescription());
        values.put(COLUMN_USER_EMAIL, email);
        values.put(COLUMN_EVENT_ID, eventId);
        values.put(COLUMN_TYPE_ID, TYPE_COMMODITY);

        long id = insert(values);
        if (id != -1) {
            UserSession.with(mContext).sendFavorite(eventId, commodity.get_id(), TYPE_COMMODITY, true);
        }
        return id;
    }

    /**
     * Deletes all favorite schedules (type 0) of that artist for the user, in any event.
     */
    public synchronized void removeFavorite(Artist artist, User user) {
        String email = emailOf(user);
        if (artist == null || artist._id == null || email == null) return;

        String selection = COLUMN_TYPE_ID + " = ? AND " + COLUMN_USER_EMAIL + " = ? AND " + COLUMN_ARTIST_ID + " = ?";
        String[] args = {String.valueOf(TYPE_SCHEDULE), email, artist._id};
        delete(selection, args);
    }

    /**
     * Deletes the commodity (type 1) from the user's favorites, in any event.
     */
    public synchronized void removeFavorite(Commodity commodity, User user) {
        String email = emailOf(user);
        if (commodity == null || commodity.get_id() == null || email == null) return;

        String selection = COLUMN_TYPE_ID + " = ? AND " + COLUMN_USER_EMAIL + " = ? AND " + COLUMN_SCHEDULE_ID + " = ?";
        String[] args = {String.valueOf(TYPE_COMMODITY), email, commodity.get_id()};
        delete(selection, args);
    }

    /**
     * The user's favorites in the event, in the order they were saved. The list is new and can
     * be modified; empty without a user or an event.
     */
    public synchronized List<Favorite> getUserFavoritesByEventId(User user, String eventId) {
        String email = emailOf(user);
        if (email == null || eventId == null) return new ArrayList<>();

        return query(COLUMN_USER_EMAIL + " = ? AND " + COLUMN_EVENT_ID + " = ?",
                new String[]{email, eventId}, null);
    }

    /**
     * The user's most recent favorite schedule with that artist, in any event; null if there
     * is none.
     */
    synchronized Favorite getArtistFavorite(User user, String artistId) {
        return findLatest(user, TYPE_SCHEDULE, COLUMN_ARTIST_ID, artistId);
    }

    /**
     * The user's favorite for that commodity, in any event; null if there is none.
     */
    synchronized Favorite getCommodityFavorite(User user, String commodityId) {
        return findLatest(user, TYPE_COMMODITY, COLUMN_SCHEDULE_ID, commodityId);
    }

    /**
     * The _id of each artist with a favorite schedule of the user, in any event.
     */
    synchronized List<String> getFavoriteArtistIds(User user) {
        List<String> ids = new ArrayList<>();
        String email = emailOf(user);
        if (email == null) return ids;

        for (Favorite favorite : query(COLUMN_TYPE_ID + " = ? AND " + COLUMN_USER_EMAIL + " = ?",
                new String[]{String.valueOf(TYPE_SCHEDULE), email}, null)) {
            if (favorite.getArtistId() != null) ids.add(favorite.getArtistId());
        }
        return ids;
    }

    // endregion

    // region In-memory maps

    /**
     * Rebuilds the artist _id to artist map from the received line-up.
     */
    public synchronized void generateLinupMap(List<LineUp> lineUps) {
        mArtists.clear();
        if (lineUps == null) return;
        for (LineUp lineUp : lineUps) {
            if (lineUp != null && lineUp.artist != null && lineUp.artist._id != null) {
                mArtists.put(lineUp.artist._id, lineUp.artist);
            }
        }
    }

    /**
     * null if the artist was not in the last loaded line-up.
     */
    public synchronized Artist getArtist(String artistId) {
        return artistId == null ? null : mArtists.get(artistId);
    }

    /**
     * Adds the commodities to the _id to commodity map.
     *
     * @param replace true to clear the map first, false to add to the current one
     */
    public synchronized void generateCommodityMap(List<Commodity> commodities, boolean replace) {
        if (replace) mCommodities.clear();
        if (commodities == null) return;
        for (Commodity commodity : commodities) {
            if (commodity != null && commodity.get_id() != null) {
                mCommodities.put(commodity.get_id(), commodity);
            }
        }
    }

    /**
     * null if the commodity is not mapped.
     */
    public synchronized Commodity getCommodity(String id) {
        return id == null ? null : mCommodities.get(id);
    }

    public synchronized boolean isCommodityMapEmpty() {
        return mCommodities.isEmpty();
    }

    // endregion

    private Favorite findLatest(User user, int typeId, String column, String value) {
        String email = emailOf(user);
        if (email == null || value == null) return null;

        List<Favorite> favorites = query(COLUMN_TYPE_ID + " = ? AND " + COLUMN_USER_EMAIL + " = ? AND " + column + " = ?",
                new String[]{String.valueOf(typeId), email, value}, "1");
        return favorites.isEmpty() ? null : favorites.get(0);
    }

    private static String emailOf(User user) {
        return user != null ? user.getEmail() : null;
    }

    /**
     * Finds an equal row of the same user, event and type. A null value is checked with IS NULL;
     * for schedules without _id the artist is also compared.
     */
    private long findId(int typeId, String email, String eventId, String column, String value, String artistId) {
        List<String> args = new ArrayList<>();
        StringBuilder selection = new StringBuilder();
        selection.append(COLUMN_TYPE_ID).append(" = ? AND ").append(COLUMN_USER_EMAIL).append(" = ?");
        args.add(String.valueOf(typeId));
        args.add(email);
        appendEquals(selection, args, COLUMN_EVENT_ID, eventId);
        appendEquals(selection, args, column, value);
        if (value == null) {
            appendEquals(selection, args, COLUMN_ARTIST_ID, artistId);
        }

        List<Favorite> favorites = query(selection.toString(), args.toArray(new String[args.size()]), "1");
        return favorites.isEmpty() ? -1 : favorites.get(0).getId();
    }

    private static void appendEquals(StringBuilder selection, List<String> args, String column, String value) {
        if (value == null) {
            selection.append(" AND ").append(column).append(" IS NULL");
        } else {
            selection.append(" AND ").append(column).append(" = ?");
            args.add(value);
        }
    }

    /**
     * With limit "1" returns only the newest row; with no limit, all in insertion order.
     */
    private List<Favorite> query(String selection, String[] args, String limit) {
        List<Favorite> favorites = new ArrayList<>();
        String order = COLUMN_ID + (limit != null ? " DESC" : " ASC");
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(TABLE, ALL_COLUMNS, selection, args, null, null, order, limit);
            while (cursor.moveToNext()) {
                favorites.add(new Favorite(
                        cursor.getLong(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9),
                        cursor.getInt(10)));
            }
        } catch (SQLException e) {
            Log.e(TAG, "No se pudieron leer los favoritos", e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return favorites;
    }

    private long insert(ContentValues values) {
        try {
            return getWritableDatabase().insert(TABLE, null, values);
        } catch (SQLException e) {
            Log.e(TAG, "No se pudo guardar el favorito", e);
            return -1;
        }
    }

    /**
     * Deletes the rows and reports each removal to the server.
     */
    private void delete(String selection, String[] args) {
        // Favorite does not expose the event, so the notice data is read here.
        List<String[]> removed = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            cursor = db.query(TABLE, new String[]{COLUMN_EVENT_ID, COLUMN_SCHEDULE_ID, COLUMN_TYPE_ID},
                    selection, args, null, null, COLUMN_ID + " ASC");
            while (cursor.moveToNext()) {
                removed.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
            }
            cursor.close();
            cursor = null;

            if (removed.isEmpty()) return;
            db.delete(TABLE, selection, args);
        } catch (SQLException e) {
            Log.e(TAG, "No se pudo borrar el favorito", e);
            return;
        } finally {
            if (cursor != null) cursor.close();
        }

        UserSession session = UserSession.with(mContext);
        for (String[] row : removed) {
            if (row[1] != null) {
                session.sendFavorite(row[0], row[1], Integer.parseInt(row[2]), false);
            }
        }
    }
}
