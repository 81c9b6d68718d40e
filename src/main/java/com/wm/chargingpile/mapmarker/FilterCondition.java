package com.wm.chargingpile.mapmarker;

import java.util.ArrayList;

public class FilterCondition {

    public int type = 0; // 枪类型, 0 全部, 1 有快充枪, 2 有慢充枪
    public ArrayList<String> operators = new ArrayList<>(); // 运营商


}
