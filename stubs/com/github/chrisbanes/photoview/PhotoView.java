// Sustituto de com.github.chrisbanes.photoview.PhotoView (la biblioteca PhotoView no se sirve en el repositorio de
// Maven usado). Un AppCompatImageView con los constructores de XML: muestra la imagen, sin zoom por gestos.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Imagen ampliable (planos, cuadrícula del programa); en el sustituto, una ImageView normal.
 */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
