package com.nambimobile.widgets.efab;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Stand-in for the ExpandableFab library's FabOption: one option button of an ExpandableFabLayout,
 * shown with its Label while the layout is open.
 */
public class FabOption extends FloatingActionButton {

    private final Label label;

    public FabOption(Context context) {
        super(context);
        label = new Label(context);
    }

    public FabOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new Label(context);
    }

    public Label getLabel() {
        return label;
    }
}
