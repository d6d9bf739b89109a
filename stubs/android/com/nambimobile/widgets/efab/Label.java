package com.nambimobile.widgets.efab;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/** Stand-in for the ExpandableFab library's Label: the text shown beside a FabOption. */
public class Label extends AppCompatTextView {

    public Label(Context context) {
        super(context);
    }
}
