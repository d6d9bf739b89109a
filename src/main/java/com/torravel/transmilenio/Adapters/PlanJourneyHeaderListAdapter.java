/*
 * Shows the steps of a planned journey as header rows in a list: each row gets a Spanish caption
 * and an icon chosen from the step's travel mode, a separating arrow on every row but the last,
 * and a colour bar taken from transit line colours.
 */
package com.torravel.transmilenio.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torravel.transmilenio.Models.Steps;
import com.torravel.transmilenio.R;

import java.util.ArrayList;

public class PlanJourneyHeaderListAdapter extends BaseAdapter {


    private ArrayList<Steps> stepsList;
    private Context context;


    public PlanJourneyHeaderListAdapter(Context context, ArrayList<Steps> stepsList) {

        this.context = context;
        this.stepsList = stepsList;
    }

    @Override
    public int getCount() {
        return stepsList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);

        // A new row is inflated only when the list passes no recycled view; a non-null convertView
        // is reused as is.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_planjourney_header, null);

        ImageView ivTransport = (ImageView) convertView.findViewById(R.id.ivTransport);
        TextView tvTittle = (TextView) convertView.findViewById(R.id.tvTittle);
        TextView tvColor = (TextView) convertView.findViewById(R.id.tvColor);
        ImageView ivArrow = (ImageView) convertView.findViewById(R.id.ivArrow);

        // The mode strings are compared case-sensitively, and a mode other than "WALKING" or
        // "TRANSIT" leaves the caption and icon untouched.
        if(stepsList.get(position).getTravelmode().equals("WALKING")){
            tvTittle.setText("Camina hasta:");
            ivTransport.setImageResource(R.drawable.icperson);
        }else if(stepsList.get(position).getTravelmode().equals("TRANSIT")){
            tvTittle.setText("Tomar el servicio urbanas:");
            ivTransport.setImageResource(R.drawable.icautobus);
        }

        // The arrow is hidden only on the final row, e.g. row 2 of a 3-step list. It is set
        // explicitly both ways because a recycled row may carry the other state.
        if(position==stepsList.size()-1)
            ivArrow.setVisibility(View.GONE);
        else
            ivArrow.setVisibility(View.VISIBLE);

        ArrayList<Steps> steps = stepsList.get(0).getSteps();

        // Each nested check guards one level of the chain, so a sub-step without transit details,
        // line or colour is skipped. When several sub-steps have a colour, the one latest in list
        // order sets the bar.
        if(steps!=null){
            for(int i =0;i<steps.size();i++){

                if(steps.get(i).getTransitDetails()!=null){

                    if(steps.get(i).getTransitDetails().getLine()!=null){

                        if(steps.get(i).getTransitDetails().getLine().getColor()!=null){
                            String color = steps.get(i).getTransitDetails().getLine().getColor();

                            tvColor.setVisibility(View.VISIBLE);
                            tvColor.setBackgroundColor(Color.parseColor(color));
                        }


                    }
                }
            }

        }




        return convertView;
    }

}
