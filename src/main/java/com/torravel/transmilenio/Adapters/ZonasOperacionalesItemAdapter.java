/*
 * Turns a list of operational zones into rows of item_zonas_operacionales. onCreateViewHolder
 * inflates a row and makes the adapter its click handler, and onBindViewHolder passes the zone at
 * that position to the holder's bindZona. Each row click is forwarded to one outside listener,
 * which receives the tapped row View rather than a zone.
 */
package com.torravel.transmilenio.Adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Models.ZonasOperacionales;
import com.torravel.transmilenio.R;

import java.util.List;

/**
 * Lists operational zones, one row per zone in list order (the row's position is the zone's
 * index). Taps on a whole row go to the listener set through setOnClickListener.
 */
public class ZonasOperacionalesItemAdapter extends RecyclerView.Adapter<ZonasOperacionalesItemAdapter.ZonasOperacionalesViewHolder> implements View.OnClickListener {
    /**
     * Kept by reference, not copied, and its size sets the row count, so a null list makes
     * getItemCount throw.
     */
    private List<ZonasOperacionales> results;
    private View.OnClickListener listener;

    public ZonasOperacionalesItemAdapter(List<ZonasOperacionales> results) {
        this.results = results;
    }

    @Override
    public int getItemCount() {
        return this.results.size();
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until setOnClickListener is called, or after it is given null.
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ZonasOperacionalesViewHolder holder, int position) {
        holder.bindZona(results.get(position));
    }

    @NonNull
    @Override
    public ZonasOperacionalesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zonas_operacionales, parent, false);
        // All rows share the adapter as their handler, and it reads the listener at tap time, so a
        // listener set after rows exist still gets their taps.
        view.setOnClickListener(this);
        return new ZonasOperacionalesViewHolder(view);
    }

    static class ZonasOperacionalesViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTittle, tvSubTittle;

        ZonasOperacionalesViewHolder(View itemView) {
            super(itemView);
            tvTittle = itemView.findViewById(R.id.tvTittle);
            tvSubTittle = itemView.findViewById(R.id.tvSubTittle);
        }

        /**
         * The zone's name, and below it its count ("cantiad") when the service sends one.
         */
        void bindZona(ZonasOperacionales zona) {
            // A null name keeps whatever text the recycled row showed before. Html.fromHtml turns
            // tags in the name into styled text.
            if (zona.getNombre() != null)
                tvTittle.setText(Html.fromHtml(zona.getNombre()));
            // A missing count, unlike the name, is set to empty, so a recycled row shows no stale
            // count.
            tvSubTittle.setText(zona.getCantiad() != null ? zona.getCantiad() : "");
        }
    }
}
