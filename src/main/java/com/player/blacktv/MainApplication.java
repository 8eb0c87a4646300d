package com.player.blacktv;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.player.blacktv.model.io.models.ActivateResponse;

import java.util.Collections;
import java.util.HashSet;

import app.player.data.store.PinManager;

public class MainApplication extends Application {
    /** The activation server's answer; null until activated. */
    public static ActivateResponse activateResponse;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        PinManager pinManager = PinManager.getInstance();
        pinManager.pin = prefs.getString("pin", null);
        pinManager.lockedGroups = new HashSet<>(prefs.getStringSet("locked_groups", Collections.emptySet()));
    }
}
