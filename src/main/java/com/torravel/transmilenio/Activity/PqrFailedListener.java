/*
 * Button listener for the dialog shown when the server answers with a non-success status; it sets
 * RESULT_OK and keeps the activity open.
 */
package com.torravel.transmilenio.Activity;

import android.app.Activity;
import android.content.DialogInterface;

class PqrFailedListener implements DialogInterface.OnClickListener{

    final PqrResponseCallback callback;

    PqrFailedListener(PqrResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.linkSpan.activity.setResult(Activity.RESULT_OK);
    }
}
