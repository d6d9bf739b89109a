/*
 * Feeds a RecyclerView with news links, each row showing a link's title and description rendered
 * from HTML. The list comes either straight from the caller or from a NoticiasModel, whose Spanish
 * or English link list is chosen once at construction. The adapter registers itself as the click
 * listener of every row it inflates and passes each click on to the listener given through
 * setOnClickListener, so the receiver gets the clicked row View rather than a position.
 */
package com.torravel.transmilenio.Adapters;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Models.Enlaces;
import com.torravel.transmilenio.Models.NoticiasModel;
import com.torravel.transmilenio.R;

import java.util.ArrayList;
import java.util.Locale;

public class NovedadesAdapter extends RecyclerView.Adapter<NovedadesAdapter.NovedadesViewHolder> implements View.OnClickListener {
    private NoticiasModel noticiasModel;
    private ArrayList<Enlaces> enlacesList;
    private View.OnClickListener listener;

    public NovedadesAdapter(NoticiasModel noticiasModel)
    {
        this.noticiasModel = noticiasModel;
        // The device language picks the links, as NovedadesFragment and NoticiasModel do.
        this.enlacesList = Locale.getDefault().getLanguage().equals("es") ? noticiasModel.getEnlacesEs() : noticiasModel.getEnlacesEn();
    }

    /**
     * The list is used as given, by reference; getItemCount and binding read it directly, so a
     * null list would make getItemCount throw.
     */
    public NovedadesAdapter(ArrayList<Enlaces> enlacesList){
        this.enlacesList = enlacesList;
    }

    @Override
    public int getItemCount() {
        return enlacesList.size();
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive before a listener is set are dropped.
        if (listener != null){
            listener.onClick(view);
        }
    }

    public void setOnClickListener(View.OnClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull NovedadesViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.bindNovedades(enlacesList.get(position));
    }

    @NonNull
    @Override
    public NovedadesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_novedades, parent, false);
        // One shared listener, this adapter, serves every row, and onClick forwards the row View
        // on.
        view.setOnClickListener(this);
        return new NovedadesViewHolder(view);
    }

    static class NovedadesViewHolder extends RecyclerView.ViewHolder{
        private TextView tvTittle, tvMessage;

        NovedadesViewHolder(View itemView) {
            super(itemView);
            tvTittle = itemView.findViewById(R.id.tvTittle);
            tvMessage = itemView.findViewById(R.id.tvMessage);
        }
                //controla la vista de datos en el listado con respecto al model
        void bindNovedades(Enlaces enlacesModel){
            // Both fields must be present; Html.fromHtml turns the HTML markup in them into styled
            // text.
            if (enlacesModel.getTitulo() != null && enlacesModel.getDescripcion() != null){
                tvTittle.setText(Html.fromHtml(enlacesModel.getTitulo()));
                tvMessage.setText(Html.fromHtml(enlacesModel.getDescripcion()));
            }
        }
    }
}
