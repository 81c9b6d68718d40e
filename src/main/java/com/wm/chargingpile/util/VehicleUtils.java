package com.wm.chargingpile.util;

import com.wm.chargingpile.pojo.VehicleBrand;
import com.wm.chargingpile.pojo.VehicleModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Holds the vehicle list of /v1/vehicle/list while the brand and model screens are open: brands by
 * initial, and the list position of each initial's header for the index bar.
 */
public class VehicleUtils {

    private static HashMap<String, ArrayList<VehicleBrand>> brands = new HashMap<>();
    private static HashMap<String, Integer> charIndexes = new HashMap<>();

    public static void init(HashMap<String, ArrayList<VehicleBrand>> map) {
        brands = map;
        charIndexes.clear();
    }

    /**
     * The initials, sorted.
     */
    public static ArrayList<String> getChars() {
        ArrayList<String> chars = new ArrayList<>(brands.keySet());
        Collections.sort(chars);
        return chars;
    }

    public static ArrayList<VehicleBrand> getBrandList(String initial) {
        ArrayList<VehicleBrand> list = brands.get(initial);
        return list == null ? new ArrayList<VehicleBrand>() : list;
    }

    public static void saveCharIndex(String initial, int index) {
        charIndexes.put(initial, index);
    }

    /**
     * -1 when the initial has no saved position.
     */
    public static int getCharIndex(String initial) {
        Integer index = charIndexes.get(initial);
        return index == null ? -1 : index;
    }

    /**
     * The models of the brand of that name under the initial; an empty list when there is none.
     */
    public static ArrayList<VehicleModel> getModel(String initial, String brandName) {
        for (VehicleBrand brand : getBrandList(initial)) {
            if (brand.name != null && brand.name.equals(brandName) && brand.sub != null) {
                return brand.sub;
            }
        }
        return new ArrayList<>();
    }

    public static void clear() {
        brands = new HashMap<>();
        charIndexes.clear();
    }
}
