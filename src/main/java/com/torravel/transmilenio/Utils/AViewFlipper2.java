/*
 * After the children render, draws one indicator dot per child above the bottom edge: black for
 * the displayed child and gray for the rest.
 */
package com.torravel.transmilenio.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class AViewFlipper2 extends ViewFlipper {


    /**
     * Shared across draws; only its colour changes per dot.
     */
    Paint paint = new Paint();


    public AViewFlipper2(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        final int radiusspace = 46;
        // Example: width 1080, 3 children gives 540 - 138/2 = 471, so the dots sit at 471, 517 and
        // 563.
        float x = ((getWidth()/2)) - ((((getChildCount()))*radiusspace)/2);
        final float y = getHeight()-50;
        canvas.save();

        // With zero or one child, no dots are drawn.
        if (getChildCount() > 1){
           for (int i=0; i < getChildCount(); i++){

            if( i == getDisplayedChild()){
                paint.setColor(Color.BLACK);
                canvas.drawCircle(x, y, 15, paint);

            } else {
                paint.setColor(Color.GRAY);
                canvas.drawCircle(x, y, 15, paint);
            }
            x += radiusspace;
        }
    }

    canvas.restore();
    }
}
