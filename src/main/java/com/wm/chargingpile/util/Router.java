/*
 * Registers the app's page routes with the Floo router. init builds a map from each PAGE key to a
 * Target, sets Floo to debug off with a fallback handler for unknown targets, and then hands the
 * map to Floo. init has to run before any navigation by PAGE key. A new page needs both a constant
 * and a mapping.
 */
package com.wm.chargingpile.util;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.floo.Floo;
import me.drakeet.floo.Target;
import me.drakeet.floo.extensions.OpenDirectlyHandler;

public class Router {
    /**
     * Each call builds a fresh map and applies it again, so calling init twice applies the same
     * routes twice.
     */
    public static void init() {
        // A HashMap keeps only the last put for a repeated key, so two entries that share a
        // constant would silently lose one route.
        Map<String, Target> mappings = new HashMap<>();
        // Every target uses the same scheme and host and differs only in its path. The path is the
        // PAGE value without its app. prefix, so app.qr-code maps to path /qr-code.
        mappings.put(PAGE.WELCOME, new Target("chargingpile://charge-app.example/welcome"));
        mappings.put(PAGE.GUIDE, new Target("chargingpile://charge-app.example/guide"));
        mappings.put(PAGE.WEB, new Target("chargingpile://charge-app.example/web"));
        mappings.put(PAGE.MAIN, new Target("chargingpile://charge-app.example/main"));
        mappings.put(PAGE.RECHARGE, new Target("chargingpile://charge-app.example/recharge"));
        mappings.put(PAGE.SEARCH, new Target("chargingpile://charge-app.example/search"));
        mappings.put(PAGE.LOGIN, new Target("chargingpile://charge-app.example/login"));
        mappings.put(PAGE.REGISTER, new Target("chargingpile://charge-app.example/register"));
        mappings.put(PAGE.HELP, new Target("chargingpile://charge-app.example/help"));
        mappings.put(PAGE.ABOUT, new Target("chargingpile://charge-app.example/about"));
        mappings.put(PAGE.FEEDBACK, new Target("chargingpile://charge-app.example/feedback"));
        mappings.put(PAGE.UCROP, new Target("chargingpile://charge-app.example/ucrop"));
        mappings.put(PAGE.ACTION_CENTER, new Target("chargingpile://charge-app.example/action-center"));
        mappings.put(PAGE.INVITE_FRIEND, new Target("chargingpile://charge-app.example/invite-friend"));
        mappings.put(PAGE.FIND_PASSWORD, new Target("chargingpile://charge-app.example/find-password"));
        mappings.put(PAGE.SET_PASSWORD, new Target("chargingpile://charge-app.example/set-password"));
        mappings.put(PAGE.RESET_PASSWORD, new Target("chargingpile://charge-app.example/reset-password"));
        mappings.put(PAGE.COMPLETE_INFORMATION, new Target("chargingpile://charge-app.example/complete-information"));
        // The old pages have their own routes with an -old suffix next to the current ones, so
        // both versions can be reached by key.
        mappings.put(PAGE.COMPLETE_INFORMATION_OLD, new Target("chargingpile://charge-app.example/complete-information-old"));
        mappings.put(PAGE.QR_CODE, new Target("chargingpile://charge-app.example/qr-code"));
        mappings.put(PAGE.INFORMATION_CONFIRM, new Target("chargingpile://charge-app.example/information-confirm"));
        mappings.put(PAGE.START_CHARGING, new Target("chargingpile://charge-app.example/start-charging"));
        mappings.put(PAGE.START_CHARGING_OLD, new Target("chargingpile://charge-app.example/start-charging-old"));
        mappings.put(PAGE.SPENDING_BILL, new Target("chargingpile://charge-app.example/spending-bill"));
        mappings.put(PAGE.SPENDING_BILL_OLD, new Target("chargingpile://charge-app.example/spending-bill-old"));
        mappings.put(PAGE.POWER_STATION_EVALUATE, new Target("chargingpile://charge-app.example/power-station-evaluate"));
        mappings.put(PAGE.PERSONAL_CENTER, new Target("chargingpile://charge-app.example/personal-center"));
        mappings.put(PAGE.EDIT_PROFILE, new Target("chargingpile://charge-app.example/edit-profile"));
        mappings.put(PAGE.VEHICLE_BRAND_SELECT, new Target("chargingpile://charge-app.example/vehicle-brand-select"));
        mappings.put(PAGE.VEHICLE_MODEL_SELECT, new Target("chargingpile://charge-app.example/vehicle-model-select"));
        mappings.put(PAGE.COLLECTION_POWER_STATION, new Target("chargingpile://charge-app.example/collection-power-station"));
        mappings.put(PAGE.ELECTRICIZE_RECORD, new Target("chargingpile://charge-app.example/electricize-record"));
        mappings.put(PAGE.RECHARGE_RECORD, new Target("chargingpile://charge-app.example/recharge-record"));
        mappings.put(PAGE.CHARGING_STATION, new Target("chargingpile://charge-app.example/charging-station"));
        // APP_FEEDBACK and FEEDBACK are separate keys with separate paths, so routing to one never
        // opens the other.
        mappings.put(PAGE.APP_FEEDBACK, new Target("chargingpile://charge-app.example/app-feedback"));
        mappings.put(PAGE.PAY_CONFIRM, new Target("chargingpile://charge-app.example/pay-confirm"));
        mappings.put(PAGE.TEST, new Target("chargingpile://charge-app.example/test"));


        // Configuration comes before apply so the handler is in place when the mappings take
        // effect. Lookups with no mapped target are passed to OpenDirectlyHandler.
        Floo.configuration()
                .setDebugEnabled(false)
                .addTargetNotFoundHandler(new OpenDirectlyHandler());

        // Only pages put into the map above get a route; any other key reaches the not-found
        // handler.
        Floo.apply(mappings);
    }

