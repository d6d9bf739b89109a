/*
 * Lets a user report a problem with a bus or a station and sends the report to a server. onCreate
 * reads the intent extras tipoReporte, item and label, shows the matching subtype buttons filled
 * from one of four arrays, and a shared listener stores the pressed button's text in subtipo. The
 * camera button has a camera app write a photo into a file, and onActivityResult turns that file
 * into Base64 in foto. The send button requires a subtype and the ticked terms box, builds a JSON
 * body from time, location, saved id, extras, subtipo and foto, and posts it with Retrofit.
 */
package com.torravel.transmilenio.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.gson.JsonObject;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClientBodega;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Utils.PermissionUtils;
import com.torravel.transmilenio.Utils.Utils;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;

public class ReporteadorActivity extends AppCompatActivity {

    private ImageButton reporteadorCamaraBtn;
    private Button reporteadorEnviarBtn;
    private CheckBox reporteadorCheck;
    private ImageView reporteadorImageView, reporteadorImgTipoBus, reporteadorImgTipoEstacion;
    private TextView reporteadorTipo, reporteadorItem, reporteadorPQRTxt;
    /**
     * Nine subtype buttons; onCreate makes visible and labels only as many as the chosen array has
     * entries, and a button's text is what subtipo records when it is tapped.
     */
    private Button reporteadorTipo1Btn, reporteadorTipo2Btn, reporteadorTipo3Btn,
    reporteadorTipo4Btn, reporteadorTipo5Btn, reporteadorTipo6Btn,
    reporteadorTipo7Btn, reporteadorTipo8Btn,reporteadorTipo9Btn;

    /**
     * Request code passed to PermissionUtils when the camera permission is missing.
     */
    private final static int CAMERA_PERMISSION_REQUEST_CODE = 1;
    /**
     * Tags the camera launch so onActivityResult handles only that result.
     */
    private final static int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    private final static int REGISTRO_ACTIVITY_REQUEST_CODE = 200;
    /**
     * Base64 of the captured photo; it stays null until a capture succeeds, and the send step then
     * puts an empty string in the body instead.
     */
    private String foto = null;
    /**
     * Absolute path of the file the camera app writes into; set just before the camera is launched
     * and restored in onCreate after recreation.
     */
    private String currentPhotoPath;
    /**
     * Text of the selected subtype button, or null until one is tapped; sending is refused while
     * it is null. It has package access, and PqrResponseCallback reads it through the activity.
     */
    String subtipo = null;

    /**
     * Labels for the nine zonal-bus subtype buttons, index 0 going to button 1 and so on. The text
     * is sent as subtipo, and index 7 is one of the two values the success handler compares
     * against, so changing its wording changes which message appears.
     */
    private String[] tipoBusZonal = {"Bus no paró",
    "Bus lleno/no pude abordar",
    "Bus desaseado",
    "Bus operando con daño/necesita mantenimiento",
    "Bus varado (deja de operar)",
    "Conductor grosero",
    "Conducción peligrosa",
    "Conductor recibe efectivo o cobra pasaje",
    "Felicitaciones, excelente conductor"
    };

    /**
     * Trunk-bus labels: eight entries filling buttons 1 to 8, so button 9 is not touched for this
     * type.
     */
    private String[] tipoBusTroncal = {"Bus no paró",
    "Bus lleno/no pude abordar",
    "Bus desaseado",
    "Bus operando con daño/necesita mantenimiento",
    "Bus varado (deja de operar)",
    "Conductor grosero",
    "Conducción peligrosa",
    "Felicitaciones, excelente conductor"
    };

    /**
     * Zonal-station labels for buttons 1 to 3; index 2 is the other value matched by the success
     * handler.
     */
    private String[] tipoEstacionZonal = {"Señal vertical robada",
    "No hay andén",
    "Falta punto de recarga TuLlave cercano"};

    /**
     * Trunk-station labels for buttons 1 to 4, used when the item extra starts with TM.
     */
    private String[] tipoEstacionTroncal = {"Falta aseo en la estación",
    "Daños en la estación/necesita mantenimiento",
    "Daño en puente peatonal/necesita mantenimiento",
    "Robo o mal estado del letrero de la estación"};

