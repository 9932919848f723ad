/*
 * An ImageView that, on each layout, shows the help image decoded at a size sampled toward the
 * view's laid-out size, as long as the stored help counter is below 2.
 */
package com.renlazo.circledotrun.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renlazo.circledotrun.R;
import com.renlazo.circledotrun.model.Preferences;
import com.renlazo.circledotrun.model.Utils;

public class HelpScreenView extends ImageView {

    private Bitmap screenBitmap;

    public HelpScreenView(Context context) {
        super(context);
    }

    public HelpScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HelpScreenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reads how often the help overlay has been tapped; below 2 the image is decoded and
        // shown.
        int helpScreenKey = (Integer) Preferences.getPreference("help screen key "
                , getContext());
        if (2 > helpScreenKey) {

            // This runs after super.onLayout, so getWidth and getHeight hold the view's laid-out
            // size. It runs on every layout pass, so the image is decoded again each time while
            // the counter stays below 2.
            screenBitmap = Utils.decodeSampledBitmap(getResources(),
                    R.drawable.help_screen, getWidth(), getHeight());
            setImageBitmap(screenBitmap);

        }


    }
}
