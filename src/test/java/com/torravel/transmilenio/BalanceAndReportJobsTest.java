/*
 * Drives the card balance, top-up page, incident report, report terms and registration screens
 * under Robolectric, with TestSupport.startServer called before each test. Most tests build an
 * activity from an intent, click views by id, then poll with TestSupport.waitFor until
 * asynchronous replies reach the views, dialogs or StandInServer's recorded reports. The helpers
 * build report intents from key/value pairs, list the labels of visible report-type buttons and
 * read the message of the showing dialog. The static Utils.cachedLocation is cleared before each
 * test, so a fix set by one test never reaches another.
 */
package com.torravel.transmilenio;

import static com.torravel.transmilenio.TestSupport.bind;
import static com.torravel.transmilenio.TestSupport.context;
import static com.torravel.transmilenio.TestSupport.texts;
import static com.torravel.transmilenio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torravel.transmilenio.Activity.FaqsActivity;
import com.torravel.transmilenio.Activity.MainActivity;
import com.torravel.transmilenio.Activity.MapTagActivity;
import com.torravel.transmilenio.Activity.ReporteadorActivity;
import com.torravel.transmilenio.Activity.ReporteadorRegistroActivity;
import com.torravel.transmilenio.Activity.ReporteadorTerminosActivity;
import com.torravel.transmilenio.Activity.WebViewActivity;
import com.torravel.transmilenio.Adapters.MovimientosAdapter;
import com.torravel.transmilenio.Models.Movimiento;
import com.torravel.transmilenio.Utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import standin.StandInServer;

/** Jobs 50, 53-56: card balance and its links, the top-up page, incident reports, their terms and registration. */
@RunWith(RobolectricTestRunner.class)
public class BalanceAndReportJobsTest {

