/*
 * Loads the help questions from the app API each time the fragment starts and lists them
 * vertically. getFAQs shows a progress dialog and enqueues the request. On success it passes the
 * Spanish or English list to onResult, chosen by the default locale's language. onResult closes
 * the dialog and binds the list. Every way the request ends closes the dialog: HTTP errors and
 * exceptions show a no-results message, and transport failures show an error message.
 */
package com.torravel.transmilenio.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Adapters.FaqsAdapter;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClientApp;
import com.torravel.transmilenio.Models.HelpIdiom;
import com.torravel.transmilenio.Models.Question;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class FaqsFragment extends Fragment {

    private String className = "" + FaqsFragment.class.getSimpleName();
    /**
     * Assigned in onStart before getFAQs runs, so the callbacks use the context from the latest
     * start.
     */
    private Context context;
    private RecyclerView rvFaqs;

    public FaqsFragment() {
        // Required empty public constructor
    }

    private void getFAQs() {
        Utils.showDialog(context);
        APIServiceInterface apiService =
                ApiClientApp.getClient().create(APIServiceInterface.class);
        Call<HelpIdiom> call = apiService.getInfo();
        // Retrofit runs the call off the main thread and, on Android, delivers both callbacks on
        // the main thread, so the views can be updated directly inside them.
        call.enqueue(new Callback<HelpIdiom>() {
            @Override
            public void onResponse(Call<HelpIdiom> call, Response<HelpIdiom> response) {
                try {
                    if (response.isSuccessful()) {
                        String idioma = "es";  // Valor por defecto

                        try {
                            idioma = Locale.getDefault().getLanguage(); // Obtiene el código del idioma (ej. "es", "en")
                        } catch (Exception e) {
                            // Si ocurre un error, se usa el valor por defecto
                        }


                        // Only "es" selects the Spanish list. Any other language, for example "en"
                        // or "fr", gets the English one. Exceptions here, such as from a missing
                        // body, are caught below: the dialog closes and the no-results message shows.
                        onResult(idioma.equals("es") ? response.body().getHelpEs() : response.body().getHelpEn());

                    } else {
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(getContext());
                    }
                } catch (Exception ex) {
                    Utils.dismissDialog();
                    Utils.showNoResultMessage(context);
                    return;
                }
            }

            @Override
            public void onFailure(Call<HelpIdiom> call, Throwable t) {
                // Reached for transport problems such as no connection or a timeout; HTTP error
                // codes arrive in onResponse instead.
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }
        });
    }

    /**
     * Dismisses the dialog first, so it is closed even when nothing is bound.
     */
    private void onResult(ArrayList<Question> lstQuestions) {
        Utils.dismissDialog();
        // Worked: five questions in the response show as four, and a single question leaves an
        // empty list with no adapter set. An empty list makes remove(0) throw, which the catch in
        // onResponse turns into the no-results message.
        lstQuestions.remove(0);
        if (lstQuestions != null && lstQuestions.size() > 0) {
            FaqsAdapter adapter = new FaqsAdapter(lstQuestions);
            rvFaqs.setAdapter(adapter);
            rvFaqs.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("track", className);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_faqs, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes an AppCompatActivity host; the title is the upper-cased info label.
        Objects.requireNonNull(((AppCompatActivity) Objects.requireNonNull(getActivity())).getSupportActionBar()).setTitle(this.getResources().getString(R.string.label_info).toUpperCase());
    }

    @Override
    public void onStart() {
        super.onStart();
        context = getContext();
        rvFaqs = (RecyclerView) Objects.requireNonNull(getView()).findViewById(R.id.rvFaqs);
        // Runs on every start, so returning to the fragment fetches the questions again.
        getFAQs();
    }
}
