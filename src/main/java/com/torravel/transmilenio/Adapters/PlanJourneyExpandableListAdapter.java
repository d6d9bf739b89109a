/*
 * Adapts a list of planned routes to an expandable list: each group is one route whose header
 * shows up to four step icons taken from its first leg, and each child is one step drawn with its
 * duration, instructions, line colour and start or end markers. For transit steps a real-time
 * button starts two chained Retrofit calls: searchRoutesbyID looks the line up by its short name,
 * then searchStopsByRuta loads that route's details, finds the step's stops along either direction
 * and opens one of four map screens. The click and both callbacks share the searchStep, searchRuta
 * and searchRutaInfo fields, which each click resets before the lookup begins.
 */
package com.torravel.transmilenio.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torravel.transmilenio.Activity.MapBusesActivity;
import com.torravel.transmilenio.Activity.MapLocationBRTActivity;
import com.torravel.transmilenio.Activity.MapLocationBusBRTTimeActivity;
import com.torravel.transmilenio.Activity.MapLocationBusesActivity;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Models.Agencies;
import com.torravel.transmilenio.Models.BuscarRutaListModel;
import com.torravel.transmilenio.Models.Legs;
import com.torravel.transmilenio.Models.RecorridoItem;
import com.torravel.transmilenio.Models.RouteDetailsModel;
import com.torravel.transmilenio.Models.RouteItem;
import com.torravel.transmilenio.Models.Routes;
import com.torravel.transmilenio.Models.Steps;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter for journey plans (routes) and their steps.
 */