    /**
     * Interface fields are implicitly public static final, so these are compile-time string
     * constants. Each of the 37 constants has exactly one mapping in init.
     */
    public interface PAGE {
        String WELCOME = "app.welcome";
        String GUIDE = "app.guide";
        String WEB = "app.web";
        String MAIN = "app.main";
        String RECHARGE = "app.recharge";
        String SEARCH = "app.search";
        String LOGIN = "app.login";
        String REGISTER = "app.register";
        String HELP = "app.help";
        String ABOUT = "app.about";
        String FEEDBACK = "app.feedback";
        String UCROP = "app.ucrop";
        String ACTION_CENTER = "app.action-center";
        String INVITE_FRIEND = "app.invite-friend";
        String FIND_PASSWORD = "app.find-password";
        String SET_PASSWORD = "app.set-password";
        String RESET_PASSWORD = "app.reset-password";
        String COMPLETE_INFORMATION = "app.complete-information";
        String COMPLETE_INFORMATION_OLD = "app.complete-information-old";
        String QR_CODE = "app.qr-code";
        String INFORMATION_CONFIRM = "app.information-confirm";
        String START_CHARGING = "app.start-charging";
        String START_CHARGING_OLD = "app.start-charging-old";
        String SPENDING_BILL = "app.spending-bill";
        String SPENDING_BILL_OLD = "app.spending-bill-old";
        String POWER_STATION_EVALUATE = "app.power-station-evaluate";
        String PERSONAL_CENTER = "app.personal-center";
        String EDIT_PROFILE = "app.edit-profile";
        String VEHICLE_BRAND_SELECT = "app.vehicle-brand-select";
        String VEHICLE_MODEL_SELECT = "app.vehicle-model-select";
        String COLLECTION_POWER_STATION = "app.collection-power-station";
        String ELECTRICIZE_RECORD = "app.electricize-record";
        String RECHARGE_RECORD = "app.recharge-record";
        String CHARGING_STATION = "app.charging-station";
        String APP_FEEDBACK = "app.app-feedback";
        String PAY_CONFIRM = "app.pay-confirm";
        String TEST = "app.test";
    }

}
