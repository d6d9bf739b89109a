/*
 * Shows the stops of one transit route, supplied through the intent, either as a single list or as
 * two tabs, one per direction. From the action bar the user can open the route map image and
 * toggle the route as a Realm-stored favorite. onStart loads the intent data and calls
 * getSavedRoutes, which sets isFavorite. The menu callbacks read and flip isFavorite and redraw
 * the star through changeIcon. getSavedRoutes, saveToMyRoutes and removeToMyroutes each open their
 * own Realm instance in myRealm, and onDestroy closes whichever instance is held last.
 */
package com.torravel.transmilenio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Adapters.RecorridoItemAdapter;
import com.torravel.transmilenio.Models.RecorridoItem;
import com.torravel.transmilenio.Models.RouteDetailsModel;
import com.torravel.transmilenio.Models.Times;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Realm.MyFavoriteRoute;
import com.torravel.transmilenio.Realm.MyFavoriteRouteHorarios;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Objects;

public class RecorridoActivity extends AppCompatActivity {

  private Realm myRealm;

  /**
   * Becomes true when getSavedRoutes finds a stored favorite with this idRuta, and is flipped on
   * each star tap.
   */
  private boolean isFavorite = false;
  private Menu menu;
  private String idRuta;
  private String tipoRuta;
  private String urlPDF;
  private RouteDetailsModel routeDetailsModel;

  private ArrayList<RecorridoItem> recorridoItems;
  private ArrayList<RecorridoItem> recorridoItems2;
  private TabHost tabs;

  /**
   * Does nothing until onCreateOptionsMenu has stored the menu. The map item is hidden when urlPDF
   * is null, empty or the text "false", the same test onOptionsItemSelected uses before opening
   * the map.
   */
  private void updateMenuIcons() {
    if (menu != null) {
      MenuItem addFavorite = menu.findItem(R.id.addFavorites);
      MenuItem downloadMap = menu.findItem(R.id.downloadMap);

      if (urlPDF == null || urlPDF.isEmpty() || urlPDF.equals("false")) {
        downloadMap.setVisible(false);
      }

      if (addFavorite != null) {
        if (isFavorite) {
          addFavorite.setIcon(R.drawable.icstarfull);
        } else {
          addFavorite.setIcon(R.drawable.ic_favorito);
        }
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recorrido);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.add_favorites, menu);
    // The menu is kept so later favorite toggles can change the star icon.
    this.menu = menu;
    changeIcon();

    return true;
  }

  /**
   * Takes the next key after the largest stored one: keys 0, 1 and 4 give 5. If the query throws,
   * for example when max yields no value on an empty table, 0 is used.
   */
  private int autoIncrementPrimaryKey() {
    try {
      return myRealm.where(MyFavoriteRoute.class).max("key").intValue() + 1;
    } catch (Exception ex) {
      return 0;
    }
  }

