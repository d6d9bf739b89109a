/*
 * Underlined clickable span that, when tapped, opens the url_pqr string resource through
 * ACTION_VIEW. It also holds the ReporteadorActivity that PqrResponseCallback and its dialog
 * listeners reach through it.
 */
package com.torravel.transmilenio.Activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.torravel.transmilenio.R;

class PqrLinkSpan extends ClickableSpan {

    final ReporteadorActivity activity;

    PqrLinkSpan(ReporteadorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        widget.cancelPendingInputEvents();
        Intent intent = new Intent(Intent.ACTION_VIEW,
        Uri.parse(activity.getString(R.string.url_pqr)));
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
    }

}