    /**
     * Runs before each test. The server is started even after a test that called
     * StandInServer.stop, and the static last fix is cleared because it outlives a test in the
     * same sandbox.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        Utils.cachedLocation = null;
    }

    /** Home -> Saldo, as the user reaches it. */
    private MainActivity openSaldo() {
        // Built without an intent, so MainActivity gets no extras. Idling the main looper runs
        // what the Saldo click posted, so callers can then find R.id.etSaldo and the other Saldo
        // views.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnSaldo).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * setQuery with submit set to true fires the SearchView's submit listener, just as the search
     * key would. Any spaces in the card are left for the screen to handle; the first test shows
     * them removed.
     */
    private static void submit(MainActivity main, String card) {
        SearchView search = main.findViewById(R.id.etSaldo);
        search.setQuery(card, true);
    }

    // ---- 50 ----

    @Test
    public void balanceOfACardIsShownAndTheCardRemembered() {
        MainActivity main = openSaldo();
        submit(main, "1010 0000 1234 5678");
        TextView saldo = main.findViewById(R.id.tvSaldo);
        // The balance text and the movements label only fill in after the server replies, so both
        // are awaited before any assertion.
        waitFor(() -> saldo.getText().length() > 0 && main.findViewById(R.id.tvMovimientos).getVisibility() == View.VISIBLE);
        List<String> shown = texts(main.findViewById(R.id.fragment_container));
        System.out.println(shown);
        // The balance is formatted with a dollar sign and a thousands comma. tvLblTarjeta shows
        // the card with the spaces of the typed query removed.
        assertEquals("$ 12,500", saldo.getText().toString());
        assertEquals("1010000012345678", ((TextView) main.findViewById(R.id.tvLblTarjeta)).getText().toString());
        assertTrue(shown.toString(), shown.contains("2024-05-02 07:41:10 - Recarga"));
        // The card is written to default shared preferences under TARJETA, possibly after the
        // views update, so it gets its own wait.
        waitFor(() -> "1010000012345678".equals(PreferenceManager.getDefaultSharedPreferences(context()).getString("TARJETA", "")));
        // A movement without amount, balance, date or type leaves a recycled row empty.
        MovimientosAdapter movements = new MovimientosAdapter(new ArrayList<>(List.of(new Movimiento("2024-05-02", "Recarga", "5000", "12500"), new Movimiento(null, null, null, null))));
        // As used here, bind(parent, adapter, holder, position) takes a holder or null and returns
        // it bound at that position.
        ViewGroup parent = main.findViewById(R.id.fragment_container);
        // The first bind creates a holder for row 0, the Recarga movement. That same holder is
        // then rebound at row 1, the all-null movement, and must end up with no text at all, so
        // the adapter has to clear every field rather than skip nulls.
        assertEquals(List.of(), texts(bind(parent, movements, bind(parent, movements, null, 0), 1).itemView));

        // The card is offered again the next time the screen opens.
        MainActivity again = openSaldo();
        // A second MainActivity reads the stored TARJETA value back into its search field.
        assertEquals("1010000012345678", ((SearchView) again.findViewById(R.id.etSaldo)).getQuery().toString());
    }

    @Test
    public void wrongLengthShowsMessageAndUnknownCardNoBalance() {
        MainActivity main = openSaldo();
        submit(main, "1010 0000 1234");
        // "1010 0000 1234" has twelve digits, short of the sixteen accepted above. The length
        // check answers with a toast and sends no request.
        assertEquals(main.getString(R.string.label_numero_tarjeta_no_valido), ShadowToast.getTextOfLatestToast());

        // Clears the recorded toast before the second submission.
        ShadowToast.reset();
        submit(main, "9999000011112222");
        // The server knows no such card and lists none: the wait ends and no balance shows.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // An unknown card leaves tvSaldo empty and the card label container gone: no balance view
        // is filled.
        assertEquals("", ((TextView) main.findViewById(R.id.tvSaldo)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tvLblTarjetaContainer).getVisibility());
    }

    @Test
    public void saldoLinksOpenFaqsRechargeMapAndRechargePages() {
        MainActivity main = openSaldo();
        // The links are clicked in this order, and each started intent is read right after its
        // click, so opened.get(i) belongs to links[i].
        int[] links = {R.id.masInfo, R.id.masInfoRecarga, R.id.masInfoWeb, R.id.masInfoWeb2};
        List<Intent> opened = new ArrayList<>();
        for (int id : links) {
            main.findViewById(id).performClick();
            opened.add(shadowOf(main).getNextStartedActivity());
        }
        // Index 0 must open FaqsActivity and index 1 MapTagActivity with mapa set to
        // puntosderecarga. Indexes 2 and 3 are view intents whose data are the url_rechargeweb and
        // url_rechargetuya strings.
        assertEquals(FaqsActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals(MapTagActivity.class.getName(), opened.get(1).getComponent().getClassName());
        assertEquals("puntosderecarga", opened.get(1).getStringExtra("mapa"));
        assertEquals(Uri.parse(main.getString(R.string.url_rechargeweb)), opened.get(2).getData());
        assertEquals(Uri.parse(main.getString(R.string.url_rechargetuya)), opened.get(3).getData());
        // The FAQ screen the first link opens lists the questions.
        FaqsActivity faqs = Robolectric.buildActivity(FaqsActivity.class, opened.get(0)).setup().get();
        // The FAQ list fills asynchronously, so the test waits for at least one text before
        // looking for the question.
        waitFor(() -> texts(faqs.findViewById(R.id.rvFaqs)).size() > 0);
        assertTrue(texts(faqs.findViewById(R.id.rvFaqs)).contains("How do I check my card balance?"));
    }

    // ---- 53 ----

    @Test
    public void webViewActivityOpensTheTopUpPage() {
        // Built with no extras. The URL is read from the WebView shadow's last load, so nothing is
        // rendered, and JavaScript must be enabled for the page.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        WebView view = web.findViewById(R.id.webView);
        assertEquals("https://topup.example/", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
    }

    // ---- 54 ----

    private static Intent report(String tipo, String item, String label, String... more) {
        // Builds the intent ReporteadorActivity expects: tipoReporte, item and label always, plus
        // any extra pairs.
        Intent i = new Intent(context(), ReporteadorActivity.class);
        i.putExtra("tipoReporte", tipo);
        i.putExtra("item", item);
        i.putExtra("label", label);
        // Extra pairs come as name then value, so ("ruta", "E44") adds extra ruta=E44. An
        // odd-length list throws ArrayIndexOutOfBoundsException on its last name.
        for (int k = 0; k < more.length; k += 2) {
            i.putExtra(more[k], more[k + 1]);
        }
        return i;
    }

    /**
     * All nine report-type buttons, in order; which of them are visible depends on the kind of
     * report.
     */
    private static final int[] TYPE_BUTTONS = {R.id.reporteadorTipo1Btn, R.id.reporteadorTipo2Btn, R.id.reporteadorTipo3Btn,
            R.id.reporteadorTipo4Btn, R.id.reporteadorTipo5Btn, R.id.reporteadorTipo6Btn, R.id.reporteadorTipo7Btn,
            R.id.reporteadorTipo8Btn, R.id.reporteadorTipo9Btn};

    /**
     * Hidden buttons are skipped, so the list size is the number of types offered and its entries
     * are their labels.
     */
    private static List<String> typeButtons(Activity a) {
        List<String> out = new ArrayList<>();
        for (int id : TYPE_BUTTONS) {
            Button b = a.findViewById(id);
            if (b.getVisibility() == View.VISIBLE) {
                out.add(b.getText().toString());
            }
        }
        return out;
    }

    /**
     * Null when no dialog was shown or the latest one is dismissed, so a waitFor on this keeps
     * polling; otherwise the text of the standard android.R.id.message view.
     */
    private static String latestDialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView m = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return m == null ? null : m.getText().toString();
    }

    /** A zonal bus marker's report with a photo: each kind of report shows its types; the server keeps what is sent. */
    @Test
    public void reportWithPhotoReachesTheServer() throws Exception {
        // Two stations, then a zonal bus with its position, route and stop, and a trunk bus with
        // position and route but no stop.
        Intent[] kinds = {
                report("Estacion", "TM0006", "Calle 72"),
                report("Estacion", "181A01", "Calle 170 - Carrera 54"),
                report("Bus-Zonal", "Z1234", "Bus Z1234", "bus_latitud", "4.7", "bus_longitud", "-74.05", "ruta", "E44", "paradero", "181A01"),
                report("Bus-Troncal", "T9876", "Bus T9876", "bus_latitud", "4.66", "bus_longitud", "-74.06", "ruta", "B10")};
        // Expected visible types for each kind, in the same order. The two Estacion reports give 4
        // and 3, so the count does not follow tipoReporte alone.
        int[] counts = {4, 3, 9, 8};
        ReporteadorActivity a = null;
        for (int k = 0; k < kinds.length; k++) {
            a = Robolectric.buildActivity(ReporteadorActivity.class, kinds[k]).setup().get();
            assertEquals(typeButtons(a).toString(), counts[k], typeButtons(a).size());
        }
        // After the loop, a is the trunk-bus screen, which labels its item "Bus:".
        assertEquals("Bus:", ((TextView) a.findViewById(R.id.reporteadorTipo)).getText().toString());
        // The zonal-bus screen is kept as a controller so it can be recreated after the photo is
        // taken.
        ActivityController<ReporteadorActivity> screen = Robolectric.buildActivity(ReporteadorActivity.class, kinds[2]).setup();
        a = screen.get();
        assertTrue(typeButtons(a).contains("Conductor recibe efectivo o cobra pasaje"));

        // The photo: camera permission, then the camera writes the file it was given, while the
        // screen is made again (a rotation).
        shadowOf(context()).grantPermissions(Manifest.permission.CAMERA);
        // With the camera permission granted, the click goes straight to an image-capture intent
        // started for a result. Its output URI must carry the app's own authority.
        a.findViewById(R.id.reporteadorCamaraBtn).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        Intent camera = capture.intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.torravel.transmilenio", out.getAuthority());
        // Exactly one file in the pictures directory means the click created the target file
        // before starting the camera. Writing a 40x30 JPEG into it fills the camera's role.
        File[] files = a.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, files.length);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", files[0]);
        // recreate destroys and rebuilds the activity. The result goes to the new instance, so the
        // photo target must survive the rebuild; the visible image view shows that it did.
        a = screen.recreate().get();
        shadowOf(a).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.reporteadorImageView).getVisibility());

