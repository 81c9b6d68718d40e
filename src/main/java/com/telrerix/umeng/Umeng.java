/*
 * Sets the Umeng analytics scenario type to normal for the given context, and does nothing else.
 */
package com.telrerix.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class Umeng {
    public static void initUmeng(Context applicationContext) {
        //友盟场景识别
        MobclickAgent.setScenarioType(applicationContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }
}
