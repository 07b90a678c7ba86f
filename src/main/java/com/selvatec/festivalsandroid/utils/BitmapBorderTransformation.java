package com.selvatec.festivalsandroid.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that makes the image round, size x size pixels, cropping the
 * center, with a border of the given color.
 */
public class BitmapBorderTransformation implements Transformation {

    private final int mBorderWidth;
    private final int mSize;
    private final int mBorderColor;

    /**
     * @param borderWidth border thickness in pixels; 0 draws no border
     * @param size        side of the resulting image in pixels
     * @param borderColor border color
     */
    public BitmapBorderTransformation(int borderWidth, int size, int borderColor) {
        mBorderWidth = Math.max(0, borderWidth);
        mSize = size;
        mBorderColor = borderColor;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int size = mSize > 0 ? mSize : Math.min(source.getWidth(), source.getHeight());

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Scales so the shorter side covers the circle and centers the image.
        float scale = size / (float) Math.min(source.getWidth(), source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((size - source.getWidth() * scale) / 2f, (size - source.getHeight() * scale) / 2f);

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);

        Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        imagePaint.setShader(shader);

        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, imagePaint);

        if (mBorderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(mBorderColor);
            borderPaint.setStrokeWidth(mBorderWidth);
            canvas.drawCircle(radius, radius, radius - mBorderWidth / 2f, borderPaint);
        }

        // Picasso needs the source recycled if another bitmap is returned.
        if (output != source) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        return "border(width=" + mBorderWidth + ", size=" + mSize + ", color=" + mBorderColor + ")";
    }
}
