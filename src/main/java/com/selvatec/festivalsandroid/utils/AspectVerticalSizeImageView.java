package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * ImageView cuyo alto sigue al ancho según la proporción de la imagen que muestra. Sin imagen
 * (o sin tamaño propio) se mide como un ImageView normal.
 */
public class AspectVerticalSizeImageView extends AppCompatImageView {

    public AspectVerticalSizeImageView(Context context) {
        super(context);
    }

    public AspectVerticalSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectVerticalSizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Drawable drawable = getDrawable();
        if (drawable == null) return;

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0) return;

        // Un ancho fijo (match_parent o en dp) se respeta; si no, vale el que midió ImageView.
        int width = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY
                ? View.MeasureSpec.getSize(widthMeasureSpec)
                : getMeasuredWidth();
        if (width <= 0) return;

        int height = Math.round(width * (float) intrinsicHeight / intrinsicWidth);
        setMeasuredDimension(width, height);
    }
}
