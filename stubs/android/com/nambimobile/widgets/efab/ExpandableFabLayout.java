package com.nambimobile.widgets.efab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Stand-in for the ExpandableFab library's ExpandableFabLayout: a CoordinatorLayout holding one
 * ExpandableFab and its FabOptions, each with its Label anchored at its start side. The options
 * stay hidden until a tap on the ExpandableFab opens them; a second tap or close() hides them.
 */
public class ExpandableFabLayout extends CoordinatorLayout {

    private boolean open;

    public ExpandableFabLayout(Context context) {
        super(context);
    }

    public ExpandableFabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof FabOption) {
            child.setVisibility(open ? VISIBLE : GONE);
            Label label = ((FabOption) child).getLabel();
            if (label.getParent() == null) {
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setAnchorId(child.getId());
                params.anchorGravity = Gravity.START | Gravity.CENTER_VERTICAL;
                params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                label.setVisibility(open ? VISIBLE : GONE);
                addView(label, params);
            }
        }
    }

    public void close() {
        showOptions(false);
    }

    void toggle() {
        showOptions(!open);
    }

    private void showOptions(boolean show) {
        open = show;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof FabOption || child instanceof Label) {
                child.setVisibility(show ? VISIBLE : GONE);
            }
        }
    }
}
