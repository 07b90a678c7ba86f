// Stand-in for com.github.chrisbanes.photoview.PhotoView (the PhotoView library is not served by the Maven repository
// in use). An AppCompatImageView with the XML constructors: shows the image, with no gesture zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Zoomable image (site plans, schedule grid); in the stand-in, a plain ImageView.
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
