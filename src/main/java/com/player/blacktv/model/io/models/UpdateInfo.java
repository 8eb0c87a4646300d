package com.player.blacktv.model.io.models;

public class UpdateInfo {
    public int versionCode;
    public String updateUrl;

    public String getUpdateUrl() {
        return updateUrl;
    }
}
