/*
 * Shows a list of PortalesEstaciones as RecyclerView rows, each with a letter, a name, an address,
 * a color strip and a map icon. The adapter inflates item_alimentadoras rows and acts as their
 * click listener, passing taps on a whole row to whatever listener was set through
 * setOnClickListener. Each view holder gets the same list and the DownloadPDFInterface.
 * bindTitular fills a holder's views, and a tap on its map icon sends the item's map route to
 * downloadPDF.
 */
package com.torravel.transmilenio.Adapters;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Interfaces.DownloadPDFInterface;
import com.torravel.transmilenio.Models.PortalesEstaciones;
import com.torravel.transmilenio.R;

import java.util.List;

public class AlimentadorasItemAdapter extends RecyclerView.Adapter<AlimentadorasItemAdapter.AlimentadorasItemViewHolder> implements View.OnClickListener {
    private List<PortalesEstaciones> results;
    /**
     * Receives taps on whole rows. It stays null until setOnClickListener is called, and until
     * then onClick does nothing.
     */
    private View.OnClickListener listener;
    private DownloadPDFInterface downloadPDFInterface;

    public AlimentadorasItemAdapter(List<PortalesEstaciones> results, DownloadPDFInterface downloadPDFInterface) {
        this.results = results;
        this.downloadPDFInterface = downloadPDFInterface;
    }

    @Override
    public int getItemCount() {
        return this.results.size();
    }

    @Override
    public void onClick(View v) {
        if (listener!=null) {
            listener.onClick(v);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull AlimentadorasItemViewHolder holder, int position) {
        holder.bindTitular(results.get(position));
    }

    @NonNull
    @Override
    public AlimentadorasItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alimentadoras, parent, false);
        // The adapter itself is the row listener, and onClick reads the listener field at tap
        // time. So a listener set after rows were created still receives their taps.
        view.setOnClickListener(this);
        // The holder keeps a reference to the adapter's list so that a map tap can look up the
        // item behind its row.
        return new AlimentadorasItemViewHolder(view, results, downloadPDFInterface);
    }

    static class AlimentadorasItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvColor, tvLetter, tvTittle, tvSubTittle;
        private ImageView ivMap;

        AlimentadorasItemViewHolder(View itemView, final List<PortalesEstaciones> results, final DownloadPDFInterface downloadPDFInterface) {
            super(itemView);
            tvColor = itemView.findViewById(R.id.tvColor);
            tvLetter = itemView.findViewById(R.id.tvLetter);
            tvTittle = itemView.findViewById(R.id.tvTittle);
            tvSubTittle = itemView.findViewById(R.id.tvSubTittle);
            ivMap = itemView.findViewById(R.id.ivMap);

            ivMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the row's position at tap time, not bind time, so
                    // the item read is the one the row shows when tapped.
                    PortalesEstaciones portalesEstaciones = results.get(getAdapterPosition());
                    // A route is passed on only if it is non-null, non-empty and contains "http".
                    // For example, "mapas/ruta.pdf" fails the last check and the tap does nothing.
                    if (portalesEstaciones.getRutaMapa()!=null&&!portalesEstaciones.getRutaMapa().isEmpty()&&portalesEstaciones.getRutaMapa().contains("http")){
                        if (downloadPDFInterface!=null){
                            downloadPDFInterface.downloadPDF(portalesEstaciones.getRutaMapa());
                        }
                    }
                }
            });
        }

        /**
         * Each field is applied only when it is non-null. A null field leaves that view as it is.
         */
        void bindTitular(PortalesEstaciones portalesEstaciones) {
            if (portalesEstaciones!=null){
                if (portalesEstaciones.getLetra()!=null){
                    tvLetter.setText(Html.fromHtml(portalesEstaciones.getLetra()));
                }
                if (portalesEstaciones.getNombre()!=null){
                    tvTittle.setText(Html.fromHtml(portalesEstaciones.getNombre()));
                }
                if (portalesEstaciones.getDireccion()!=null){
                    tvSubTittle.setText(Html.fromHtml(portalesEstaciones.getDireccion()));
                }
                if (portalesEstaciones.getColor()!=null) {
                    // Color.parseColor accepts forms such as "#RRGGBB" and throws
                    // IllegalArgumentException for a string it cannot parse.
                    tvColor.setBackgroundColor(Color.parseColor(portalesEstaciones.getColor()));
                }
                // These are the same checks as the tap handler uses, so the icon is shown for
                // exactly the items whose tap would call downloadPDF.
                if (portalesEstaciones.getRutaMapa()!=null&&!portalesEstaciones.getRutaMapa().isEmpty()&&portalesEstaciones.getRutaMapa().contains("http")){
                    ivMap.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
