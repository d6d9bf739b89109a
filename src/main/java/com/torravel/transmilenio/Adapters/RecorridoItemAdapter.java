/*
 * Binds the stops of a route to RecyclerView rows. Each row shows the stop name, its address with
 * an optional wagon number, and a marker icon. The icon depends on the route type passed to the
 * constructor. Trunk and dual routes get start, middle or finish markers, filled or empty, plus a
 * colour bar looked up from the trunk name. Feeder routes get shape icons, and any other type gets
 * a bus circle or a lettered icon. Every row's clicks go through this adapter and on to the stored
 * listener.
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

import com.torravel.transmilenio.Models.RecorridoItem;
import com.torravel.transmilenio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecorridoItemAdapter extends RecyclerView.Adapter<RecorridoItemAdapter.RecorridoViewHolder> implements View.OnClickListener {

    /**
     * Receives the row clicks forwarded by onClick. When it is null, clicks are ignored.
     */
    private View.OnClickListener listener;
    private ArrayList<RecorridoItem> recorridoItems;
    private String tipoRuta;
    /**
     * Maps a trunk name to a hex colour for the row's bar. The entity-encoded, accented and
     * unaccented spellings of Américas all map to the same red, so the name matches in any of
     * these forms. A repeated key just overwrites its entry.
     */
    private Map<String, String> map = new HashMap<String, String>();

    public RecorridoItemAdapter(ArrayList<RecorridoItem> recorridoItems, String tipoRuta) {
        this.recorridoItems = recorridoItems;
        this.tipoRuta= tipoRuta;
        map.put("Caracas","#00398B");
        map.put("Autonorte","#95B733");
        map.put("Suba","#EABF3A");
        map.put("Calle 80","#7B6CA7");
        map.put("NQS Central","#9C6C0A");
        map.put("Am&eacute;ricas","#BB0714");
        map.put("Américas","#BB0714");
        map.put("Américas","#BB0714");
        map.put("Americas","#BB0714");
        map.put("NQS Sur","#3D9CD7");
        map.put("Caracas Sur","#D88C00");
        map.put("Eje Ambiental","#D0A2AA");
        map.put("Calle 26","#CAB07C");
        map.put("Carrera 10","#03949C");
        map.put("Carrera 7","#8A0179");


    }

    @Override
    public int getItemCount() {
        return recorridoItems.size();
    }

    @Override
    public void onClick(View view) {
        if (listener != null)
            listener.onClick(view);
    }

    @Override
    public void onBindViewHolder(RecorridoViewHolder recorridoViewHolder,int position) {
        if(recorridoItems!=null)
            recorridoViewHolder.bindTitular(recorridoItems.get(position),position,recorridoItems.size(),tipoRuta,map);


    }

    @Override
    public RecorridoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_recorrido,viewGroup,false);

        // The adapter itself is the click listener on every inflated row, so all row clicks pass
        // through onClick.
        view.setOnClickListener(this);
        return  new RecorridoViewHolder(view);
    }



    static class RecorridoViewHolder extends RecyclerView.ViewHolder{

        private TextView tvTittle;
        private TextView tvSubtittle;
        private ImageView ivRoute;
        private TextView tvColor;


        RecorridoViewHolder(View itemView) {
            super(itemView);
            tvTittle = (TextView)itemView.findViewById(R.id.tvTittle);
            tvSubtittle = (TextView)itemView.findViewById(R.id.tvSubtitle);
            ivRoute = (ImageView)itemView.findViewById(R.id.ivRoute);
            tvColor = (TextView) itemView.findViewById(R.id.tvColor);


        }

        /**
         * Position and size are passed in so the marker logic can tell the first and last rows
         * apart from the middle ones.
         */
        void bindTitular(RecorridoItem recorridoItem,int position,int size,String tipoRuta,Map<String, String> map){

            if(recorridoItem!=null){
                if(recorridoItem.getNombre()!=null && !recorridoItem.getNombre().isEmpty()){

                    // Html.fromHtml renders HTML entities in the name, such as &eacute;, as real
                    // characters.
                    tvTittle.setText(Html.fromHtml(recorridoItem.getNombre()));
                }

                if(recorridoItem.getDireccion()!=null && !recorridoItem.getDireccion().isEmpty()){

                    // A null or "0" wagon shows the address alone. Otherwise the wagon is
                    // appended, e.g. "Calle 72 | Vagón: 2". String concatenation turns the Spanned
                    // into plain text.
                    if(recorridoItem.getVagon()==null)
                        tvSubtittle.setText(Html.fromHtml(recorridoItem.getDireccion()));
                    else if(recorridoItem.getVagon().equals("0"))
                        tvSubtittle.setText(Html.fromHtml(recorridoItem.getDireccion()));
                    else
                         tvSubtittle.setText(Html.fromHtml(recorridoItem.getDireccion()) + " | Vagón: "+recorridoItem.getVagon());
                }

                // The default circle is set first so every branch below starts from the same icon
                // on a recycled row.
                ivRoute.setImageResource(R.drawable.iccircle);
                // Any exception thrown below is caught and dropped, so the row keeps whatever was
                // already set. Examples are parsing a null colour for a trunk name missing from
                // the map, or a null route type or stop field.
                try{
                    // Trunk routes, and dual-route stops of any type other than "4", are drawn as a trunk line
                    if(tipoRuta.equals("Troncales")  ||  tipoRuta.equals("Duales") && !recorridoItem.getTipoParada().equals("4")){


                        // A trunk name that is absent from the map yields null here.
                        String color = map.get(recorridoItem.getNombreTroncal());


                        if(recorridoItem.getParada()!=null)
                        {

                            // A stop value of "0" selects the empty (optional) marker, and any
                            // other value selects the filled one.
                            boolean isOptional = recorridoItem.getParada().equals("0");


                            // The start checks run before the finish checks, so a one-item list
                            // shows a start marker. With size 5, row 0 is start, row 4 is finish,
                            // and rows 1–3 are middle markers.
                            if(isOptional && position == 0)
                                ivRoute.setImageResource(R.drawable.icrecorridostartempty);
                            else if(!isOptional && position == 0)
                                ivRoute.setImageResource(R.drawable.icrecorridostartfull);
                            else if( isOptional && position==size-1){
                                ivRoute.setImageResource(R.drawable.icrecorridofinishempty);
                            }
                            else if( !isOptional && position==size-1){
                                ivRoute.setImageResource(R.drawable.icrecorridofinishfull);
                            }
                            else if(isOptional ){

                                ivRoute.setImageResource(R.drawable.icrecorridoempty);


                            }
                            else if(!isOptional){

                                ivRoute.setImageResource(R.drawable.icrecorridofull);


                            }

                            // CENTER_CROP scales the line marker to fill the view, cropping any
                            // overflow.
                            ivRoute.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // The bar colour is set only inside this branch, that is, when the
                            // stop value is non-null.
                            tvColor.setBackgroundColor(Color.parseColor(color));
                        }



                    }
                    else if(tipoRuta.equals("Alimentadoras")){
                        // A shape value other than triangle, rhomb or circle keeps the default
                        // circle icon set above.
                        ivRoute.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        if(recorridoItem.getTipoParadaF().equals("triangle")){
                            ivRoute.setImageResource(R.drawable.ictriangle);

                        }
                        else if (recorridoItem.getTipoParadaF().equals("rhomb")) {
                            ivRoute.setImageResource(R.drawable.icrhomb);

                        }else if (recorridoItem.getTipoParadaF().equals("circle")) {
                            ivRoute.setImageResource(R.drawable.iccircle);

                        }
                    }
                    else{

                        // For all other route types the bus circle is the default. A multiple
                        // value of "A" to "D" replaces it with the matching lettered icon, and any
                        // other value keeps the circle.
                        ivRoute.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        ivRoute.setImageResource(R.drawable.icbuscircle);

                        String multiple = recorridoItem.getMultiple();
                        if(multiple!=null){
                            if(multiple.equals("A"))
                                ivRoute.setImageResource(R.drawable.icmultiplea);
                            if(multiple.equals("B"))
                                ivRoute.setImageResource(R.drawable.icmultipleb);
                            if(multiple.equals("C"))
                                ivRoute.setImageResource(R.drawable.icmultiplec);
                            if(multiple.equals("D"))
                                ivRoute.setImageResource(R.drawable.icmultipled);
                        }
                    }
                }
                catch (Exception e){

                }


            }

        }

    }
}
