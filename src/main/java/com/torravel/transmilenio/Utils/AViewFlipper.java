package com.torravel.transmilenio.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * The home screen's banner flipper: a ViewFlipper that, with more than one banner, draws a row of
 * dots along its bottom edge, the dot of the banner shown in black and the others in grey
 * (AViewFlipper2 does the same with larger dots placed for a full-height flipper).
 */
public class AViewFlipper extends ViewFlipper {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super paints the dots on top of the banners.
        super.dispatchDraw(canvas);

        if (getChildCount() > 1) {
            final float density = getResources().getDisplayMetrics().density;
            final float radius = 3 * density;
            final float space = 12 * density;
            float x = getWidth() / 2f - (getChildCount() - 1) * space / 2f;
            final float y = getHeight() - 2 * radius;
            for (int i = 0; i < getChildCount(); i++) {
                paint.setColor(i == getDisplayedChild() ? Color.BLACK : Color.GRAY);
                canvas.drawCircle(x, y, radius, paint);
                x += space;
            }
        }
    }
}
