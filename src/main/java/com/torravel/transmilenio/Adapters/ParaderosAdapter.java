/*
 * Binds a list of stations to rows that each show a name, an address, a type icon and a colour
 * swatch. Rows are inflated from item_stations, and the adapter sets itself as each row's click
 * listener, forwarding clicks to the listener given through setOnClickListener when one is set.
 * bindTitular picks one of two row styles from the station code's prefix and clears the row when
 * any of the key fields is missing.
 */
package com.torravel.transmilenio.Adapters;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Models.EstacionesQuery.Estacion;
import com.torravel.transmilenio.R;

import java.util.ArrayList;

public class ParaderosAdapter extends RecyclerView.Adapter<ParaderosAdapter.RoutesViewHolder> implements View.OnClickListener  {

    private ArrayList<Estacion> paraderosList;
    private View.OnClickListener listener;

    /**
     * The list is held by reference, not copied, and getItemCount and onBindViewHolder read it on
     * each call.
     */
    public ParaderosAdapter(ArrayList<Estacion> paraderosList){
        this.paraderosList = paraderosList;
    }

    @Override
    public int getItemCount() {
        return paraderosList.size();
    }

    @Override
    public void onClick(View view) {
        // Without a listener, row clicks are ignored.
        if (listener != null){
            listener.onClick(view);
        }
    }

    public void setOnClickListener(View.OnClickListener listener)
    {
            this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RoutesViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.bindTitular(paraderosList.get(position));
    }

    @NonNull
    @Override
    public RoutesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_stations, parent, false);
        // The adapter itself is the click target of every row and passes the clicked row View on.
        view.setOnClickListener(this);
        return new RoutesViewHolder(view);
    }

    static class RoutesViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivLogo;
        private TextView tvTittle, tvSubtitle;
        private Button btnColor;

        RoutesViewHolder(View itemView) {
            super(itemView);
            tvTittle = itemView.findViewById(R.id.tvTittle);
            tvSubtitle = itemView.findViewById(R.id.tvSubtitle);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            btnColor = itemView.findViewById(R.id.btnColor);
        }

        void bindTitular(Estacion estacion){

            // A row is filled only when code, name and address are all non-null; otherwise its
            // views are emptied.
            if (estacion.getCodigo() != null && estacion.getNombre() != null && estacion.getDireccion() != null){
                tvSubtitle.setText(Html.fromHtml(estacion.getDireccion()));

                // Codes starting with "TM" are trunk stations; the rest are zonal stops
                if (estacion.getCodigo().startsWith("TM")){
                    // Example: a station with code "TM12" and name "Calle 100" shows just "Calle
                    // 100" as its title, with the address in the subtitle.
                    tvTittle.setText(Html.fromHtml(estacion.getNombre()));
                    ivLogo.setImageResource(R.drawable.ic_new_burbuja_estacion_troncal);

                    if(estacion.getColor() != null)
                    {
                        btnColor.setVisibility(View.VISIBLE);
                        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and
                        // throws IllegalArgumentException for a string it cannot parse.
                        btnColor.setBackgroundColor(Color.parseColor(estacion.getColor()));
                    }
                }else{
                    // Zonal rows append the code to the name, e.g. name "Portal" and code "123A"
                    // give "Portal - 123A". Concatenation turns each Spanned into a plain String,
                    // so any HTML styling is lost and only the text stays.
                    tvTittle.setText(Html.fromHtml(estacion.getNombre())+" - "+Html.fromHtml(estacion.getCodigo()));
                    ivLogo.setImageResource(R.drawable.ic_new_burbuja_estacion_zonal);

                    // A null or empty color hides the button but keeps its space; otherwise it
                    // shows the stop's own color.
                    if(estacion.getColor() == null || estacion.getColor().equals(""))
                        btnColor.setVisibility(View.INVISIBLE);
                    else {
                        btnColor.setVisibility(View.VISIBLE);
                        btnColor.setBackgroundColor(Color.parseColor(estacion.getColor()));
                    }

                }
            }else{
                // Clearing every view keeps a recycled row from showing the previous station's
                // data.
                tvTittle.setText("");
                tvSubtitle.setText("");
                ivLogo.setImageDrawable(null);
                btnColor.setVisibility(View.INVISIBLE);
            }
        }
    }
}
