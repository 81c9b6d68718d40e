/*
 * Builds the app's pickers with the pickerview library: date and year-month pickers that open on
 * the current time, a two-item sex picker, and a linked two-column plate picker. The option arrays
 * feed both the lists shown and the getSex, getProvince and getChar lookups, so a selected index
 * maps back to text by the same position. One lazily made shared instance is handed out and holds
 * no state of its own.
 */
package com.wm.chargingpile.util;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The app's pickers: a date, a month, the sex, and the plate's province and letter.
 */
public class PickerViewUtils {

    private static final String[] SEXES = {"男", "女"};
    private static final String[] PROVINCES = {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖",
            "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏",
            "川", "宁", "琼"};
    private static final String[] CHARS = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private static PickerViewUtils INSTANCE;

    public static PickerViewUtils getInstance() {
        // Created lazily without locking; the object has no fields, so instances made by
        // concurrent first calls behave alike.
        if (INSTANCE == null) {
            INSTANCE = new PickerViewUtils();
        }
        return INSTANCE;
    }

    /**
     * Year, month and day, starting at today.
     */
    public TimePickerView getTimePicker(Context context, TimePickerView.OnTimeSelectListener listener) {
        // The six flags stand for year, month, day, hour, minute and second, in that order; here
        // only the three date parts show.
        return new TimePickerView.Builder(context, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(Calendar.getInstance())
                .build();
    }

    /**
     * Year and month, starting at this month.
     */
    public TimePickerView getYearMonthPicker(Context context, TimePickerView.OnTimeSelectListener listener) {
        return new TimePickerView.Builder(context, listener)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setDate(Calendar.getInstance())
                .build();
    }

    public OptionsPickerView getSexPicker(Context context, OptionsPickerView.OnOptionsSelectListener listener) {
        OptionsPickerView picker = new OptionsPickerView.Builder(context, listener).build();
        picker.setPicker(Arrays.asList(SEXES));
        return picker;
    }

    /**
     * Two columns: the province's short name, then the letter of the plate.
     */
    public OptionsPickerView getVehicleNumberPicker(Context context, OptionsPickerView.OnOptionsSelectListener listener) {
        OptionsPickerView picker = new OptionsPickerView.Builder(context, listener).build();
        List<List<String>> chars = new ArrayList<>();
        // The options picker takes one second-column list per first-column item, so the same 24
        // letters are added once for each of the 31 provinces.
        for (int i = 0; i < PROVINCES.length; i++) {
            chars.add(Arrays.asList(CHARS));
        }
        picker.setPicker(Arrays.asList(PROVINCES), chars);
        return picker;
    }

    public String getSex(int index) {
        // The index must be a position in the sex picker; anything outside 0 to 1 throws
        // ArrayIndexOutOfBoundsException.
        return SEXES[index];
    }

    public String getProvince(int index) {
        return PROVINCES[index];
    }

    public String getChar(int index) {
        return CHARS[index];
    }
}
