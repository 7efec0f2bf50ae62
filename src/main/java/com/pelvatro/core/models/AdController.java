/*
 * Settings object filled by deserialization, with getters only. Any setting the server leaves out
 * reads as 0 or false.
 */
package com.pelvatro.core.models;

/**
 * The ad settings the server sends (stored under "admanager"): how many launches before ads
 * show, whether the app-open ad is on, and whether AppLovin mediation is used.
 */
public class AdController {
    public int show_ad_on_app_usage;
    public boolean enable_app_open_ad;
    public boolean use_app_lovin;

    public int getShow_ad_on_app_usage() {
        return show_ad_on_app_usage;
    }

    public boolean isEnable_app_open_ad() {
        return enable_app_open_ad;
    }

    public boolean isUse_app_lovin() {
        return use_app_lovin;
    }
}