public class PlanJourneyExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Groups in display order; getGroupCount, getGroup and the child count all read from this
     * list.
     */
    private ArrayList<Routes> _listDataHeader;
    /**
     * Child step lists keyed by the string that getChild builds from the group and child
     * positions.
     */
    private HashMap<String, ArrayList<Steps>> _listDataChild;
    /**
     * Route found by searchRoutesbyID for the clicked step; read by searchStopsByRuta to choose
     * the target screen and fill its extras.
     */
    private RouteItem searchRuta;
    /**
     * Route details returned by the second request; its two stop lists are scanned for the step's
     * departure and arrival stops.
     */
    private RouteDetailsModel searchRutaInfo;
    /**
     * Step whose real-time button was last clicked, taken from the button's tag; its HTML
     * instructions supply the stop names to match.
     */
    private Steps searchStep;

    /**
     * Stores the list and map as given, so later changes by the caller are seen on the next
     * redraw.
     */
    public PlanJourneyExpandableListAdapter(Context context, ArrayList<Routes> listDataHeader,
                                            HashMap<String, ArrayList<Steps>> listDataChild) {
        this.context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listDataChild;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The key joins the two positions as decimal text, so group 1 and child 2 give "12"; the
        // list stored under that key is then indexed by childPosition again.
        return this._listDataChild.get("" + groupPosition + childPosition)
                .get(childPosition);
    }

    /**
     * First of the two chained requests: finds the route whose code equals the given line short
     * name and, if found, hands its id, name and code to searchStopsByRuta, which dismisses the
     * dialog and opens the map.
     */
    private void searchRoutesbyID(final String CODIGONOMBRE) {


        // The progress dialog stays up across both requests; each result branch below dismisses
        // it.
        Utils.showDialog(context);


        // The client is built from the configuration value saved in preferences, so both requests
        // go to the same configured endpoint.
        APIServiceInterface apiService =
                ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(context)).create(APIServiceInterface.class);

        // The null argument leaves the zone parameter empty; the route type or code is passed
        // last.
        Call<BuscarRutaListModel> call = apiService.searchRoutesbyZone("Rutas", "api", "searchRutaByTipo", null, CODIGONOMBRE);
        call.enqueue(new Callback<BuscarRutaListModel>() {
            @Override
            public void onResponse(Call<BuscarRutaListModel> call, Response<BuscarRutaListModel> response) {
                try {
                    if (response.isSuccessful()) {

                        Utils.dismissDialog();

                        if (response.body().getListaRutas() != null) {
                            // All items are scanned with no break, so if several share the code
                            // the last one is kept; an exact, case-sensitive match on the code is
                            // required.
                            for (RouteItem item : response.body().getListaRutas()) {
                                if (item.getCodigo().equals(CODIGONOMBRE))
                                    searchRuta = item;
                            } // for


                            // searchRuta was cleared by the click, so a null here means no item in
                            // this response matched and the no-result message is shown instead.
                            if (searchRuta != null) {

                                searchStopsByRuta(searchRuta.getIdRuta(),
                                        searchRuta.getNombre(),
                                        searchRuta.getCodigo());

                            } // if
                            else {

                                Utils.dismissDialog();
                                Utils.showNoResultMessage(context);

                            }

                        } // if rutas no nulas


                        else {

                            Utils.dismissDialog();
                            Utils.showNoResultMessage(context);

                        }

                    } // if isSuccessful
                    else {

                        Utils.dismissDialog();
                        Utils.showNoResultMessage(context);

                    } // else
                } catch (Exception e) {

                }

            }

            // Network or parsing failures end the lookup here with the generic error message
            // rather than the no-result one.
            @Override
            public void onFailure(Call<BuscarRutaListModel> call, Throwable t) {

                Utils.dismissDialog();
                Utils.showErrorMessage(context);

            }

        });

    }

    /**
     * Second request: loads the route's stop lists, matches the clicked step's departure and
     * arrival names or codes against them, and starts a map screen with the matched stop, or with
     * route data only when nothing matched.
     */
    private void searchStopsByRuta(String ID, String NOMBRE, final String CODIGO) {

        APIServiceInterface apiRutaDetails = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(context)).create(APIServiceInterface.class);

        // ID, NOMBRE and CODIGO come from the route chosen in searchRoutesbyID and are sent
        // unchanged.
        Call<RouteDetailsModel> detailsCall = apiRutaDetails.getRouteDetails("Rutas", "api", "infoRuta", ID, NOMBRE, CODIGO);
        detailsCall.enqueue(new Callback<RouteDetailsModel>() {
            @Override
            public void onResponse(Call<RouteDetailsModel> call, Response<RouteDetailsModel> response) {
                try {
                    if (response.isSuccessful()) {

                        Utils.dismissDialog();
                        if (response.body() != null) {

                            searchRutaInfo = response.body();

                            String realCen = null;
                            String realNom = null;


                            String[] codigos1 = null;
                            String[] codigos2 = null;

                            // The step instructions hold two "label: stops" parts separated by
                            // "<br>"; the first names the departure stop, the second the arrival
                            // stop.
                            String htmlInstructions = searchStep.getHtmlinstructions();

                            try {

                                // Example: "From: A - 123</b><br>To: B - 456</b>" gives codigos1
                                // [" A", "123"] and codigos2 [" B", "456"]; each piece is trimmed
                                // when compared, so both a stop name and a stop code can match.
                                String[] split = htmlInstructions.split("<br>");
                                codigos1 = split[0].split(":")[1].replace("</b>", "").split(" - ");
                                codigos2 = split[1].split(":")[1].replace("</b>", "").split(" - ");

                            } // try
                            catch (Exception e) {
                            } // catch

                            // An index of -1 marks no match; "1" is the first stop list and "2"
                            // the second, "Primera" the departure and "Segunda" the arrival.
                            int rec1Primera = -1;
                            int rec1Segunda = -1;
                            int rec2Primera = -1;
                            int rec2Segunda = -1;


                            if (searchRutaInfo.getRecorrido() != null) {
                                if (searchRutaInfo.getRecorrido().getData() != null) {

                                    int current = 0;
                                    // current tracks the index in the stop list; every match
                                    // overwrites the stored index, so the last matching stop is
                                    // kept. With stops [S0, S1, S2], departure matching S1 and
                                    // arrival S2, rec1Primera is 1 and rec1Segunda is 2.
                                    for (RecorridoItem item : searchRutaInfo.getRecorrido().getData()) {

                                        for (int x = 0; x < codigos1.length; x++)
                                            if (item.getNombre().equals(codigos1[x].trim()) || item.getCodigo().equals(codigos1[x].trim()))
                                                rec1Primera = current;

                                        for (int y = 0; y < codigos2.length; y++)
                                            if (item.getNombre().equals(codigos2[y].trim()) || item.getCodigo().equals(codigos2[y].trim()))
                                                rec1Segunda = current;

                                        current++;
                                    } // for

                                } // if
                            } // if


                            // Same scan over the second stop list, kept in separate indexes so
                            // each direction is judged on its own.
                            if (searchRutaInfo.getRecorrido2() != null) {
                                if (searchRutaInfo.getRecorrido2().getData() != null) {

                                    int current = 0;
                                    for (RecorridoItem item : searchRutaInfo.getRecorrido2().getData()) {

                                        for (int x = 0; x < codigos1.length; x++)
                                            if (item.getNombre().equals(codigos1[x].trim()) || item.getCodigo().equals(codigos1[x].trim()))
                                                rec2Primera = current;

                                        for (int y = 0; y < codigos2.length; y++)
                                            if (item.getNombre().equals(codigos2[y].trim()) || item.getCodigo().equals(codigos2[y].trim()))
                                                rec2Segunda = current;

                                        current++;

                                    } // for

                                } // if
                            } // if


                            // A direction counts only when both departure and arrival were found
                            // in it, but only the departure stop's code and name are passed on.
                            if (rec1Primera != -1 && rec1Segunda != -1) {

                                realCen = searchRutaInfo.getRecorrido().getData().get(rec1Primera).getCodigo();
                                realNom = searchRutaInfo.getRecorrido().getData().get(rec1Primera).getNombre();

                            } // if


                            // Checked after the first list, so when both directions match, the
                            // second list's departure stop wins.
                            if (rec2Primera != -1 && rec2Segunda != -1) {

                                realCen = searchRutaInfo.getRecorrido2().getData().get(rec2Primera).getCodigo();
                                realNom = searchRutaInfo.getRecorrido2().getData().get(rec2Primera).getNombre();

                            } // if


                            Utils.dismissDialog();

                            // Both values start as null and are only overwritten from a matched
                            // stop. No match in either direction, or a matched stop that returns
                            // null for both code and name, leaves them null and takes this branch.
                            if (realCen == null && realNom == null) {

                                // The route's colour string picks the screen: "#00608B" opens the
                                // bus location map with route data only, any other colour the BRT
                                // location map.
                                if (searchRuta.getColor().equals("#00608B")) {
                                    Intent intent = new Intent(context, MapLocationBusesActivity.class);
                                    intent.putExtra("IdRuta", searchRuta.getIdRuta());
                                    intent.putExtra("Ruta", searchRuta.getCodigo());
                                    intent.putExtra("RutaNombre",searchRuta.getNombre());
                                    context.startActivity(intent);

                                } // if
                                else {
                                    // Codigo and Nombre are both null in this branch, so this
                                    // screen receives only the route extras and TipoRuta.
                                    Intent intent = new Intent(context, MapLocationBRTActivity.class);
                                    intent.putExtra("Codigo", realCen);
                                    intent.putExtra("Nombre", realNom);

                                    // Colour "#376530" is sent as TipoRuta "Alimentador"; every
                                    // other non-"#00608B" colour is sent as "Troncal".
                                    if (searchRuta.getColor().equals("#376530"))
                                        intent.putExtra("TipoRuta", "Alimentador");
                                    else
                                        intent.putExtra("TipoRuta", "Troncal");

                                    intent.putExtra("RutaNombre", searchRuta.getNombre());
                                    intent.putExtra("IdRuta", searchRuta.getIdRuta());
                                    intent.putExtra("Ruta", searchRuta.getCodigo());

                                    context.startActivity(intent);
                                } // else

                            } // if
                            else {

                                // A stop was matched, so both screens here also receive its code
                                // and name; for "#00608B" the code travels under "CodigoCenefa".
                                if (searchRuta.getColor().equals("#00608B")) {
                                    Intent intent = new Intent(context, MapBusesActivity.class);
                                    intent.putExtra("CodigoCenefa", realCen);
                                    intent.putExtra("Nombre", realNom);
                                    intent.putExtra("IdRuta", searchRuta.getIdRuta());
                                    intent.putExtra("Ruta", searchRuta.getCodigo());
                                    intent.putExtra("RutaNombre",searchRuta.getNombre());
                                    context.startActivity(intent);

                                } // if
                                else {
                                    // This screen reads the stop code under "Codigo", as RoutesAdapter sends it.
                                    Intent intent = new Intent(context, MapLocationBusBRTTimeActivity.class);
                                    intent.putExtra("Codigo", realCen);
                                    intent.putExtra("Nombre", realNom);

                                    if (searchRuta.getColor().equals("#376530"))
                                        intent.putExtra("TipoRuta", "Alimentador");
                                    else
                                        intent.putExtra("TipoRuta", "Troncal");

                                    intent.putExtra("RutaNombre", searchRuta.getNombre());
                                    intent.putExtra("IdRuta", searchRuta.getIdRuta());
                                    intent.putExtra("Ruta", searchRuta.getCodigo());

                                    context.startActivity(intent);
                                } // else
                            } // if else

                        } // if != null
                        else {
                            Utils.dismissDialog();
                            Utils.showErrorMessage(context);
                        } // else
                    } // if isSuccessful
                    else {
                        Utils.dismissDialog();
                        Utils.showErrorMessage(context);
                    } // else
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(Call<RouteDetailsModel> call, Throwable t) {
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }

        });
    }

    /**
     * Ids are just positions, which fits hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // Each call rebinds every view it touches, since convertView may be a recycled row that
        // showed another step.
        Steps childSteps = (Steps) getChild(groupPosition, childPosition);

        // Default label for the step's service; it becomes "TRANSIT" unless the first agency of
        // the step's line has exactly this name.
        String travelmode = "Transmilenio-Troncal";


        // Rows are inflated only when no recycled view is supplied, without attaching to the
        // parent.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }

        TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        TextView tvTittle = (TextView) convertView.findViewById(R.id.tvTittle);
        ImageView ivTransport = (ImageView) convertView.findViewById(R.id.ivTransport);
        TextView tvSubTittle = (TextView) convertView.findViewById(R.id.tvSubtitle);
        TextView tvDescription = (TextView) convertView.findViewById(R.id.tvDescription);
        TextView tvColor = (TextView) convertView.findViewById(R.id.tvItemColor);
        TextView tvRoute = (TextView) convertView.findViewById(R.id.tvItemRoute);
        ImageButton btnRealTime = (ImageButton) convertView.findViewById(R.id.btnRealTime2);
        TextView tvRealTime = (TextView) convertView.findViewById(R.id.btnRealTimeText2);
        LinearLayout llStartJourney = (LinearLayout) convertView.findViewById(R.id.llStartJourney);
        LinearLayout llEndJourney = (LinearLayout) convertView.findViewById(R.id.llEndJourney);
        View viewDividerTop = convertView.findViewById(R.id.dividerTop);
        View viewDividerDown = convertView.findViewById(R.id.dividerDown);


        tvTime.setText(childSteps.getDuration().getText());

        // For transit steps a line break is inserted after the "salida: " and "llegada: " labels
        // so each stop list starts on its own line; other modes show the instructions as is.
        if (childSteps.getTravelmode().equals("TRANSIT")) {
            tvSubTittle.setText(Html.fromHtml(childSteps.getHtmlinstructions().replace("salida: ", "salida: <br/>").replace("llegada: ", "llegada: <br/>")));
        } else {
            tvSubTittle.setText(Html.fromHtml(childSteps.getHtmlinstructions()));
        }


        // Any missing link in the chain (no transit details, line, agencies or an empty agency
        // list) throws and is treated as "TRANSIT", the same as a different agency name.
        try {
            if (!childSteps.getTransitDetails().getLine().getAgencies().get(0).getName().equals("Transmilenio-Troncal"))
                travelmode = "TRANSIT";
        } catch (Exception ignored) {
            travelmode = "TRANSIT";
        }

        // The first step shows the start marker and top divider; later steps hide both markers,
        // since a recycled row may still show them.
        if (childPosition == 0) {
            llStartJourney.setVisibility(View.VISIBLE);
            viewDividerTop.setVisibility(View.VISIBLE);

            llEndJourney.setVisibility(View.GONE);
            viewDividerDown.setVisibility(View.GONE);
        } else {
            llStartJourney.setVisibility(View.GONE);
            viewDividerTop.setVisibility(View.GONE);

            llEndJourney.setVisibility(View.GONE);
            viewDividerDown.setVisibility(View.GONE);
        }

        // Applied after the position check, so a group with a single step shows only the end
        // marker.
        if (isLastChild) {

            llStartJourney.setVisibility(View.GONE);
            viewDividerTop.setVisibility(View.GONE);

            llEndJourney.setVisibility(View.VISIBLE);
            viewDividerDown.setVisibility(View.VISIBLE);

        }

        // Walking steps hide the colour and route labels; other steps use travelmode to pick the
        // urban or troncal title and icon.
        if (childSteps.getTravelmode().equals("WALKING")) {
            tvTittle.setText(context.getString(R.string.label_walk_until));
            ivTransport.setImageResource(R.drawable.icbuscircle);
            tvColor.setVisibility(View.GONE);
            tvRoute.setVisibility(View.GONE);
        } else {
            tvTittle.setText(travelmode.equals("TRANSIT") ? context.getString(R.string.label_take_urban_service) :
                    context.getString(R.string.label_take_troncal_service));
            ivTransport.setImageResource(travelmode.equals("TRANSIT") ? R.drawable.icautobus :
                    R.drawable.icminitransmilenio);

            // The colour and route labels are only made visible here when the line supplies a
            // colour or short name; Color.parseColor expects a colour string such as "#RRGGBB".
            if (childSteps.getTransitDetails() != null && childSteps.getTransitDetails().getLine() != null) {
                if (childSteps.getTransitDetails().getLine().getColor() != null) {
                    tvColor.setBackgroundColor(Color.parseColor(childSteps.getTransitDetails().getLine().getColor()));
                    tvColor.setVisibility(View.VISIBLE);
                }
                if (childSteps.getTransitDetails().getLine().getShortname() != null) {
                    tvRoute.setText(childSteps.getTransitDetails().getLine().getShortname());
                    tvRoute.setVisibility(View.VISIBLE);
                }
            }
        }


        // Joins the HTML instructions of the step's sub-steps, skipping null ones, into one
        // description.
        String paso = "";

        if (childSteps.getSteps() != null) {
            for (int x = 0; x < childSteps.getSteps().size(); x++) {
                if (childSteps.getSteps().get(x).getHtmlinstructions() != null)
                    paso += childSteps.getSteps().get(x).getHtmlinstructions() + "\n";
            }
        }

        tvDescription.setText(Html.fromHtml(paso));


        // Only transit steps get the real-time button; other modes hide both the button and its
        // text.
        if (childSteps.getTravelmode().equals("TRANSIT")) {
            tvRealTime.setVisibility(View.VISIBLE);
            btnRealTime.setVisibility(View.VISIBLE);
            // The step is stored on the button so the click handler reads the step of the row as
            // last bound, even after the row is recycled.
            btnRealTime.setTag(childSteps);
            btnRealTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clearing searchRuta and searchRutaInfo makes the lookup start from no result
                    // instead of reusing the previous click's route.
                    searchStep = (Steps) v.getTag();
                    searchRuta = null;
                    searchRutaInfo = null;

                    try {
                        // A step without transit details or a line throws here and the click does
                        // nothing.
                        PlanJourneyExpandableListAdapter.this.searchRoutesbyID(searchStep.getTransitDetails().getLine().getShortname());
                    } // try
                    catch (Exception e) {

                    } // catch

                } // onClick
            });
        } // if
        else {
            tvRealTime.setVisibility(View.GONE);
            btnRealTime.setVisibility(View.GONE);
        } // else


        return convertView;
    }

    /**
     * Counts the first leg's steps of the route object, not the size of the child map entry.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataHeader.get(groupPosition).getLegs().get(0).getSteps().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Draws the route header: total duration of the first leg and up to four step slots, each with
     * an icon, a line colour, a short name and an arrow to the next slot.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        Routes routesData = (Routes) getGroup(groupPosition);
        // Only the first leg is used for both the duration and the steps.
        ArrayList<Steps> steps = routesData.getLegs().get(0).getSteps();


        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_header_planjourney, null);
        }

        TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        tvTime.setText(routesData.getLegs().get(0).getDuration().getText());

        View v1 = convertView.findViewById(R.id.itemTravel1);
        View v2 = convertView.findViewById(R.id.itemTravel2);
        View v3 = convertView.findViewById(R.id.itemTravel3);
        View v4 = convertView.findViewById(R.id.itemTravel4);

        ImageView ivTransport1 = (ImageView) v1.findViewById(R.id.ivTransport);
        ImageView ivColorArrow1 = (ImageView) v1.findViewById(R.id.ivArrow);
        TextView tvTitle1 = (TextView) v1.findViewById(R.id.tvTittle);
        TextView tvColor1 = (TextView) v1.findViewById(R.id.tvColor);

        ImageView ivTransport2 = (ImageView) v2.findViewById(R.id.ivTransport);
        ImageView ivColorArrow2 = (ImageView) v2.findViewById(R.id.ivArrow);
        TextView tvTitle2 = (TextView) v2.findViewById(R.id.tvTittle);
        TextView tvColor2 = (TextView) v2.findViewById(R.id.tvColor);

        ImageView ivTransport3 = (ImageView) v3.findViewById(R.id.ivTransport);
        ImageView ivColorArrow3 = (ImageView) v3.findViewById(R.id.ivArrow);
        TextView tvTitle3 = (TextView) v3.findViewById(R.id.tvTittle);
        TextView tvColor3 = (TextView) v3.findViewById(R.id.tvColor);

        ImageView ivTransport4 = (ImageView) v4.findViewById(R.id.ivTransport);
        ImageView ivColorArrow4 = (ImageView) v4.findViewById(R.id.ivArrow);
        TextView tvTitle4 = (TextView) v4.findViewById(R.id.tvTittle);
        TextView tvColor4 = (TextView) v4.findViewById(R.id.tvColor);

        ImageView[] ivTransportArray = new ImageView[]{ivTransport1, ivTransport2, ivTransport3,
                ivTransport4};
        ImageView[] ivArrowArray = new ImageView[]{ivColorArrow1, ivColorArrow2, ivColorArrow3,
                ivColorArrow4};
        TextView[] tvTitleArray = new TextView[]{tvTitle1, tvTitle2, tvTitle3, tvTitle4};
        TextView[] tvColorArray = new TextView[]{tvColor1, tvColor2, tvColor3, tvColor4};


        // Every slot is hidden first so a recycled header never keeps icons from another route;
        // only slots for existing steps are shown again below.
        for (ImageView item : ivTransportArray)
            item.setVisibility(View.GONE);
        for (ImageView item : ivArrowArray)
            item.setVisibility(View.GONE);
        for (TextView item : tvTitleArray)
            item.setVisibility(View.GONE);
        for (TextView item : tvColorArray)
            item.setVisibility(View.GONE);


        // At most four slots exist, so a route with six steps shows only its first four.
        int limit = steps.size() <= 4 ? steps.size() : 4;

        for (int x = 0; x < limit; x++) {

            // The travel mode is replaced by the troncal label when the first agency matches it; a
            // missing chain throws and keeps the travel mode.
            String tipo = steps.get(x).getTravelmode();

            try {
                if (steps.get(x).getTransitDetails().getLine().getAgencies().get(0).getName().equals("Transmilenio-Troncal"))
                    tipo = "Transmilenio-Troncal";
            } catch (Exception ignored) {
            }

            // A value other than the three cases leaves the slot's icon and labels hidden.
            switch (tipo) {
                case "TRANSIT":
                    ivTransportArray[x].setImageDrawable(context.getResources().getDrawable(R.drawable.icautobus));
                    tvColorArray[x].setVisibility(View.VISIBLE);
                    tvTitleArray[x].setVisibility(View.VISIBLE);
                    ivTransportArray[x].setVisibility(View.VISIBLE);
                    // The arrow is hidden only on the route's last step; with six steps the fourth
                    // slot (x = 3) still shows an arrow because more steps follow.
                    if (x != steps.size() - 1) {
                        ivArrowArray[x].setVisibility(View.VISIBLE);
                    }
                    break;
                case "WALKING":
                    ivTransportArray[x].setImageDrawable(context.getResources().getDrawable(R.drawable.icperson));
                    tvColorArray[x].setVisibility(View.GONE);
                    tvTitleArray[x].setVisibility(View.GONE);
                    ivTransportArray[x].setVisibility(View.VISIBLE);
                    if (x != steps.size() - 1) {
                        ivArrowArray[x].setVisibility(View.VISIBLE);
                    }
                    break;
                case "Transmilenio-Troncal":
                    ivTransportArray[x].setImageDrawable(context.getResources().getDrawable(R.drawable.icminitransmilenio));
                    tvColorArray[x].setVisibility(View.VISIBLE);
                    tvTitleArray[x].setVisibility(View.VISIBLE);
                    ivTransportArray[x].setVisibility(View.VISIBLE);
                    if (x != steps.size() - 1) {
                        ivArrowArray[x].setVisibility(View.VISIBLE);
                    }
                    break;
            } // switch

            // A line colour is required before the slot shows colour or name; the short name is
            // shown only when non-empty, otherwise the title keeps the visibility set above.
            if (steps.get(x).getTransitDetails() != null && steps.get(x).getTransitDetails().getLine() != null && steps.get(x).getTransitDetails().getLine().getColor() != null) {
                String title = "";

                if (steps.get(x).getTransitDetails().getLine().getShortname() != null) {
                    title = steps.get(x).getTransitDetails().getLine().getShortname();
                }
                if (!title.isEmpty()) {
                    tvTitleArray[x].setText(title);
                    tvTitleArray[x].setVisibility(View.VISIBLE);
                }
                tvColorArray[x].setBackgroundColor(Color.parseColor(steps.get(x).getTransitDetails().getLine().getColor()));
                ivTransportArray[x].setVisibility(View.VISIBLE);
            } else {
                // Without a line colour both colour and title are hidden, even for transit slots
                // the switch just made visible.
                tvColorArray[x].setVisibility(View.GONE);
                tvTitleArray[x].setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Ids are positions, which change when the lists change, so they are declared unstable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Every child row can be selected; the real-time button handles its own clicks.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
