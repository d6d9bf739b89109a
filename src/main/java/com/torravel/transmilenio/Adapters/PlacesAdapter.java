/*
 * Lists place search results, each row showing a name, an address and an icon chosen by the
 * place's type. Rows are inflated from item_places and filled in onBindViewHolder, which also
 * stores the bound PlacesItem in the holder and wires a click on the row's placesItemView back to
 * the owning PlacesActivity through clickItem with the row position. The activity and the item
 * list are given at construction; the list is held by reference and read on every bind.
 */
package com.torravel.transmilenio.Adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Activity.PlacesActivity;
import com.torravel.transmilenio.Models.PlacesItem;
import com.torravel.transmilenio.R;

import java.util.List;

public class PlacesAdapter extends RecyclerView.Adapter< PlacesAdapter.ViewHolderPlacesItemList> {
    /**
     * Its size and order define the row positions that clickItem later receives.
     */
    private final List<PlacesItem> mvalues;
    private PlacesActivity parent;

    public PlacesAdapter(PlacesActivity parent, List<PlacesItem> items) {
        this.parent = parent;
        mvalues = items;
    }

    @Override
    public int getItemCount() {
        return mvalues.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolderPlacesItemList holder, @SuppressLint("RecyclerView") final int position) {

        try {
            // Storing the item in the holder lets the lookups below read it back through getMitem.
            holder.setMitem( mvalues.get(position));

            ((TextView)holder.mview.findViewById(R.id.placesItemTxt)).setText(holder.getMitem().getNombre());
            ((TextView)holder.mview.findViewById(R.id.placesItemSubTxt)).setText(holder.getMitem().getDireccion());
            final ImageView placesItemImg=holder.mview.findViewById(R.id.placesItemImg);
            // Icon depends on the place type
            if(holder.getMitem().getTipo()!=null){
              if(holder.getMitem().getTipo().equals("BRT"))
                  placesItemImg.setImageResource(R.drawable.ic_new_burbuja_estacion_troncal);
                if(holder.getMitem().getTipo().equals("zonal"))
                    placesItemImg.setImageResource(R.drawable.ic_new_burbuja_estacion_zonal);
                if(holder.getMitem().getTipo().equals("Dual"))
                    placesItemImg.setImageResource(R.drawable.ic_new_burbuja_estacion_zonal);
                if(holder.getMitem().getTipo().equals("osm"))
                    placesItemImg.setImageResource(R.drawable.iclocation);
                if(holder.getMitem().getTipo().equals("GooglePlace"))
                    placesItemImg.setImageResource(R.drawable.iclocation);
                if(holder.getMitem().getTipo().equals("historial"))
                    placesItemImg.setImageResource(R.drawable.icclock);
                if(holder.getMitem().getTipo().equals("home"))
                    placesItemImg.setImageResource(R.drawable.ic_new_home);
                if(holder.getMitem().getTipo().equals("office"))
                    placesItemImg.setImageResource(R.drawable.ic_new_trabajo);

            }
            // The listener captures position as it was at bind time, so clickItem receives that
            // index into the list passed to the constructor.
            holder.mview.findViewById(R.id.placesItemView).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            parent.clickItem(position);
                        }
                    });

        }catch (Exception e){

        }
    }

    @NonNull
    @Override
    public ViewHolderPlacesItemList onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // No click listener is set here; onBindViewHolder attaches one to placesItemView on each
        // bind.
        View view = layoutInflater.inflate(R.layout.item_places, parent, false);
        return new ViewHolderPlacesItemList(view);
    }

    public class ViewHolderPlacesItemList extends RecyclerView.ViewHolder {
        public final View mview;
        private PlacesItem mitem;

        /**
         * mitem stays null until onBindViewHolder calls setMitem.
         */
        public ViewHolderPlacesItemList(View view) {
            super(view);
            mview = view;
            mitem=null;
        }

        public PlacesItem getMitem() {
            return mitem;
        }

        public void setMitem(PlacesItem mitem) {
            this.mitem = mitem;
        }
    }


}
