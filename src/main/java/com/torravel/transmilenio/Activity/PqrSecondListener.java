/*
 * Dialog button listener that holds a PqrLinkSpan; its onClick takes no action of its own.
 */
package com.torravel.transmilenio.Activity;

import android.content.DialogInterface;

class PqrSecondListener implements DialogInterface.OnClickListener{

    final PqrLinkSpan linkSpan;

    PqrSecondListener(PqrLinkSpan linkSpan) {
        this.linkSpan = linkSpan;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
