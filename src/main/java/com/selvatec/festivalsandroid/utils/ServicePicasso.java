package com.selvatec.festivalsandroid.utils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * Description of an image to load with Picasso: the url and, optionally, a transformation.
 */
public class ServicePicasso {

    private final Transformation mTransformation;
    private final String mUrl;

    public ServicePicasso(String url) {
        this(null, url);
    }

    /**
     * @param transformation applied to the loaded image; null leaves it unchanged
     * @param url            image address
     */
    public ServicePicasso(Transformation transformation, String url) {
        mTransformation = transformation;
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public Transformation getTransformation() {
        return mTransformation;
    }

    /**
     * A null or empty url cannot be loaded: Picasso rejects an empty path.
     */
    boolean hasUrl() {
        return mUrl != null && !mUrl.trim().isEmpty();
    }

    /**
     * The Picasso request for this image, with the transformation if any.
     */
    RequestCreator request() {
        RequestCreator creator = Picasso.get().load(mUrl);
        if (mTransformation != null) {
            creator = creator.transform(mTransformation);
        }
        return creator;
    }
}
