// Stand-in for the Google Maps SDK's com.google.android.gms.maps.GoogleMap (Google Play services
// maps library; a renderer, not usable here). A plain map: it keeps its camera (Web Mercator, so the
// visible region follows from camera, view size and padding), markers, overlays, map type, padding,
// UI settings and listeners, and shows each marker as a TextView with its title in the map's
// FrameLayout. Tapping a marker calls the marker-click listener; when that does not consume the tap,
// the camera centres on the marker and its info window (title/snippet, or the adapter's view) shows.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    private static final double TILE_SIZE = 256;

    private final FrameLayout container;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<GroundOverlay> groundOverlays = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final AtomicBoolean renderPosted = new AtomicBoolean();
    // views, touched on the main thread only
    private final Map<Marker, TextView> markerViews = new HashMap<>();
    private View infoWindow;
    private Marker infoWindowMarker;
    private TextView myLocationButton;

    private volatile CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private volatile float minZoom = 2;
    private volatile float maxZoom = 21;
    private volatile int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private volatile int mapType = 1; // normal
    private volatile boolean myLocationEnabled;

    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraIdleListener onCameraIdleListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMyLocationButtonClickListener onMyLocationButtonClickListener;

    GoogleMap(FrameLayout container) {
        this.container = container;
    }

    // ---- markers and overlays

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this::render, removed -> {
            markers.remove(removed);
            render();
        });
        markers.add(marker);
        render();
        return marker;
    }

    /**
     * The overlay is only kept in the list; draw never renders ground overlays, unlike the Maps
     * SDK, which shows the image on the map.
     */
    public final GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(options);
        groundOverlays.add(overlay);
        return overlay;
    }

    // ---- camera

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void moveCamera(CameraUpdate update) {
        setCamera(update.change.apply(this));
    }

    /** A plain map has no animation: the camera is set at once. */
    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public final void setMinZoomPreference(float minZoomPreference) {
        minZoom = minZoomPreference;
        if (maxZoom < minZoom) maxZoom = minZoom;
        setCamera(camera);
    }

    public final void setMaxZoomPreference(float maxZoomPreference) {
        maxZoom = maxZoomPreference;
        if (minZoom > maxZoom) minZoom = maxZoom;
        setCamera(camera);
    }

    public final Projection getProjection() {
        return new Projection(visibleRegion());
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        render();
    }

    private void setCamera(CameraPosition position) {
        float zoom = Math.max(minZoom, Math.min(maxZoom, position.zoom));
        // Tilt and bearing are stored, but toScreen ignores them, so the drawing stays flat and
        // north-up, unlike the Maps SDK.
        camera = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        render();
        main.post(() -> {
            if (onCameraMoveListener != null) onCameraMoveListener.onCameraMove();
            if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
        });
    }

    // ---- type, layers, settings, listeners

    public final int getMapType() {
        return mapType;
    }

    public final void setMapType(int type) {
        // Only the value is stored; there are no tiles, so the type changes nothing on screen,
        // unlike the Maps SDK.
        mapType = type;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        // There is no permission check here, unlike the Maps SDK, which throws SecurityException
        // without location permission; and draw shows only the button, never a my-location dot.
        myLocationEnabled = enabled;
        render();
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public final void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public final void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        onMyLocationButtonClickListener = listener;
    }

    // ---- projection (Web Mercator over a world of 256 dp tiles)

    private double worldSize(float zoom) {
        return TILE_SIZE * Math.pow(2, zoom) * container.getResources().getDisplayMetrics().density;
    }

    /** Width and height of the part of the view inside the padding. */
    private int[] viewport() {
        int w = container.getWidth();
        int h = container.getHeight();
        // Before layout the display size is used, whereas the Maps SDK throws
        // IllegalStateException for a bounds update on a map that has no size yet.
        if (w <= 0 || h <= 0) {
            DisplayMetrics dm = container.getResources().getDisplayMetrics();
            w = dm.widthPixels;
            h = dm.heightPixels;
        }
        return new int[]{Math.max(1, w - paddingLeft - paddingRight), Math.max(1, h - paddingTop - paddingBottom)};
    }

    private static double mercatorX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng p) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, p.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static LatLng fromMercator(double x, double y) {
        y = Math.max(0, Math.min(1, y));
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    private VisibleRegion visibleRegion() {
        CameraPosition c = camera;
        int[] vp = viewport();
        double world = worldSize(c.zoom);
        double cx = mercatorX(c.target), cy = mercatorY(c.target);
        double halfW = vp[0] / 2.0 / world, halfH = vp[1] / 2.0 / world;
        double west = cx - halfW, east = cx + halfW;
        if (2 * halfW >= 1) {
            west = 0;
            east = 1 - 1e-9;
        }
        LatLng nearLeft = fromMercator(west, cy + halfH);
        LatLng nearRight = fromMercator(east, cy + halfH);
        LatLng farLeft = fromMercator(west, cy - halfH);
        LatLng farRight = fromMercator(east, cy - halfH);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight,
                new LatLngBounds(nearLeft, farRight));
    }

    /** The camera that shows the bounds inside the padded view, less padding pixels on each side. */
    CameraPosition cameraFitting(LatLngBounds bounds, int padding) {
        int[] vp = viewport();
        double x1 = mercatorX(bounds.southwest), x2 = mercatorX(bounds.northeast);
        if (x2 < x1) x2 += 1;
        double y1 = mercatorY(bounds.northeast), y2 = mercatorY(bounds.southwest);
        double base = worldSize(0);
        double scaleX = (x2 - x1) * base, scaleY = (y2 - y1) * base;
        double availW = Math.max(1, vp[0] - 2 * padding), availH = Math.max(1, vp[1] - 2 * padding);
        double zoom = maxZoom;
        if (scaleX > 0 || scaleY > 0) {
            double fit = Math.min(scaleX > 0 ? availW / scaleX : Double.MAX_VALUE, scaleY > 0 ? availH / scaleY : Double.MAX_VALUE);
            zoom = Math.log(fit) / Math.log(2);
        }
        LatLng target = fromMercator(((x1 + x2) / 2) % 1, (y1 + y2) / 2);
        CameraPosition c = camera;
        return new CameraPosition(target, (float) zoom, c.tilt, c.bearing);
    }

    /** Position in the view, in pixels, of a point. */
    private float[] toScreen(LatLng p, CameraPosition c, int[] vp, double world) {
        double dx = (mercatorX(p) - mercatorX(c.target));
        dx -= Math.round(dx);
        double dy = mercatorY(p) - mercatorY(c.target);
        return new float[]{(float) (paddingLeft + vp[0] / 2.0 + dx * world), (float) (paddingTop + vp[1] / 2.0 + dy * world)};
    }

    // ---- drawing (on the main thread; changes from other threads are posted)

    private void render() {
        if (renderPosted.compareAndSet(false, true)) main.post(this::draw);
    }

    private void draw() {
        renderPosted.set(false);
        Context context = container.getContext();
        for (Iterator<Map.Entry<Marker, TextView>> it = markerViews.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Marker, TextView> e = it.next();
            if (!markers.contains(e.getKey())) {
                container.removeView(e.getValue());
                it.remove();
            }
        }
        CameraPosition c = camera;
        int[] vp = viewport();
        double world = worldSize(c.zoom);
        Marker shown = null;
        for (Marker marker : markers) {
            TextView view = markerViews.get(marker);
            if (view == null) {
                view = new TextView(context);
                view.setOnClickListener(v -> onMarkerTapped(marker));
                container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
                markerViews.put(marker, view);
            }
            view.setText(marker.getTitle() != null ? marker.getTitle() : "\u25CF");
            view.setVisibility(marker.isVisible() ? View.VISIBLE : View.GONE);
            view.setZ(marker.getZIndex());
            float[] at = toScreen(marker.getPosition(), c, vp, world);
            // The view's top-left corner goes at the marker's point, and the title or a dot
            // replaces the icon; the Maps SDK draws the icon, anchored by default at its bottom
            // centre.
            view.setTranslationX(at[0]);
            view.setTranslationY(at[1]);
            if (marker.isInfoWindowShown()) shown = marker;
        }
        if (infoWindow != null && shown != infoWindowMarker) {
            container.removeView(infoWindow);
            infoWindow = null;
            infoWindowMarker = null;
        }
        if (shown != null && infoWindow == null) {
            infoWindow = infoWindowFor(shown);
            if (infoWindow != null) {
                infoWindowMarker = shown;
                infoWindow.setZ(Float.MAX_VALUE);
                // The view is added live, so later changes to it show at once, whereas the Maps
                // SDK draws an info window once as an image.
                container.addView(infoWindow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
            }
        }
        if (infoWindow != null) {
            float[] at = toScreen(infoWindowMarker.getPosition(), c, vp, world);
            infoWindow.setTranslationX(at[0]);
            infoWindow.setTranslationY(at[1] - infoWindow.getHeight());
        }
        boolean button = myLocationEnabled && uiSettings.isMyLocationButtonEnabled();
        if (button && myLocationButton == null) {
            myLocationButton = new TextView(context);
            myLocationButton.setText("\u25CE");
            myLocationButton.setOnClickListener(v -> onMyLocationButtonTapped());
            container.addView(myLocationButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        } else if (!button && myLocationButton != null) {
            container.removeView(myLocationButton);
            myLocationButton = null;
        }
    }

    private View infoWindowFor(Marker marker) {
        Context context = container.getContext();
        if (infoWindowAdapter != null) {
            View window = infoWindowAdapter.getInfoWindow(marker);
            if (window != null) return window;
            View contents = infoWindowAdapter.getInfoContents(marker);
            if (contents != null) {
                FrameLayout frame = new FrameLayout(context);
                // Contents are wrapped in a bare FrameLayout, without the default window frame and
                // background that the Maps SDK puts around them.
                frame.addView(contents);
                return frame;
            }
        }
        if (marker.getTitle() == null && marker.getSnippet() == null) return null;
        TextView text = new TextView(context);
        text.setText(marker.getTitle() == null ? marker.getSnippet()
                : marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
        return text;
    }

    private void onMarkerTapped(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) return;
        for (Marker other : markers) {
            if (other != marker && other.isInfoWindowShown()) other.hideInfoWindow();
        }
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        marker.showInfoWindow();
    }

    private void onMyLocationButtonTapped() {
        if (onMyLocationButtonClickListener != null && onMyLocationButtonClickListener.onMyLocationButtonClick()) return;
        LocationManager lm = (LocationManager) container.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            return;
        }
        if (best != null) animateCamera(CameraUpdateFactory.newLatLng(new LatLng(best.getLatitude(), best.getLongitude())));
    }
}
