/*
 * Shows trunk lines in a RecyclerView, each row with a color bar, a letter, a name and a download
 * icon shown only when the line's PDF scheme path contains "http". Tapping the icon passes that
 * path to the DownloadPDFInterface given to the constructor; tapping elsewhere in the row goes to
 * the listener from setOnClickListener. The adapter hands its own list to every holder, and the
 * icon handler looks up the row's entry in it at tap time.
 */
package com.torravel.transmilenio.Adapters;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Interfaces.DownloadPDFInterface;
import com.torravel.transmilenio.Models.Troncal;
import com.torravel.transmilenio.R;

import java.util.List;

public class TroncalesItemAdapter extends RecyclerView.Adapter<TroncalesItemAdapter.TroncalesItemViewHolder> implements View.OnClickListener{

    private List<Troncal> troncalList;
    private View.OnClickListener listener;
    private DownloadPDFInterface downloadPDFInterface;

    public TroncalesItemAdapter(List<Troncal> _troncalList, DownloadPDFInterface _downloadPDFInterface){
        this.troncalList = _troncalList;
        this.downloadPDFInterface = _downloadPDFInterface;
    }

    @Override
    public int getItemCount() {
        return troncalList.size();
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

    public void onBindViewHolder(TroncalesItemAdapter.TroncalesItemViewHolder viewHolder, int position) {
        viewHolder.bindTitular(troncalList.get(position));
    }

    public TroncalesItemAdapter.TroncalesItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_troncales, viewGroup, false);
        v.setOnClickListener(this);

        return new TroncalesItemAdapter.TroncalesItemViewHolder(v, troncalList, downloadPDFInterface);
    }

    static class TroncalesItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvColorTroncal, tvLetterTroncal, tvNameTroncal;
        private ImageView ivDownload;

        /**
         * The icon listener is attached once per holder, not per bind, so it finds the current
         * entry by adapter position instead of capturing one Troncal.
         */
        TroncalesItemViewHolder(View itemView, List<Troncal> troncalList, DownloadPDFInterface downloadPDFInterface) {
            super(itemView);
            tvColorTroncal = itemView.findViewById(R.id.tvColorTroncal);
            tvLetterTroncal = itemView.findViewById(R.id.tvLetterTroncal);
            tvNameTroncal = itemView.findViewById(R.id.tvNameTroncal);

            ivDownload = itemView.findViewById(R.id.ivDownload);
            ivDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Troncal troncal = troncalList.get(getAdapterPosition());
                    // Same test as in bindTitular, so a tap only acts on entries whose icon is
                    // shown; a null interface makes the tap do nothing.
                    if(troncal.getRutaEsquemaPDF() != null && !troncal.getRutaEsquemaPDF().isEmpty() && troncal.getRutaEsquemaPDF().contains(("http"))){
                        if(downloadPDFInterface != null){
                            downloadPDFInterface.downloadPDF(troncal.getRutaEsquemaPDF());
                        }
                    }
                }
            });
        }

        void bindTitular(Troncal troncal) {
            if(troncal != null) {
                if(troncal.getColor() != null){
                    // The color string must be one Color.parseColor accepts; a null color leaves
                    // the bar as it was.
                    tvColorTroncal.setBackgroundColor(Color.parseColor(troncal.getColor()));
                }

                if(troncal.getLetra() != null){
                    tvLetterTroncal.setText(Html.fromHtml(troncal.getLetra()));
                }

                if(troncal.getNombre() != null){
                    tvNameTroncal.setText(Html.fromHtml(troncal.getNombre()));
                }

                // Hidden first so a recycled row from an entry with a PDF does not keep its icon.
                ivDownload.setVisibility(View.GONE);
                if(troncal.getRutaEsquemaPDF() != null && !troncal.getRutaEsquemaPDF().isEmpty() && troncal.getRutaEsquemaPDF().contains(("http"))) {
                    ivDownload.setVisibility(View.VISIBLE);
                }
            }
        }

    }
}
