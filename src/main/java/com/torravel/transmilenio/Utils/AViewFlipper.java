package com.torravel.transmilenio.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * The home screen's banner flipper, inflated from its layout.
 */
public class AViewFlipper extends ViewFlipper {

    public AViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
