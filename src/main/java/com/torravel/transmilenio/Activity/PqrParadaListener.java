/*
 * Button listener for the linked message shown after a successful send with one of the two special
 * subtypes; it sets RESULT_OK before finish so the caller receives it.
 */
package com.torravel.transmilenio.Activity;

import android.app.Activity;
import android.content.DialogInterface;

class PqrParadaListener implements DialogInterface.OnClickListener{

    final PqrResponseCallback callback;

    PqrParadaListener(PqrResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.linkSpan.activity.setResult(Activity.RESULT_OK);
        callback.linkSpan.activity.finish();
    }
}
