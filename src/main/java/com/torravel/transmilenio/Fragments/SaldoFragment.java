/*
 * Shows the balance and recent movements of a transit card. The data comes either from fragment
 * arguments or from a server query on a typed card number. onCreate only reports NFC availability
 * through toasts and records the context in ct, which the preference helpers and openFaqs depend
 * on. onCreateView wires the views and link rows, restores the last card number from preferences,
 * and renders any card data passed in arguments. Submitting the search box calls consultarSaldo,
 * which posts the number to the "Bodega" service and renders the first result. The card number is
 * stored under the "TARJETA" preference key both when arguments arrive and after a successful
 * query.
 */
package com.torravel.transmilenio.Fragments;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torravel.transmilenio.Activity.FaqsActivity;
import com.torravel.transmilenio.Activity.MainActivity;
import com.torravel.transmilenio.Activity.MapTagActivity;
import com.torravel.transmilenio.Activity.SplashActivity;
import com.torravel.transmilenio.Adapters.MovimientosAdapter;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClientBodega;
import com.torravel.transmilenio.Models.Movimiento;
import com.torravel.transmilenio.Models.Saldo;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaldoFragment extends Fragment {
    /**
     * Set in onCreate and used by getTarjetaInPreferences, saveTarjetaToPreferences and openFaqs,
     * so these must run after onCreate.
     */
    public Context ct;
    private SearchView etSaldo;
    private TextView tvSaldo, tvIdentificador, tvLblMovimientos, tvSaldoMsg;
    private RecyclerView tvMovimientos;
    private Context context;
    private LinearLayout tvIdentificadorContainer;

    public SaldoFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(getContext());
        ct = getContext();

        // Without an adapter, or with NFC switched off, a toast explains why; nothing else here
        // depends on the outcome.
        if (nfcAdapter == null) Utils.makeToast(getContext(), R.string.label_nfc_nosoporte, Toast.LENGTH_LONG); 
            else if (!nfcAdapter.isEnabled()) Utils.makeToast(getContext(), R.string.label_nfc_activar, Toast.LENGTH_LONG);

                else {
                    try {
                        // From Android 12 (API S) a PendingIntent must declare its mutability, so
                        // FLAG_MUTABLE is passed there and no flags on older versions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            PendingIntent.getActivity(getContext(), 0, new Intent(getContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
                        } else {
                            PendingIntent.getActivity(getContext(), 0, new Intent(getContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v;
        v = inflater.inflate(R.layout.fragment_saldo, container, false);

        etSaldo = v.findViewById(R.id.etSaldo);

        tvSaldo = v.findViewById(R.id.tvSaldo);

        tvIdentificador = v.findViewById(R.id.tvLblTarjeta);
        tvIdentificadorContainer = v.findViewById(R.id.tvLblTarjetaContainer);

        tvLblMovimientos = v.findViewById(R.id.tvLblMovimientos);
        tvMovimientos = v.findViewById(R.id.tvMovimientos);
        tvSaldo = v.findViewById(R.id.tvSaldo);
        tvSaldoMsg = v.findViewById(R.id.tvSaldoMsg);

        // The NFC help text is stored as HTML in resources and rendered as styled text.
        Spanned desc = Html.fromHtml(getResources().getString(R.string.label_nfc_msn));
        tvSaldoMsg.setText(desc);

        LinearLayout tvMasInfo = v.findViewById(R.id.masInfo);
        tvMasInfo.setOnClickListener(this::openFaqs);

        LinearLayout tvMasInfoRecarga = v.findViewById(R.id.masInfoRecarga);
        tvMasInfoRecarga.setOnClickListener(this::openRechargePoints);

        LinearLayout tvMasInfoWeb = v.findViewById(R.id.masInfoWeb);
        tvMasInfoWeb.setOnClickListener(this::openRechargeWeb);

        LinearLayout tvMasInfoTuya = v.findViewById(R.id.masInfoWeb2);
        tvMasInfoTuya.setOnClickListener(this::openRechargeTuya);

        context = getContext();
        etSaldo.setQueryHint("1010 0000 0000 0000");
        // Prefills the last card number saved in preferences; if none is stored it is the empty
        // default.
        etSaldo.setQuery(getTarjetaInPreferences(), false);
        // Expanding the SearchView and then clearing focus shows the field open without popping up
        // the keyboard.
        etSaldo.setIconified(false);
        etSaldo.clearFocus();

        etSaldo.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // Spaces are removed before validation, so "1010 0000 0000 0000" becomes 16 digits
                // and is queried, while 15 or 17 characters produce the invalid-number toast.
                String tarjeta = etSaldo.getQuery().toString().replaceAll(" ", "");

                if (!tarjeta.isEmpty()) {
                    if (tarjeta.length() == 16) consultarSaldo(tarjeta);
                    else Utils.makeToast(context, R.string.label_numero_tarjeta_no_valido, Toast.LENGTH_LONG);
                } else Utils.makeToast(context, R.string.label_numero_tarjeta_no_valido, Toast.LENGTH_LONG);

                // Returning false lets SearchView carry out its default submit handling after this
                // listener runs.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });


        // Arguments carry an already-read card: "saldo" is shown as given, "tarjeta" is saved and
        // displayed, and "movimientos" holds the movement rows.
        if (getArguments() != null) {
            String saldo = getArguments().getString("saldo");
            tvSaldo.setText(saldo);
            String tarjeta = getArguments().getString("tarjeta");
            saveTarjetaToPreferences(tarjeta);
            tvIdentificadorContainer.setVisibility(View.VISIBLE);
            tvIdentificador.setText(tarjeta);

            String movimientos = getArguments().getString("movimientos");

            ArrayList<Movimiento> movimiento = new ArrayList<>();
            // Each row is one line with four tab-separated fields; for example "a\tb\tc\td"
            // becomes Movimiento(a, b, c, d). A line with fewer than four fields throws on
            // indexing and is skipped.
            for (String line : movimientos.split("\n")) {

                try {
                    String[] linea = line.split("\t");
                    movimiento.add(new Movimiento(linea[0], linea[1], linea[2], linea[3]));
                } catch (Exception ignored) {}

            }

            // With no valid rows both the movements label and the list are hidden.
            if (movimiento.size() == 0) {
                tvLblMovimientos.setVisibility(View.GONE);
                tvMovimientos.setVisibility(View.GONE);
            } else {
                MovimientosAdapter adapter = new MovimientosAdapter(movimiento);
                tvMovimientos.setAdapter(adapter);
                tvMovimientos.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                tvLblMovimientos.setVisibility(View.VISIBLE);
                tvMovimientos.setVisibility(View.VISIBLE);
            }

            // A 500 ms vibration confirms that card data was received. VibrationEffect is used
            // from API 26 (O), and the older vibrate(long) below it.
            Vibrator vibrator = (Vibrator) Objects.requireNonNull(getActivity()).getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else { vibrator.vibrate(500); }
        }

        return v;
    }




    private void consultarSaldo(String tarjeta) {
        // Previous results are cleared and hidden first, so nothing stale stays on screen while
        // the request runs or if it fails.
        tvSaldo.setText("");
        tvLblMovimientos.setVisibility(View.GONE);
        tvMovimientos.setVisibility(View.GONE);
        tvIdentificadorContainer.setVisibility(View.GONE);

        // Request body is {"numero_tarjeta": <number>, "consultar": "true"}.
        JsonObject postParam = new JsonObject();
        postParam.addProperty("numero_tarjeta", tarjeta);

        postParam.addProperty("consultar", "true");

        Utils.showDialog(context);
        // The "Bodega" setting is read through SplashActivity's preference helper and split into
        // the path used to build the Bodega client.
        String bodegaConfig = new SplashActivity().getSavedConfigInPreferences(context, "Bodega");
        String[] path = Utils.getSplit(bodegaConfig);
        String user = Utils.getSavedGuidConfigInPreferences(context);

        APIServiceInterface apiServiceInterface = ApiClientBodega.getClient(path, user).create(APIServiceInterface.class);
        apiServiceInterface.lecturaTarjeta(postParam).enqueue(new Callback<List<Saldo>>() {
            @Override
            public void onResponse(Call<List<Saldo>> call, Response<List<Saldo>> response) {
                try {
                    Utils.dismissDialog();
                    if (response.isSuccessful()) {
                        // Only the first element of the result list is used. An empty list
                        // dismisses the dialog and leaves the result views hidden with no message.
                        if (response.body().size() > 0) {
                            DecimalFormat formatter = new DecimalFormat("###,###.##");
                            // The balance string must parse as an int. For example "12500" shows
                            // as "$ 12,500" in a locale that groups with commas. A non-numeric
                            // value or a null body throws and is reported by the catch below with
                            // the no-data toast.
                            tvSaldo.setText("$ " + formatter.format(Integer.parseInt(response.body().get(0).getSaldoTarjeta())));
                            // The number saved is the one returned by the server, while the label
                            // shows the number that was typed.
                            saveTarjetaToPreferences(response.body().get(0).getNumeroTarjeta());
                            tvIdentificadorContainer.setVisibility(View.VISIBLE);
                            tvIdentificador.setText(tarjeta);

                            ArrayList<Movimiento> movimiento = new ArrayList<>();
                            // The response yields a single movement row: last transaction, type,
                            // the literal "No disponible", and the formatted balance.
                            movimiento.add(new Movimiento(response.body().get(0).getUltimaTransaccion(), response.body().get(0).getTipo(), "No disponible", "$"+formatter.format(Integer.parseInt(response.body().get(0).getSaldoTarjeta()))));

                            MovimientosAdapter adapter = new MovimientosAdapter(movimiento);
                            tvMovimientos.setAdapter(adapter);
                            tvMovimientos.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                            tvLblMovimientos.setVisibility(View.VISIBLE);
                            tvMovimientos.setVisibility(View.VISIBLE);
                        }

                    } else {
                        Utils.makeToast(context, R.string.label_no_datos_saldo, Toast.LENGTH_LONG);
                    }

                } catch (Exception e) {
                    Utils.makeToast(context, R.string.label_no_datos_saldo, Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<List<Saldo>> call, Throwable t) {
                Utils.dismissDialog();
                Utils.makeToast(context, R.string.label_no_datos_saldo, Toast.LENGTH_LONG);
            }
        });
    }

    private void openRechargePoints(View v) {
        Intent intent = new Intent(getContext(), MapTagActivity.class);
        // CLEAR_TOP removes any activities above an existing MapTagActivity in the stack instead
        // of stacking a new copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // "mapa" is passed with the value "puntosderecarga"; any recharge-point handling is done
        // in MapTagActivity.
        intent.putExtra("mapa", "puntosderecarga");
        startActivity(intent);
    }

    private void openRechargeWeb(View v) {
        // Opens the recharge-site URL from string resources in whatever app handles ACTION_VIEW
        // for it.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_rechargeweb)));
        startActivity(i);
    }

    private void openRechargeTuya(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_rechargetuya)));
        startActivity(i);
    }

    private void openFaqs(View v) {
        Intent faqsIntent = new Intent(ct, FaqsActivity.class);
        faqsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(faqsIntent);
    }

    private String getTarjetaInPreferences() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ct);
        // Falls back to an empty string when no card has been saved yet.
        return sharedPreferences.getString("TARJETA", "");

    }

    private void saveTarjetaToPreferences(String tarjeta) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ct);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("TARJETA", tarjeta);
        // apply writes asynchronously, so the value is visible to later reads in this process at
        // once, while the disk write may finish later.
        editor.apply();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) Objects.requireNonNull(getActivity())).getSupportActionBar().setTitle(getResources().getString(R.string.label_saldo));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