    /**
     * Single choice: every tap first gives all nine buttons, hidden ones included, the plain
     * background, then borders only the tapped one, so exactly one looks selected. The cast
     * requires the listener to be attached only to Buttons; tapping the same button again keeps it
     * selected and stores the same subtipo.
     */
    private View.OnClickListener tipoBtnListener = new View.OnClickListener() {
        public void onClick(View v) {
            reporteadorTipo1Btn.setBackground(getDrawable(R.drawable.round_clear_gray));
            reporteadorTipo2Btn.setBackground(getDrawable(R.drawable.round_clear_gray));
            reporteadorTipo3Btn.setBackground(getDrawable(R.drawable.round_clear_gray));
            reporteadorTipo4Btn.setBackground(getDrawable(R.drawable.round_clear_gray));
            reporteadorTipo5Btn.setBackground(getDrawable(R.drawable.round_clear_gray));
            reporteadorTipo6Btn.setBackground(getDrawable(R.drawable.round_clear_gray));
            reporteadorTipo7Btn.setBackground(getDrawable(R.drawable.round_clear_gray));
            reporteadorTipo8Btn.setBackground(getDrawable(R.drawable.round_clear_gray));
            reporteadorTipo9Btn.setBackground(getDrawable(R.drawable.round_clear_gray));
            v.setBackground(getDrawable(R.drawable.round_clear_gray_border));
            subtipo = ((Button) v).getText().toString();
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this instance; the next one reads the file it writes.
        outState.putString("currentPhotoPath", currentPhotoPath);
    }

    /**
     * Handles only the camera request code; results for other codes go to super and are otherwise
     * ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Reads the file named by currentPhotoPath, which the camera app filled through
                // the FileProvider URI; after recreation the path comes from the saved state.
                foto = Utils.convertToBase64(currentPhotoPath);
                // Picasso loads the same file into the preview in the background: fit and
                // centerCrop scale it to fill the view, the placeholder shows while loading and
                // the launcher icon on error.
                RequestCreator requestPhoto = Picasso.with(this).load(new File(currentPhotoPath));
                requestPhoto.error(R.mipmap.ic_launcher);
                requestPhoto.fit();
                requestPhoto.centerCrop();
                requestPhoto.placeholder(R.drawable.progress_animation);
                requestPhoto.into(reporteadorImageView);
                reporteadorImageView.setVisibility(View.VISIBLE);
            } else {
                // Cancelled or failed capture only shows an error dialog; foto keeps any photo
                // taken earlier, so that one would still be sent.
                new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                        .setTitle(getString(R.string.label_error))
                        .setMessage(R.string.label_reporteador_capturaimagen)
                        .setPositiveButton(R.string.label_accept, null)
                        .show();
            }
        }
    }

    @SuppressLint({"InvalidWakeLockTag", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reporteador);
        // A camera result delivered to a recreated activity needs this path to find its file.
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
        }

        reporteadorTipo = findViewById(R.id.reporteadorTipo);
        reporteadorItem = findViewById(R.id.reporteadorItem);
        reporteadorCamaraBtn = findViewById(R.id.reporteadorCamaraBtn);
        reporteadorEnviarBtn = findViewById(R.id.reporteadorEnviarBtn);
        reporteadorImageView = findViewById(R.id.reporteadorImageView);
        reporteadorTipo1Btn =  findViewById(R.id.reporteadorTipo1Btn);
        reporteadorTipo2Btn =  findViewById(R.id.reporteadorTipo2Btn);
        reporteadorTipo3Btn =  findViewById(R.id.reporteadorTipo3Btn);
        reporteadorTipo4Btn =  findViewById(R.id.reporteadorTipo4Btn);
        reporteadorTipo5Btn =  findViewById(R.id.reporteadorTipo5Btn);
        reporteadorTipo6Btn =  findViewById(R.id.reporteadorTipo6Btn);
        reporteadorTipo7Btn =  findViewById(R.id.reporteadorTipo7Btn);
        reporteadorTipo8Btn =  findViewById(R.id.reporteadorTipo8Btn);
        reporteadorTipo9Btn =  findViewById(R.id.reporteadorTipo9Btn);

        reporteadorImgTipoBus = findViewById(R.id.reporteadorImgTipoBus);
        reporteadorImgTipoEstacion = findViewById(R.id.reporteadorImgTipoEstacion);
        reporteadorCheck = findViewById(R.id.reporteadorCheck);
        reporteadorPQRTxt = findViewById(R.id.reporteadorPQRTxt);

        // All nine buttons share one listener, which is what keeps the selection exclusive.
        reporteadorTipo1Btn.setOnClickListener(tipoBtnListener);
        reporteadorTipo2Btn.setOnClickListener(tipoBtnListener);
        reporteadorTipo3Btn.setOnClickListener(tipoBtnListener);
        reporteadorTipo4Btn.setOnClickListener(tipoBtnListener);
        reporteadorTipo5Btn.setOnClickListener(tipoBtnListener);
        reporteadorTipo6Btn.setOnClickListener(tipoBtnListener);
        reporteadorTipo7Btn.setOnClickListener(tipoBtnListener);
        reporteadorTipo8Btn.setOnClickListener(tipoBtnListener);
        reporteadorTipo9Btn.setOnClickListener(tipoBtnListener);

        SpannableString terminosLink = new SpannableString("Términos y condiciones");
        ClickableSpan terminosSpan = new ClickableSpan(){
            @Override
            public void onClick(View widget) {
                // cancelPendingInputEvents drops the view's own pending click, so tapping the link
                // inside the checkbox label opens the terms screen without also toggling the box.
                widget.cancelPendingInputEvents();
                Intent intent = new Intent(ReporteadorActivity.this, ReporteadorTerminosActivity.class);
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        // The span covers the whole string, from 0 to its length; EXCLUSIVE_EXCLUSIVE keeps it
        // from growing over text inserted at either edge.
        terminosLink.setSpan(terminosSpan, 0, terminosLink.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString privacidadLink = new SpannableString("Política de privacidad");
        // Opens the privacy URL resource in whatever app handles ACTION_VIEW for it; if no app
        // does, startActivity throws.
        ClickableSpan privacidadSpan = new ClickableSpan(){
            @Override
            public void onClick(View widget) {
                widget.cancelPendingInputEvents();
                Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.url_politica_privacidad)));
                ReporteadorActivity.this.startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        privacidadLink.setSpan(privacidadSpan, 0, privacidadLink.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // expandTemplate keeps the spans of terminosLink and privacidadLink when it substitutes
        // ^1 and ^2. String concatenation would drop them and the links would stop working.
        CharSequence terminosText = TextUtils.expandTemplate("Acepto ^1, y autorizo el tratamiento de datos conforme a la ^2", terminosLink, privacidadLink);

        reporteadorCheck.setText(terminosText);
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the two
        // links would be drawn but would not respond.
        reporteadorCheck.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString pqrLink = new SpannableString("enlace");
        // Same link behaviour as PqrLinkSpan: underlined, and opens the url_pqr resource through
        // ACTION_VIEW.
        ClickableSpan pqrSpan = new ClickableSpan(){
            @Override
            public void onClick(View widget) {
                widget.cancelPendingInputEvents();
                Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.url_pqr)));
                ReporteadorActivity.this.startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        pqrLink.setSpan(pqrSpan, 0, pqrLink.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the substituted word becomes clickable; the rest of the sentence stays plain text.
        CharSequence pqrText = TextUtils.expandTemplate("Los reportes no son PQRS, si quieres presentar una PQRS ingresa al siguiente ^1.", pqrLink);
        reporteadorPQRTxt.setText(pqrText);
        reporteadorPQRTxt.setMovementMethod(LinkMovementMethod.getInstance());

        // tipoReporte must be supplied, since startsWith is called on it directly. The station and
        // bus checks are separate ifs, but no value starts with both prefixes, so at most one
        // runs; a value with neither shows no subtype buttons, and sending then always stops at
        // the missing subtype.
        if(getIntent().getStringExtra("tipoReporte").startsWith("Estacion")) {
            reporteadorImgTipoEstacion.setVisibility(View.VISIBLE);
            reporteadorTipo.setText("Estación o paradero:");
            // item and label are joined with " - ", so item X and label Y show as "X - Y"; item
            // must also be present for the check below.
            reporteadorItem.setText(getIntent().getStringExtra("item") + " - " + getIntent().getStringExtra("label"));

            // Items starting with TM get the four trunk-station subtypes, and any other item gets
            // the three zonal ones.
            if(getIntent().getStringExtra("item").startsWith("TM")) {
                reporteadorTipo1Btn.setVisibility(View.VISIBLE);
                reporteadorTipo1Btn.setText(tipoEstacionTroncal[0]);
                reporteadorTipo2Btn.setVisibility(View.VISIBLE);
                reporteadorTipo2Btn.setText(tipoEstacionTroncal[1]);
                reporteadorTipo3Btn.setVisibility(View.VISIBLE);
                reporteadorTipo3Btn.setText(tipoEstacionTroncal[2]);
                reporteadorTipo4Btn.setVisibility(View.VISIBLE);
                reporteadorTipo4Btn.setText(tipoEstacionTroncal[3]);
            }
            else {
                reporteadorTipo1Btn.setVisibility(View.VISIBLE);
                reporteadorTipo1Btn.setText(tipoEstacionZonal[0]);
                reporteadorTipo2Btn.setVisibility(View.VISIBLE);
                reporteadorTipo2Btn.setText(tipoEstacionZonal[1]);
                reporteadorTipo3Btn.setVisibility(View.VISIBLE);
                reporteadorTipo3Btn.setText(tipoEstacionZonal[2]);
            }
        }

        if(getIntent().getStringExtra("tipoReporte").startsWith("Bus")) {
            reporteadorTipo.setText("Bus:");
            reporteadorImgTipoBus.setVisibility(View.VISIBLE);
            // Bus reports show only the label extra; item is still sent as identificador.
            reporteadorItem.setText(getIntent().getStringExtra("label"));

            // Only the exact value Bus-Zonal gets the nine zonal subtypes; any other value
            // starting with Bus gets the eight trunk ones.
            if(getIntent().getStringExtra("tipoReporte").equals("Bus-Zonal")) {
                reporteadorTipo1Btn.setVisibility(View.VISIBLE);
                reporteadorTipo1Btn.setText(tipoBusZonal[0]);
                reporteadorTipo2Btn.setVisibility(View.VISIBLE);
                reporteadorTipo2Btn.setText(tipoBusZonal[1]);
                reporteadorTipo3Btn.setVisibility(View.VISIBLE);
                reporteadorTipo3Btn.setText(tipoBusZonal[2]);
                reporteadorTipo4Btn.setVisibility(View.VISIBLE);
                reporteadorTipo4Btn.setText(tipoBusZonal[3]);
                reporteadorTipo5Btn.setVisibility(View.VISIBLE);
                reporteadorTipo5Btn.setText(tipoBusZonal[4]);
                reporteadorTipo6Btn.setVisibility(View.VISIBLE);
                reporteadorTipo6Btn.setText(tipoBusZonal[5]);
                reporteadorTipo7Btn.setVisibility(View.VISIBLE);
                reporteadorTipo7Btn.setText(tipoBusZonal[6]);
                reporteadorTipo8Btn.setVisibility(View.VISIBLE);
                reporteadorTipo8Btn.setText(tipoBusZonal[7]);
                reporteadorTipo9Btn.setVisibility(View.VISIBLE);
                reporteadorTipo9Btn.setText(tipoBusZonal[8]);
            }
            else {
                reporteadorTipo1Btn.setVisibility(View.VISIBLE);
                reporteadorTipo1Btn.setText(tipoBusTroncal[0]);
                reporteadorTipo2Btn.setVisibility(View.VISIBLE);
                reporteadorTipo2Btn.setText(tipoBusTroncal[1]);
                reporteadorTipo3Btn.setVisibility(View.VISIBLE);
                reporteadorTipo3Btn.setText(tipoBusTroncal[2]);
                reporteadorTipo4Btn.setVisibility(View.VISIBLE);
                reporteadorTipo4Btn.setText(tipoBusTroncal[3]);
                reporteadorTipo5Btn.setVisibility(View.VISIBLE);
                reporteadorTipo5Btn.setText(tipoBusTroncal[4]);
                reporteadorTipo6Btn.setVisibility(View.VISIBLE);
                reporteadorTipo6Btn.setText(tipoBusTroncal[5]);
                reporteadorTipo7Btn.setVisibility(View.VISIBLE);
                reporteadorTipo7Btn.setText(tipoBusTroncal[6]);
                reporteadorTipo8Btn.setVisibility(View.VISIBLE);
                reporteadorTipo8Btn.setText(tipoBusTroncal[7]);
            }
        }

        reporteadorEnviarBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checks run in order, subtype first and then terms, each showing its own dialog
                // and returning before anything is sent.
                if(subtipo == null) {
                    new AlertDialog.Builder(ReporteadorActivity.this, R.style.AlertDialogTheme)
                    .setTitle(getString(R.string.label_reporteador))
                    .setMessage(R.string.label_reporteador_selecciontipo)
                    .setPositiveButton(R.string.label_accept, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
                    return;
                }

                if(!reporteadorCheck.isChecked()) {
                    new AlertDialog.Builder(ReporteadorActivity.this, R.style.AlertDialogTheme)
                    .setTitle(getString(R.string.label_reporteador))
                    .setMessage(R.string.label_reporteador_error_terminos)
                    .setPositiveButton(R.string.label_accept, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
                    return;
                }

                // The progress dialog stays up until one of the callbacks below calls
                // Utils.dismissDialog.
                Utils.showDialog(ReporteadorActivity.this);
                JsonObject jsonParam = new JsonObject();
                // Send time in the device's local time zone, as year-month-day and
                // hours:minutes:seconds on a 24-hour clock.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date now = new Date();
                String fechaHora = sdfDate.format(now);
                jsonParam.addProperty("fecha_hora", fechaHora);
                // The location is written as "(lat,lon)" with no space: latitude 1.5 and longitude
                // -2.25 give "(1.5,-2.25)". With no cached location an empty string is sent, so
                // the key is always present.
                if(Utils.cachedLocation != null)
                    jsonParam.addProperty("ubicacion", "(" + String.valueOf(Utils.cachedLocation.getLatitude()) + "," + String.valueOf(Utils.cachedLocation.getLongitude()) + ")") ;
                else
                    jsonParam.addProperty("ubicacion", "");

                jsonParam.addProperty("uuid", Utils.getSavedGuidConfigInPreferences(ReporteadorActivity.this));

                // tipologia and identificador are added whether or not the extras exist, unlike
                // the optional keys below.
                jsonParam.addProperty("tipologia", getIntent().getStringExtra("tipoReporte"));

                jsonParam.addProperty("identificador", getIntent().getStringExtra("item"));

                if(getIntent().hasExtra("ruta"))
                    jsonParam.addProperty("ruta", getIntent().getStringExtra("ruta"));

                // ubicacion_bus is added only when both coordinate extras exist; they are read as
                // Strings and joined as "(lat,lon)" without conversion.
                if(getIntent().hasExtra("bus_latitud") && getIntent().hasExtra("bus_longitud"))
                    jsonParam.addProperty("ubicacion_bus", "(" + getIntent().getStringExtra("bus_latitud") + "," + getIntent().getStringExtra("bus_longitud") + ")");

                if(getIntent().hasExtra("paradero"))
                    jsonParam.addProperty("paradero", getIntent().getStringExtra("paradero"));

                jsonParam.addProperty("subtipo", subtipo);
                // A missing photo is sent as an empty string, so foto is always in the body.
                if(foto != null)
                    jsonParam.addProperty("foto", foto);
                else
                    jsonParam.addProperty("foto", "");

                // A client is created on each send from the Bodega setting passed through
                // Utils.getSplit plus the saved id, and the Retrofit service is built from it.
                APIServiceInterface service = ApiClientBodega.getClient(Utils.getSplit(new SplashActivity().getSavedConfigInPreferences(ReporteadorActivity.this, "Bodega")), Utils.getSavedGuidConfigInPreferences(ReporteadorActivity.this)).create(APIServiceInterface.class);
                Call<ResponseBody> reporteadorCall = service.reporteador(jsonParam);
                // enqueue runs the request in the background; on Android Retrofit delivers these
                // callbacks on the main thread, where the dialogs below must be created.
                reporteadorCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try {
                            // Removes the progress dialog before any result dialog is shown.
                            Utils.dismissDialog();
                            if (response.isSuccessful()) {
                                // Matches tipoBusZonal[7] and tipoEstacionZonal[2] exactly; those
                                // two subtypes get the message that is linkified below.
                                if(subtipo.equals("Falta punto de recarga TuLlave cercano") || subtipo.equals("Conductor recibe efectivo o cobra pasaje")) {
                                    AlertDialog msg = new AlertDialog.Builder(ReporteadorActivity.this, R.style.AlertDialogTheme)
                                    .setTitle(getString(R.string.label_reporteador))
                                    .setMessage(R.string.label_reporteador_envioexitoso2)
                                    .setPositiveButton(R.string.label_accept, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    })
                                    .show();
                                    // The message view exists only after show(), so it is looked
                                    // up on the shown dialog; Linkify then makes web addresses,
                                    // emails and phone numbers in the message tappable.
                                    Linkify.addLinks((TextView) msg.findViewById(android.R.id.message), Linkify.ALL);
                                }
                                else {
                                    new AlertDialog.Builder(ReporteadorActivity.this, R.style.AlertDialogTheme)
                                            .setTitle(getString(R.string.label_reporteador))
                                            .setMessage(R.string.label_reporteador_envioexitoso)
                                            .setPositiveButton(R.string.label_accept, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // setResult comes before finish so the caller
                                                    // receives RESULT_OK.
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }
                                            })
                                            .show();
                                }
                            }
                            else {
                                // For an HTTP error status the button sets RESULT_OK without
                                // finishing, so the filled form stays open and Send can be pressed
                                // again.
                                new AlertDialog.Builder(ReporteadorActivity.this, R.style.AlertDialogTheme)
                                        .setTitle(getString(R.string.label_reporteador))
                                        .setMessage(R.string.label_reporteador_enviofallido)
                                        .setPositiveButton(R.string.label_accept, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                setResult(RESULT_OK);
                                            }
                                        })
                                        .show();
                            }
                        } catch (Exception error) {
                            // Any exception thrown while handling the response ends here with the
                            // same failure dialog.
                            new AlertDialog.Builder(ReporteadorActivity.this, R.style.AlertDialogTheme)
                                    .setTitle(getString(R.string.label_reporteador))
                                    .setMessage(R.string.label_reporteador_enviofallido)
                                    .setPositiveButton(R.string.label_accept, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            setResult(RESULT_OK);
                                        }
                                    })
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Retrofit calls onFailure when no HTTP response is obtained, such as on a
                        // network error; the failure dialog here uses the same result handling as
                        // an error status.
                        Utils.dismissDialog();
                        new AlertDialog.Builder(ReporteadorActivity.this, R.style.AlertDialogTheme)
                                .setTitle(getString(R.string.label_reporteador))
                                .setMessage(R.string.label_reporteador_enviofallido)
                                .setPositiveButton(R.string.label_accept, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        setResult(RESULT_OK);
                                    }
                                })
                                .show();
                    }
                });

            }
        });

        reporteadorCamaraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without camera permission this click only asks for it; the camera opens on a
                // later click once permission is granted.
                if (ContextCompat.checkSelfPermission(ReporteadorActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.requestPermission(ReporteadorActivity.this, CAMERA_PERMISSION_REQUEST_CODE, Manifest.permission.CAMERA, true);
                } else {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File photoFile;
                    try {
                        // The file is created in the app's external pictures directory; if
                        // creation fails, an error dialog appears and no camera is launched.
                        photoFile = Utils.createImageFile(v.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        new AlertDialog.Builder(ReporteadorActivity.this, R.style.AlertDialogTheme)
                                .setTitle(getString(R.string.label_error))
                                .setMessage(R.string.label_request_errormsn)
                                .setPositiveButton(R.string.label_accept, null)
                                .show();
                        return;
                    }

                    // The authority string must match a FileProvider declared for the app, or
                    // getUriForFile throws; the content URI lets the camera app write into this
                    // app's file.
                    Uri photoURI = FileProvider.getUriForFile(ReporteadorActivity.this,
                    "com.torravel.transmilenio",
                    photoFile);

                    // Stored before launching so that onActivityResult, and onSaveInstanceState if
                    // the activity is recreated, know which file to read.
                    currentPhotoPath = photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                    // On API 21 and below the URI is also set as ClipData with read and write
                    // grant flags, so the camera app is granted access to write to it.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                        takePictureIntent.setClipData(ClipData.newRawUri("", photoURI));
                        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }

                    startActivityForResult(takePictureIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
                }
            }
        });

        // getSupportActionBar is used directly, so the activity's theme must provide an action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back: the activity finishes with the result last set, cancelled by
        // default, or RESULT_OK if a failure dialog's button already set it.
        onBackPressed();
        return true;
    }
}
