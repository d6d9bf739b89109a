/*
 * Static helpers used across the app: location permission requests, Haversine distance, toasts
 * that switch to multi-line Snackbars for long text on API 31 and later, a per-install GUID, date
 * and schedule formatting, image resizing and Base64 encoding, and map marker bitmaps. The only
 * shared state is the static progress dialog, which showDialog and dismissDialog both use, plus
 * the public cachedLocation. trackingSaldo chains getSplit, getSavedGuidConfigInPreferences and
 * the Retrofit client to send a card reading in the background.
 */
package com.torravel.transmilenio.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.torravel.transmilenio.Activity.SplashActivity;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClientBodega;
import com.torravel.transmilenio.Models.Saldo;
import com.torravel.transmilenio.Models.Times;
import com.torravel.transmilenio.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.norvevik.g.maps.model.LatLng;
import org.norvevik.g.maps.model.BitmapDescriptor;
import org.norvevik.g.maps.model.BitmapDescriptorFactory;

public class Utils {
    public static boolean isReporteadorAvailable(){
        return true;
    }
    public static Location cachedLocation;
    /**
     * Holds the dialog opened by showDialog so that dismissDialog can close it from any caller; it
     * is null once dismissDialog has cleared it.
     */
    private static ProgressDialog progress;


    /**
     * Request code passed to requestPermissions by checkLocationPermission; the activity's
     * onRequestPermissionsResult gets it back and uses it to tell which request was answered.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    public static final int MY_PERMISSIONS_CALL_PHONE = 9999;
    public static final int MY_PERMISSIONS_CALL_PHONE2 = 9998;

    /**
     * Returns true only if fine location is already granted. Otherwise it starts the system
     * permission request and returns false, so the caller must wait for onRequestPermissionsResult
     * with MY_PERMISSIONS_REQUEST_LOCATION before using location. Both rationale branches issue
     * the same request.
     */
    public static boolean checkLocationPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Asking user if explanation is needed
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {


                //Prompt the user once explanation has been shown
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);


            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }

    public static void showErrorMessage(Context context){
        // Goes through the String overload, so on API 31+ a message longer than 40 characters
        // takes the Snackbar path, and context must then be an Activity.
        Utils.makeToast(context, context.getResources().getString(R.string.label_request_errormsn), Toast.LENGTH_LONG);
    }

    /**
     * @Descripción: Este metodo muestra un mensaje cuando no hay resulados en la busuqeda
     */
    public static void showNoResultMessage(Context context){
        makeToast(context, context.getResources().getString(R.string.label_no_results), Toast.LENGTH_LONG);
    }

    /**
     * Haversine distance in km between two points
     */
    public static double CalculationByDistance(LatLng startPoint, LatLng endPoint) {
        // The result comes out in the same unit as this radius. Example: two points one degree of
        // latitude apart on one meridian give dLat ≈ 0.017453 rad, a ≈ 7.6e-5 and c ≈ 0.017453, so
        // about 111.2 km.
        int radius = 6371; // Earth radius in km
        double lat1 = startPoint.getLatitude();
        double lat2 = endPoint.getLatitude();
        double lon1 = startPoint.getLongitude();
        double lon2 = endPoint.getLongitude();
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Central angle in radians, taken from the haversine term a; multiplying it by the radius
        // gives the arc length over the sphere's surface.
        double c = 2 * Math.asin(Math.sqrt(a));
        double valueResult = radius * c;
        return valueResult;
    }

    /**
     * decode a Base64 string
     */
    public static String base(String input) {

        // Every Java platform must support UTF-8, so the catch is not expected to run; if it did,
        // decoding the empty array would give an empty string.
        byte[] data = new byte[0];
        try {
            data = input.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        String text = "";
        // Base64.decode throws IllegalArgumentException on malformed input, and this propagates to
        // the caller; the decoded bytes become text in the platform default charset.
        text = new String(Base64.decode(data, Base64.DEFAULT));
        return text;

    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // must come first; the network must be both available and connected.
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }

    public static void makeToast(Context context, String text, int duration) {
        // From API 31 (S), texts over 40 characters are shown as a Snackbar whose text wraps to
        // six lines; shorter texts and older versions use a plain Toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (text.length() > 40) {
                // This branch needs context to be an Activity, or the cast throws
                // ClassCastException.
                Activity activity = (Activity) context;
                View view = null;
                try {
                    view = activity.findViewById(android.R.id.content);
                } catch (Exception e) {
                }
                // If the direct lookup failed, this falls back to the decor view's content frame,
                // because Snackbar.make needs a non-null view to find a parent.
                if (view == null) {
                    try {
                        view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                    } catch (Exception e) {
                    }
                }
                Snackbar snackbar = Snackbar.make(view, text, duration);
                // Toast and Snackbar use different duration constants (Toast.LENGTH_SHORT is 0 and
                // LENGTH_LONG is 1; Snackbar.LENGTH_LONG is 0 and LENGTH_SHORT is -1), so the
                // Toast value given to make is remapped here; any other value stays as passed.
                if (duration == Toast.LENGTH_LONG) {
                    snackbar.setDuration(Snackbar.LENGTH_LONG);
                }
                if (duration == Toast.LENGTH_SHORT) {
                    snackbar.setDuration(Snackbar.LENGTH_SHORT);
                }
                TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                tv.setSingleLine(false);  // Set this to allow unlimited lines
                tv.setMaxLines(6);

                snackbar.show();

            } else {
                Toast.makeText(context, text, duration).show();
            }
        } else {
            Toast.makeText(context, text, duration).show();
        }
    }

    /**
     * Resource-id variant with the same 40-character rule. On API 31+ it shows nothing when
     * context is an androidx ContextThemeWrapper, and it swallows any exception, such as the cast
     * failing for a non-Activity context, so no message appears in that case.
     */
    public static void makeToast(Context context, int textId, int duration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!(context instanceof ContextThemeWrapper)) {
                try {
                    String text = context.getString(textId);
                    if (text.length() > 40) {
                        Activity activity = (Activity) context;
                        View view = null;
                        try {
                            view = activity.findViewById(android.R.id.content);
                        } catch (Exception e) {
                        }
                        if (view == null) {
                            try {
                                view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                            } catch (Exception e) {
                            }
                        }
                        // Passes the resource id rather than the resolved text; the length check
                        // above already used the resolved string.
                        Snackbar snackbar = Snackbar.make(view, textId, duration);
                        if (duration == Toast.LENGTH_LONG) {
                            snackbar.setDuration(Snackbar.LENGTH_LONG);
                        }
                        if (duration == Toast.LENGTH_SHORT) {
                            snackbar.setDuration(Snackbar.LENGTH_SHORT);
                        }
                        TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                        tv.setSingleLine(false);  // Set this to allow unlimited lines
                        tv.setMaxLines(6);

                        snackbar.show();

                    } else {
                        Toast.makeText(context, textId, duration).show();
                    }
                } catch (Exception e) {
                }
            }
        } else {
            Toast.makeText(context, textId, duration).show();
        }
    }

    /**
     * Returns a per-install identifier. On the first call, when guid is missing or empty, it
     * writes a random UUID to the Config preferences, and each later call returns that same value.
     */
    public static String getSavedGuidConfigInPreferences(Context context) {
        SharedPreferences configInPreferences = context.
                getSharedPreferences("Config", Context.MODE_PRIVATE);
        if (configInPreferences.getString("guid", "").equals("")) {
            SharedPreferences.Editor edit = configInPreferences.edit();
            edit.putString("guid",  UUID.randomUUID().toString());
            edit.apply();
        }
        // apply updates the in-memory preferences at once, so this read already sees the new UUID
        // before the disk write finishes.
        return configInPreferences.getString("guid", "");
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, and the regex then
     * drops every non-ASCII character, so "Estación" becomes "Estacion".
     */
    public static String helpSearchHtml(String k) {
        return Normalizer.normalize(k, Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "");
    }



    /**
     * Draws the vector resource at its intrinsic pixel size into an ARGB_8888 bitmap for use as a
     * map icon; the bounds must be set before draw, or the drawable paints into an empty area.
     */
    public static BitmapDescriptor BitmapDescriptorFromVector(Context context, int vectorResId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Renders the same way, then scales to a size by size square without filtering, so a
     * non-square icon is stretched.
     */
    public static BitmapDescriptor BitmapDescriptorFromVector(Context context, int vectorResId, int size) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap, size, size, false));
    }

    /**
     * month is a zero-based index (0 is January); values outside 0 to 11 throw
     * ArrayIndexOutOfBoundsException.
     */
    public static String theMonthToString(int month) {
        String[] months = new String[]{
                "January", "February",
                "March", "April",
                "May", "June",
                "July", "August",
                "September", "October",
                "November", "December"
        };
        return months[month];
    }

    /**
     * Maps a three-letter English abbreviation to its zero-based index (Jan gives 0, Dec gives
     * 11), the form GregorianCalendar takes; a name that matches nothing keeps the initial value
     * 1.
     */
    public static int theMonthToNumber(String month) {
        int numberMonth = 1;
        String[] months = new String[]{
                "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct",
                "Nov", "Dec"
        };
        for (int i = 0; i <= 11; i++) {
            if (months[i].equals(month)) {
                numberMonth = i;
                break;
            }
        }
        return numberMonth;
    }

    /**
     * @param strDate
     * @return
     * @Descripción: showDateTwitter() Recibe una fecha Date to String y se devuelve una fecha
     * String
     */
    public static String showDateTwitter(String strDate) {
        // Expects space-separated tokens with the month abbreviation at index 1, the day at 2, a
        // time starting HH:mm at 3 and the year at 5. Fewer tokens throw
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String[] tiempo = strDate.split(" ");
        SimpleDateFormat sdf_ = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
        int anio = Integer.parseInt(tiempo[5]);
        int mes = theMonthToNumber(tiempo[1]);
        int dia = Integer.parseInt(tiempo[2]);
        int hora = Integer.parseInt(tiempo[3].substring(0, 2));
        int minute = Integer.parseInt(tiempo[3].substring(3, 5));
        // Five hours are subtracted from the parsed hour. GregorianCalendar is lenient by default,
        // so hour 03 becomes -2 and rolls back to 22:00 of the previous day, which the pattern
        // then prints as 10:00 PM.
        GregorianCalendar cl = new GregorianCalendar(anio, mes, dia, hora - 5, minute);
        return sdf_.format(cl.getTime());
    }

    public static String horarioFormat(Times times) {
        String inicio = times.getHoraInicio();
        String fin = times.getHoraFin();
        // Drops a trailing ":00" seconds part only when the value has three colon-separated parts,
        // so "05:30:00" becomes "05:30", while "05:30:15" and "05:30" stay as they are.
        String in = inicio.split(":").length == 3 && inicio.endsWith(":00") ? inicio.split(":")[0] + ":" + inicio.split(":")[1] : inicio;
        String to = fin.split(":").length == 3 && fin.endsWith(":00") ? fin.split(":")[0] + ":" + fin.split(":")[1] : fin;
        return times.getConvencion() + " | " + in + " - " + to;
    }

    /**
     * tiempo is epoch milliseconds, formatted in the device's default time zone as 12-hour
     * hh:mm:ss with no AM/PM marker.
     */
    public static String showHoraTimestamp(Long tiempo) {
        Date myDate = new Date(tiempo);

        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss"); // output format
        return sdf.format(myDate);
    }

    /**
     * Fits the image into a 2048 by 2048 box with its aspect ratio kept, compresses it as JPEG at
     * quality 90 and returns Base64 with line breaks (the DEFAULT flag). decodeFile returns null
     * for a missing or undecodable file, and resize then throws.
     */
    public static String convertToBase64(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        bitmap = resize(bitmap, 2048, 2048);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90,
                byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Scales bm to fit inside maxWidth by maxHeight with its aspect ratio kept, enlarging smaller
     * images too. With a 2048 box, 4000x3000 has a ratio of 1.333, which is not below 1, so height
     * = 2048/1.333 = 1536 and width = 2048; 3000x4000 has a ratio of 0.75, so width = 1536 and
     * height = 2048. Non-positive limits return bm unchanged.
     */
    private static Bitmap resize(Bitmap bm, int maxWidth, int maxHeight) {
        if (maxHeight > 0 && maxWidth > 0) {
            int width = bm.getWidth();
            int height = bm.getHeight();
            float ratio = (float) width / height;
            if (((float) maxWidth / (float) maxHeight) > ratio) {
                width = (int) ((float) maxHeight * ratio);
                height = maxHeight;
            } else {
                height = (int) ((float) maxWidth / ratio);
                width = maxWidth;
            }
            bm = Bitmap.createScaledBitmap(bm, width, height, true);
        }
        return bm;
    }

    /**
     * Only the latest dialog is held in progress, so one still showing is closed first.
     */
    public static void showDialog(Context context){
        dismissDialog();
        Utils.progress = new ProgressDialog(context);
        progress.setTitle(context.getString(R.string.label_loading_tittle));
        progress.setMessage(context.getString(R.string.label_loading_message));
        // Because the dialog is cancelable, the user can close it with Back; progress keeps
        // pointing at the closed dialog until the next showDialog replaces it.
        progress.setCancelable(true);
        progress.show();
    }

    public static File createImageFile(File storageDir) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IMAGE_" + timeStamp + "_";
        // createTempFile inserts a random number between the prefix and .jpg and creates the empty
        // file, so two calls within the same second still get distinct files.
        File photoFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return photoFile;
    }

    public static void dismissDialog() {
        try {
            // Only a dialog that is showing is dismissed and its reference cleared; any exception
            // is ignored and leaves progress as it was.
            if (Utils.progress != null && Utils.progress.isShowing()) {
                Utils.progress.dismiss();
                Utils.progress.hide();
                Utils.progress = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * OBTENER VALORES SEPARADOS POR ;
     *
     * @param values
     * @return
     */
    public static String[] getSplit(String values) {
        // String.split drops trailing empty strings, so "a;b;" gives [a, b], while "a;;b" keeps
        // the empty middle entry.
        return values.split(";");
    }

    /**
     * Splits on runs of whitespace and wraps each token that java.net.URL can parse (it needs a
     * known protocol such as http) in an anchor tag whose href and text are that URL; other tokens
     * are copied as they are. Every token gets one trailing space, so the original spacing and
     * line breaks collapse to single spaces.
     */
    public static String detectUrl(String links){
        String[] splitterList = links.split("\\s+");
        String finalString = "";
        for (String s:splitterList
             ) {
            try {
                URL url = new URL(s);
                finalString+="<a href"+'='+"\""+url+"\""+'>'+url+"</a> ";
            } catch (MalformedURLException e) {
                finalString+=s+" ";
            }
        }
        return finalString;
    }

    /**
     * Sends the card number, with consultar set to false, to lecturaTarjeta. The client is built
     * from the semicolon-separated setting saved under Bodega, the key the cargaInicial methods
     * write, and from this install's GUID. The call runs asynchronously, and neither callback does
     * anything with the response or a failure.
     */
    public static void trackingSaldo(String numero_tarjeta, Context context) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("numero_tarjeta", numero_tarjeta);
        jsonObject.addProperty("consultar", "false");

        String[] env = Utils.getSplit(new SplashActivity().getSavedConfigInPreferences(context, "Bodega"));
        APIServiceInterface apiService = ApiClientBodega.getClient(env, Utils.getSavedGuidConfigInPreferences(context))
                .create(APIServiceInterface.class);
        apiService.lecturaTarjeta(jsonObject).enqueue(new Callback<List<Saldo>>() {
            @Override
            public void onResponse(Call<List<Saldo>> call, Response<List<Saldo>> response) {
            }

            @Override
            public void onFailure(Call<List<Saldo>> call, Throwable t) {

            }

        });
    }
}
