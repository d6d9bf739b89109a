package com.nambimobile.widgets.efab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Stand-in for the ExpandableFab library's ExpandableFab: the main button of an
 * ExpandableFabLayout; a tap shows or hides the layout's FabOptions.
 */
public class ExpandableFab extends FloatingActionButton {

    public ExpandableFab(Context context) {
        super(context);
        init();
    }

    public ExpandableFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(v -> {
            ViewParent parent = getParent();
            if (parent instanceof ExpandableFabLayout) {
                ((ExpandableFabLayout) parent).toggle();
            }
        });
    }
}
