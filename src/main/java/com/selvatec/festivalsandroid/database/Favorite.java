/*
 * Holds one favorited entry as an immutable value: the constructor takes all eleven values at
 * once, and every field is final, so an instance never changes after it is built. A static helper
 * turns a numeric type id into a display label, so callers can get a label without an instance.
 */
package com.selvatec.festivalsandroid.database;

public class Favorite {
    private final long id;
    private final String scheduleId;
    private final String imgUrl;
    private final String artistName;
    private final String shortDate;
    private final String stage;
    private final String description;
    private final String userEmail;
    private final String eventId;
    private final String artistId;
    private final int typeId;

    public Favorite(long id, String scheduleId, String imgUrl, String artistName, String shortDate,
                    String stage, String description, String userEmail, String eventId, String artistId, int typeId) {
        this.id = id;
        this.scheduleId = scheduleId;
        this.imgUrl = imgUrl;
        this.artistName = artistName;
        this.shortDate = shortDate;
        this.stage = stage;
        this.description = description;
        this.userEmail = userEmail;
        this.eventId = eventId;
        this.artistId = artistId;
        this.typeId = typeId;
    }

    public long getId() {
        return id;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getShortDate() {
        return shortDate;
    }

    public String getStage() {
        return stage;
    }

    public String getArtistId() {
        return artistId;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * Only type id 0 maps to "Artistas"; every other value, including negatives, keeps the default
     * "Otros". For example, getTypeDescription(3) returns "Otros".
     */
    public static String getTypeDescription(int typeId) {
        String description = "Otros";
        switch (typeId) {
            case 0: {
                description = "Artistas";
                break;
            }
        }
        return description;
    }
}
