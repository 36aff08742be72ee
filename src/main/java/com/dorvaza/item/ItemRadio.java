/*
 * Holds station or track data that never changes, apart from the favourite flag.
 * BaseActivity.clickPlay reads type to choose between direct playback and a view request first.
 * PlayService then streams radioUrl, and BaseActivity shows radioName, with views for tracks.
 */
package com.dorvaza.item;

/**
 * A radio station (type "radio") or an on-demand track (type "song").
 */
public class ItemRadio {

    private final String radioId, radioName, radioUrl, radioFreq, radioImageurl, views, type;
    /**
     * The only mutable field, changed through setIsFavourite.
     */
    private boolean isFavourite;

    public ItemRadio(String radioId, String radioName, String radioUrl, String radioFreq, String radioImageurl,
                     String views, String cityId, String cityName, String languageName, String description,
                     String type, boolean isFavourite) {
        this.radioId = radioId;
        this.radioName = radioName;
        this.radioUrl = radioUrl;
        this.radioFreq = radioFreq;
        this.radioImageurl = radioImageurl;
        this.views = views;
        this.type = type;
        this.isFavourite = isFavourite;
    }

    /**
     * Track form: title becomes radioName and image becomes radioImageurl, while frequency and the
     * city and language fields are null.
     */
    public ItemRadio(String id, String title, String url, String image, String thumb, String views,
                     String description, String type, boolean isFavourite) {
        this(id, title, url, null, image, views, null, null, null, description, type, isFavourite);
    }

    public String getRadioId() {
        return radioId;
    }

    public String getRadioName() {
        return radioName;
    }

    public String getRadioUrl() {
        return radioUrl;
    }

    public String getRadioFreq() {
        return radioFreq;
    }

    public String getRadioImageurl() {
        return radioImageurl;
    }

    public String getViews() {
        return views;
    }

    /**
     * Compared with "radio" in clickPlay, and any other value is played as a track after its view
     * request.
     */
    public String getType() {
        return type;
    }

    public boolean getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }
}