        // Home's last fix is where the report is made from.
        Location here = new Location("gps");
        here.setLatitude(4.6585);
        here.setLongitude(-74.063);
        // This fix is what the server later records as ubicacion (4.6585,-74.063).
        Utils.cachedLocation = here;
        // On the zonal-bus screen, type 2 is the one recorded as subtipo "Bus lleno/no pude
        // abordar".
        a.findViewById(R.id.reporteadorTipo2Btn).performClick();
        ((CheckBox) a.findViewById(R.id.reporteadorCheck)).setChecked(true);
        // Counting first lets the new report be found at index before, whatever earlier tests left
        // in the list.
        int before = StandInServer.reports().size();
        a.findViewById(R.id.reporteadorEnviarBtn).performClick();
        String ok = a.getString(R.string.label_reporteador_envioexitoso);
        // The success dialog only appears after the server answers, so waiting for its message
        // also waits for the upload.
        waitFor(() -> ok.equals(latestDialogMessage()));

        List<JsonObject> reports = StandInServer.reports();
        assertEquals(before + 1, reports.size());
        JsonObject r = reports.get(before);
        // substring(0, 300) throws if the JSON is shorter than 300 characters.
        System.out.println(r.toString().substring(0, 300));
        assertEquals("Bus-Zonal", r.get("tipologia").getAsString());
        // Positions are sent as "(lat,lon)" strings: the fix for ubicacion, and for ubicacion_bus
        // the bus_latitud and bus_longitud extras 4.7 and -74.05, giving "(4.7,-74.05)".
        assertEquals("(4.6585,-74.063)", r.get("ubicacion").getAsString());
        assertEquals("Z1234", r.get("identificador").getAsString());
        assertEquals("E44", r.get("ruta").getAsString());
        assertEquals("(4.7,-74.05)", r.get("ubicacion_bus").getAsString());
        assertEquals("181A01", r.get("paradero").getAsString());
        assertEquals("Bus lleno/no pude abordar", r.get("subtipo").getAsString());
        // fecha_hora must look like 2024-05-02 07:41:10, four-digit year and seconds included.
        // uuid must not be empty, and foto must carry more than 20 characters.
        assertTrue(r.get("fecha_hora").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertFalse(r.get("uuid").getAsString().isEmpty());
        assertTrue(r.get("foto").getAsString().length() > 20);

        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Idling runs what the dialog's positive click posted; only then is the report screen
        // expected to be finishing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void reportNeedsATypeAndTheTermsAndAFailedSendSaysSo() {
        ReporteadorActivity a = Robolectric.buildActivity(ReporteadorActivity.class, report("Estacion", "TM0006", "Calle 72")).setup().get();
        // Sending with no type chosen shows the select-type message. After a type is picked, the
        // terms message shows, so the type is checked before the terms.
        a.findViewById(R.id.reporteadorEnviarBtn).performClick();
        assertEquals(a.getString(R.string.label_reporteador_selecciontipo), latestDialogMessage());
        a.findViewById(R.id.reporteadorTipo1Btn).performClick();
        a.findViewById(R.id.reporteadorEnviarBtn).performClick();
        assertEquals(a.getString(R.string.label_reporteador_error_terminos), latestDialogMessage());

        int before = StandInServer.reports().size();
        // With the server stopped, the send must fail with the failure message and leave the
        // screen open. The server's report count stays unchanged.
        StandInServer.stop();
        ((CheckBox) a.findViewById(R.id.reporteadorCheck)).setChecked(true);
        a.findViewById(R.id.reporteadorEnviarBtn).performClick();
        String failed = a.getString(R.string.label_reporteador_enviofallido);
        waitFor(() -> failed.equals(latestDialogMessage()));
        assertFalse(a.isFinishing());
        assertEquals(before, StandInServer.reports().size());
    }

