/*
 * Lists the stations of a trunk line in a RecyclerView, one row per Estaciones with its name, code
 * and address, and forwards row taps to one listener set from outside.
 */
package com.torravel.transmilenio.Adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Models.Estaciones;
import com.torravel.transmilenio.R;

import java.util.List;

public class TroncalEstacionesAdapter extends RecyclerView.Adapter<TroncalEstacionesAdapter.TroncalEstacionesViewHolder> implements View.OnClickListener{

    private List<Estaciones> estacionesList;
    private View.OnClickListener listener;

    public TroncalEstacionesAdapter(List<Estaciones> _estacionesList){
        this.estacionesList = _estacionesList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is not reached for it.
        if(estacionesList == null)
            return 0;
        else
            return estacionesList.size();
    }

    @Override
    public void onClick(View view) {
        if(listener != null){
            listener.onClick(view);
        }
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.listener = listener;
    }

    public void onBindViewHolder(TroncalEstacionesAdapter.TroncalEstacionesViewHolder viewHolder, int position) {
        viewHolder.bindTitular(estacionesList.get(position));
    }

    public TroncalEstacionesAdapter.TroncalEstacionesViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_station_troncal, viewGroup, false);
        v.setOnClickListener(this);

        return new TroncalEstacionesAdapter.TroncalEstacionesViewHolder(v);
    }

    static class TroncalEstacionesViewHolder extends RecyclerView.ViewHolder {

        private TextView title, subtitle;

        TroncalEstacionesViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTittle);
            subtitle = itemView.findViewById(R.id.tvSubTittle);
        }

        void bindTitular(Estaciones estaciones) {
            // A null entry leaves the recycled row showing its previous texts.
            if(estaciones != null){
                // Joining the Html.fromHtml results with + turns them into plain strings, so the
                // title reads "name - code" as decoded text without markup styling.
                title.setText(Html.fromHtml(estaciones.getNombre()) + " - " + Html.fromHtml(estaciones.getCodigo()));
                subtitle.setText(Html.fromHtml(estaciones.getDireccion()));
            }
        }
    }

}
