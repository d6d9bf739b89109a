/*
 * Retrofit callback for a report send that turns the outcome into a dialog on the activity reached
 * through linkSpan. Each path first removes the progress dialog with Utils.dismissDialog. A
 * successful response picks one of two messages by the activity's subtipo. The buttons of the two
 * success dialogs set RESULT_OK and finish the activity, while those for error statuses, thrown
 * exceptions and transport failures only set RESULT_OK and leave it open.
 */
package com.torravel.transmilenio.Activity;

import android.text.util.Linkify;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Utils.Utils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PqrResponseCallback implements Callback<ResponseBody> {

    final PqrLinkSpan linkSpan;

    PqrResponseCallback(PqrLinkSpan linkSpan) {
        this.linkSpan = linkSpan;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Retrofit calls this when no HTTP response is obtained or the call fails while being made
        // or processed; the dialog button only sets RESULT_OK.
        Utils.dismissDialog();
        new AlertDialog.Builder(linkSpan.activity, R.style.AlertDialogTheme)
        .setTitle(linkSpan.activity.getString(R.string.label_rechargeweb))
        .setMessage(R.string.label_reporteador_envioexitoso)
        .setPositiveButton(R.string.label_about, new PqrFailureListener(this))
        .show();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            Utils.dismissDialog();
            if (response.isSuccessful()) {
                // subtipo is read directly, so it must be non-null here. Only these two exact
                // strings, which match entries of the activity's arrays, get the linked message;
                // any other text falls to the plain one.
                if(linkSpan.activity.subtipo.equals("Falta punto de recarga TuLlave cercano")
                || linkSpan.activity.subtipo.equals("Conductor recibe efectivo o cobra pasaje"))
                {
                    // The message TextView is looked up on the dialog returned by show(), since
                    // the dialog builds its views then; Linkify makes addresses, emails and phone
                    // numbers in it tappable.
                    TextView textView = (TextView) new AlertDialog.Builder(linkSpan.activity, R.style.AlertDialogTheme)
                    .setTitle(linkSpan.activity.getString(R.string.label_rechargeweb))
                    .setMessage(R.string.label_paradero_message)
                    .setPositiveButton(R.string.label_about, new PqrParadaListener(this))
                    .show()
                    .findViewById(android.R.id.message);
                    Linkify.addLinks(textView, Linkify.ALL);
                }
                else {
                    new AlertDialog.Builder(linkSpan.activity, R.style.AlertDialogTheme)
                    .setTitle(linkSpan.activity.getString(R.string.label_rechargeweb))
                    .setMessage(R.string.label_reporteador_enviar)
                    .setPositiveButton(R.string.label_about, new PqrSuccessListener(this))
                    .show();
                }
            } else {
                // When isSuccessful() is false, the button only sets the result and the activity
                // stays open.
                new AlertDialog.Builder(linkSpan.activity, R.style.AlertDialogTheme)
                .setTitle(linkSpan.activity.getString(R.string.label_rechargeweb))
                .setMessage(R.string.label_reporteador_envioexitoso)
                .setPositiveButton(R.string.label_about, new PqrFailedListener(this))
                .show();
            }
        } catch (Exception error) {
            // Any exception raised inside the try ends here, including one thrown while building a
            // dialog.
            new AlertDialog.Builder(linkSpan.activity, R.style.AlertDialogTheme)
                    .setTitle(linkSpan.activity.getString(R.string.label_rechargeweb))
                    .setMessage(R.string.label_reporteador_envioexitoso)
                    .setPositiveButton(R.string.label_about, new PqrExceptionListener(this))
                    .show();
        }

    }
}
