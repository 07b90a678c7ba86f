package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * ImageView whose height follows its width by its image's aspect ratio. Without an image
 * (or an intrinsic size) it measures like a plain ImageView.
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

        // A fixed width (match_parent or dp) is kept; else ImageView's measured width is used.
        int width = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY
                ? View.MeasureSpec.getSize(widthMeasureSpec)
                : getMeasuredWidth();
        if (width <= 0) return;

        int height = Math.round(width * (float) intrinsicHeight / intrinsicWidth);
        setMeasuredDimension(width, height);
    }
}
