package com.google.android.libraries.places.api.model;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Part of the Places SDK stand-in (no class of the real SDK): the small list of Bogotá places that
 * both the autocomplete screen and PlacesClient search.
 */
public final class StandInPlaces {

    private static final List<Place> PLACES = Arrays.asList(
            new Place("bog-portal-norte", "Portal Norte", 4.75463, -74.04615),
            new Place("bog-portal-americas", "Portal de las Américas", 4.62958, -74.17253),
            new Place("bog-portal-sur", "Portal del Sur", 4.59665, -74.17375),
            new Place("bog-ricaurte", "Estación Ricaurte", 4.61340, -74.09348),
            new Place("bog-plaza-bolivar", "Plaza de Bolívar", 4.59810, -74.07610),
            new Place("bog-el-dorado", "Aeropuerto El Dorado", 4.70159, -74.14690),
            new Place("bog-simon-bolivar", "Parque Simón Bolívar", 4.65840, -74.09390),
            new Place("bog-terminal-salitre", "Terminal de Transporte Salitre", 4.65370, -74.11520),
            new Place("bog-unal", "Universidad Nacional de Colombia", 4.63810, -74.08400),
            new Place("bog-andino", "Centro Comercial Andino", 4.66670, -74.05270),
            new Place("bog-usaquen", "Usaquén", 4.69470, -74.03060));

    private StandInPlaces() {
    }

    /**
     * The places whose name contains every word of the query (ignoring case and accents), those
     * inside the bias rectangle first.
     */
    private static List<Place> find(String query, LocationBias bias) {
        String[] words = plain(query).trim().split("\\s+");
        List<Place> inside = new ArrayList<>();
        List<Place> outside = new ArrayList<>();
        for (Place place : PLACES) {
            String name = plain(place.getName());
            boolean matches = true;
            for (String word : words) {
                matches &= name.contains(word);
            }
            if (matches) {
                boolean near = bias instanceof RectangularBounds
                        && ((RectangularBounds) bias).contains(place.getLatLng());
                (near ? inside : outside).add(place);
            }
        }
        inside.addAll(outside);
        return inside;
    }

    public static List<AutocompletePrediction> predict(String query, LocationBias bias) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Place place : find(query, bias)) {
            predictions.add(new AutocompletePrediction(place));
        }
        return predictions;
    }

    /** The place with this id, or null. */
    public static Place get(String placeId) {
        for (Place place : PLACES) {
            if (place.getId().equals(placeId)) {
                return place;
            }
        }
        return null;
    }

    private static String plain(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
