/*
 * An image view that acts as a checkable toggle, keeping its checked state as the view's selected
 * state. A click flips that state before the normal click handling runs, and an optional listener
 * hears every setChecked call. XML attributes choose between a normal and an inverted toggle
 * drawable and give the initial checked value, which the constructors apply after the drawable is
 * set.
 */
package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.selvatec.festivalsandroid.corona17.R;

/**
 * The favorite image button.
 */
public class FavoriteImageButton extends AppCompatImageView implements Checkable {

    /**
     * Null while the constructors run, so the initial checked value read from XML notifies no
     * listener.
     */
    private OnCheckedChangeListener onCheckedChangeListener;
    
    public interface OnCheckedChangeListener {

        void onCheckedChanged(FavoriteImageButton button, boolean isChecked);
    }

    public FavoriteImageButton(Context context) {
        super(context);
        setupDrawable(null);
    }

    public FavoriteImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupDrawable(attrs);
        setChecked(attrs);
    }

    public FavoriteImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupDrawable(attrs);
        setChecked(attrs);
    }

    private void setupDrawable(AttributeSet attrs) {

        int drawable = R.drawable.icon_favorite_toggle;

        if( attrs != null ) {

            TypedArray a = getContext().obtainStyledAttributes( attrs, com.selvatec.festivalsandroid.R.styleable.FavoriteImageButton );
            Boolean inverted = a.getBoolean( com.selvatec.festivalsandroid.R.styleable.FavoriteImageButton_inverted, false );
            a.recycle();

            drawable = inverted ? R.drawable.icon_favorite_toggle_inverted : R.drawable.icon_favorite_toggle;
        }

        // we set the image resource after the super method up there
        setImageResource(drawable);
    }

    /**
     * Reads the checked attribute, with a default of false, and applies it through setChecked so
     * the selected state matches the layout XML.
     */
    private void setChecked(AttributeSet attrs) {

        TypedArray a = getContext().obtainStyledAttributes( attrs, com.selvatec.festivalsandroid.R.styleable.FavoriteImageButton );
        Boolean isChecked = a.getBoolean( com.selvatec.festivalsandroid.R.styleable.FavoriteImageButton_checked, false );
        setChecked(isChecked);
        a.recycle();
    }

    @Override
    public boolean isChecked() {
        return isSelected();
    }

    @Override
    public void setChecked(boolean checked) {
        // Notifies even when the value does not change, so listeners may get repeated calls with
        // the same state.
        setSelected(checked);

        if( onCheckedChangeListener != null ) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void toggle() {
        setChecked( !isChecked() );
    }

    @Override
    public boolean performClick() {
        toggle();
        
        return super.performClick();
    }
}
