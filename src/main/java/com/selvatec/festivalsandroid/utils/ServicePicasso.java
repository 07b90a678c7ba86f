package com.selvatec.festivalsandroid.utils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * Descripción de una imagen a cargar con Picasso: la url y, opcionalmente, una transformación.
 */
public class ServicePicasso {

    private final Transformation mTransformation;
    private final String mUrl;

    public ServicePicasso(String url) {
        this(null, url);
    }

    /**
     * @param transformation se aplica a la imagen cargada; null la deja como llega
     * @param url            dirección de la imagen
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
     * Una url null o vacía no se puede cargar: Picasso rechaza una ruta vacía.
     */
    boolean hasUrl() {
        return mUrl != null && !mUrl.trim().isEmpty();
    }

    /**
     * La petición de Picasso para esta imagen, con la transformación si la hay.
     */
    RequestCreator request() {
        RequestCreator creator = Picasso.get().load(mUrl);
        if (mTransformation != null) {
            creator = creator.transform(mTransformation);
        }
        return creator;
    }
}