  /**
   * Called once per schedule inside saveToMyRoutes' transaction; each object created there is seen
   * by the next query, so the keys go up by one, such as 5 then 6.
   */
  private int autoIncrementHorariosPrimaryKey() {
    try {
      return myRealm.where(MyFavoriteRouteHorarios.class).max("key").intValue() + 1;
    } catch (Exception ex) {
      return 0;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    try {
      if (myRealm != null) {
        myRealm.close();
      }
    } catch (Exception ex) {
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.addFavorites:
        // isFavorite is flipped after the save or remove call whatever that call did, and the star
        // is then redrawn to match.
        if (!isFavorite) {
          saveToMyRoutes();
          isFavorite = true;
        } else {
          removeToMyroutes();
          isFavorite = false;
        }
        changeIcon();
        return true;
      case R.id.downloadMap:
        if (urlPDF != null && !urlPDF.isEmpty() && !urlPDF.equals("false")) {
          // The map address is passed to ImgUrlActivity under "urlMapImg".
          Intent intent = new Intent(this, ImgUrlActivity.class);
          intent.putExtra("urlMapImg", urlPDF);
          startActivity(intent);
        }
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  private void changeIcon() {
    // runOnUiThread runs the update at once when already on the UI thread and posts it otherwise.
    runOnUiThread(this::updateMenuIcons);
  }

  /**
   * Needs idRuta, which onStart reads just before calling this. It only ever sets isFavorite to
   * true; an exception leaves it as it was.
   */
  private void getSavedRoutes() {
    try {
      myRealm = Realm.getDefaultInstance();
      myRealm.beginTransaction();
      RealmResults<MyFavoriteRoute> myFavoriteRoutes = myRealm.where(MyFavoriteRoute.class).findAll();
      for (MyFavoriteRoute myFavoriteRoute : myFavoriteRoutes) {
        if (idRuta.equals(myFavoriteRoute.getIdRuta())) {
          isFavorite = true;
          break;
        }
      }

      myRealm.commitTransaction();
      myRealm.close();
    } catch (Exception e) {

    }
  }

  /**
   * Deletes every stored favorite whose idRuta matches, so duplicate entries for the same route
   * are all removed.
   */
  private void removeToMyroutes() {
    myRealm = Realm.getDefaultInstance();

    if (myRealm != null) {
      try {
        myRealm.beginTransaction();

        RealmResults<MyFavoriteRoute> myFavoriteRoutes = myRealm.where(MyFavoriteRoute.class).findAll();
        for (MyFavoriteRoute myFavoriteRoute : myFavoriteRoutes) {
          if (idRuta.equals(myFavoriteRoute.getIdRuta())) {
            myFavoriteRoute.deleteFromRealm();
          }
        }

        myRealm.commitTransaction();
        myRealm.close();
      } catch (Exception e) {

      }
    }
  }

  /**
   * Copies the route's name, code, color and each schedule into new Realm objects in one
   * transaction. The schedule list is linked only when it holds at least one entry.
   */
  private void saveToMyRoutes() {
    myRealm = Realm.getDefaultInstance();

    if (myRealm != null) {
      try {
        myRealm.beginTransaction();

        MyFavoriteRoute myFavoriteRoute = myRealm.createObject(MyFavoriteRoute.class, autoIncrementPrimaryKey());
        myFavoriteRoute.setNombre(routeDetailsModel.getRouteItem().getNombre());
        myFavoriteRoute.setCodigo(routeDetailsModel.getRouteItem().getCodigo());
        myFavoriteRoute.setColor(routeDetailsModel.getRouteItem().getColor());
        RealmList<MyFavoriteRouteHorarios> schedules = new RealmList<>();

        if (routeDetailsModel.getRouteItem().getHorarios() != null && routeDetailsModel.getRouteItem().getHorarios().getData() != null) {
          for (Times horario : routeDetailsModel.getRouteItem().getHorarios().getData()) {
            MyFavoriteRouteHorarios schedule = myRealm.createObject(MyFavoriteRouteHorarios.class, autoIncrementHorariosPrimaryKey());
            schedule.setConvencion(horario.getConvencion());
            schedule.setHorainicio(horario.getHoraInicio());
            schedule.setHorafin(horario.getHoraFin());
            schedules.add(schedule);
          }
        }

        if (schedules.size() > 0) {
          myFavoriteRoute.setHorarios(schedules);
        }

        myFavoriteRoute.setIdRuta(idRuta);
        myRealm.commitTransaction();
        myRealm.close();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Every start reloads all intent data and rebuilds the adapters; this assumes a
    // routeDetailsModel extra is present.
    routeDetailsModel = (RouteDetailsModel) getIntent().getSerializableExtra("routeDetailsModel");
    tipoRuta = (String) getIntent().getSerializableExtra("tipoRuta");
    String recorrido1Name = (String) getIntent().getSerializableExtra("recorrido1Name");
    String recorrido2Name = (String) getIntent().getSerializableExtra("recorrido2Name");
    recorridoItems = (ArrayList<RecorridoItem>) getIntent().getSerializableExtra("recorridoItems");
    recorridoItems2 = (ArrayList<RecorridoItem>) getIntent().getSerializableExtra("recorridoItems2");
    urlPDF = routeDetailsModel.getMapaRuta();

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setElevation(0);

    try {
      Objects.requireNonNull(getSupportActionBar()).setTitle("Ruta: " + routeDetailsModel.getRouteItem().getCodigo());
    } catch (Exception ex) {
    }

    // When only the second list is given it is moved into the first, so the single-list layout
    // handles it.
    if (recorridoItems == null && recorridoItems2 != null) {
      recorridoItems = recorridoItems2;
      recorridoItems2 = null;
    }

    // When both lists are null, neither layout is set up.
    if (recorridoItems != null && recorridoItems2 == null) {
      this.setupSingleLayout();
    }

    if (recorridoItems != null && recorridoItems2 != null) {
      this.setupTwoTabsLayouts(recorrido1Name, recorrido2Name);
    }

    this.idRuta = (String) getIntent().getSerializableExtra("idRuta");
    getSavedRoutes();
  }

  private void setupSingleLayout() {
    RecyclerView rvItemsRecorrido1 = (RecyclerView) findViewById(R.id.rvRecorrido);
    RecorridoItemAdapter adapter = new RecorridoItemAdapter(this.recorridoItems, this.tipoRuta);
    rvItemsRecorrido1.setAdapter(adapter);
    RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    rvItemsRecorrido1.setLayoutManager(layoutManager1);
  }

  private void setupTwoTabsLayouts(String recorrido1Name, String recorrido2Name) {
    // The tabs are created only once, so a later onStart does not add duplicate tabs; only the
    // adapters are rebuilt.
    if (tabs == null) {
      tabs = (TabHost) findViewById(R.id.tabHost);
      tabs.setup();

      TabHost.TabSpec spec = tabs.newTabSpec("mitab1");
      spec.setContent(R.id.tab1);
      // Route names are parsed as HTML, so markup in them shows as formatted tab text.
      spec.setIndicator(Html.fromHtml(recorrido1Name));
      tabs.addTab(spec);

      spec = tabs.newTabSpec("mitab2");
      spec.setContent(R.id.tab2);
      spec.setIndicator(Html.fromHtml(recorrido2Name));
      tabs.addTab(spec);

      tabs.setCurrentTab(0);
    }

    RecyclerView rvItemsRecorrido1 = (RecyclerView) tabs.findViewById(R.id.rvRecorrido);
    RecorridoItemAdapter adapter = new RecorridoItemAdapter(this.recorridoItems, this.tipoRuta);
    rvItemsRecorrido1.setAdapter(adapter);
    RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    rvItemsRecorrido1.setLayoutManager(layoutManager1);

    RecyclerView rvItemsRecorrido2 = (RecyclerView) tabs.findViewById(R.id.rvRecorrido2);
    RecorridoItemAdapter adapter2 = new RecorridoItemAdapter(this.recorridoItems2, this.tipoRuta);
    rvItemsRecorrido2.setAdapter(adapter2);
    RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    rvItemsRecorrido2.setLayoutManager(layoutManager2);
  }

  @Override
  public boolean onSupportNavigateUp() {
    // Returns RESULT_OK with an empty intent to the caller.
    Intent intent = new Intent();
    setResult(RESULT_OK, intent);
    finish();
    return true;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }
}