    // ---- 55 ----

    @Test
    public void termsLinksOpenTheTermsPrivacyPolicyAndPqr() {
        ReporteadorActivity a = Robolectric.buildActivity(ReporteadorActivity.class, report("Estacion", "TM0006", "Calle 72")).setup().get();
        TextView check = a.findViewById(R.id.reporteadorCheck);
        // The terms checkbox text holds exactly two clickable spans. The first opens
        // ReporteadorTerminosActivity; the second opens url_politica_privacidad as view data.
        ClickableSpan[] spans = ((Spanned) check.getText()).getSpans(0, check.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        spans[0].onClick(check);
        Intent terms = shadowOf(a).getNextStartedActivity();
        assertEquals(ReporteadorTerminosActivity.class.getName(), terms.getComponent().getClassName());
        spans[1].onClick(check);
        assertEquals(Uri.parse(a.getString(R.string.url_politica_privacidad)), shadowOf(a).getNextStartedActivity().getData());
        // The first clickable span of the PQR text opens url_pqr.
        TextView pqr = a.findViewById(R.id.reporteadorPQRTxt);
        ((Spanned) pqr.getText()).getSpans(0, pqr.length(), ClickableSpan.class)[0].onClick(pqr);
        assertEquals(Uri.parse(a.getString(R.string.url_pqr)), shadowOf(a).getNextStartedActivity().getData());

        // The terms screen is built from the intent the first span started. Its text must begin
        // with "Terms and conditions" and hold at least one URLSpan, whose click opens that span's
        // own URL.
        ReporteadorTerminosActivity t = Robolectric.buildActivity(ReporteadorTerminosActivity.class, terms).setup().get();
        TextView txt = t.findViewById(R.id.reporteadorTerminosTxt);
        assertTrue(txt.getText().toString().startsWith("Terms and conditions"));
        URLSpan[] links = ((Spanned) txt.getText()).getSpans(0, txt.length(), URLSpan.class);
        assertTrue(links.length > 0);
        links[0].onClick(txt);
        assertEquals(Uri.parse(links[0].getURL()), shadowOf(t).getNextStartedActivity().getData());
    }

    // ---- 56 ----

    @Test
    public void registrationNeedsTermsAndA16DigitCardThenGoesToTheReport() {
        Intent start = new Intent(context(), ReporteadorRegistroActivity.class)
                .putExtra("tipoReporte", "Estacion").putExtra("item", "TM0006").putExtra("label", "Calle 72");
        ReporteadorRegistroActivity r = Robolectric.buildActivity(ReporteadorRegistroActivity.class, start).setup().get();
        EditText card = r.findViewById(R.id.reporteadorTarjeta);
        Button go = r.findViewById(R.id.reporteadorRegistrarseBtn);
        card.setText("1010000012345678");
        // With the terms unchecked, the terms error shows even though the card has sixteen digits,
        // so the terms are checked first.
        go.performClick();
        assertEquals(r.getString(R.string.label_reporteador_error_terminos), latestDialogMessage());
        ((CheckBox) r.findViewById(R.id.cbReporteadorTerminos)).setChecked(true);
        // Fifteen digits with the terms checked gives the card error and starts nothing.
        card.setText("101000001234567");
        go.performClick();
        assertEquals(r.getString(R.string.label_reporteador_error_tarjeta), latestDialogMessage());
        assertTrue(shadowOf(r).getNextStartedActivity() == null);

        card.setText("1010000012345678");
        go.performClick();
        // A valid card starts ReporteadorActivity for a result. It passes the card as tarjeta,
        // keeps the three extras the registration screen got, and also stores the card under
        // TARJETA.
        Intent next = shadowOf(r).getNextStartedActivityForResult().intent;
        assertEquals(ReporteadorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList("1010000012345678", "Estacion", "TM0006", "Calle 72"), Arrays.asList(next.getStringExtra("tarjeta"),
                next.getStringExtra("tipoReporte"), next.getStringExtra("item"), next.getStringExtra("label")));
        assertEquals("1010000012345678", PreferenceManager.getDefaultSharedPreferences(context()).getString("TARJETA", ""));
        ReporteadorActivity report = Robolectric.buildActivity(ReporteadorActivity.class, next).setup().get();
        // The report screen shows item and label joined by " - ".
        assertEquals("TM0006 - Calle 72", ((TextView) report.findViewById(R.id.reporteadorItem)).getText().toString());
        // Returning RESULT_OK for that request finishes the registration screen.
        shadowOf(r).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(r.isFinishing());
    }
}
