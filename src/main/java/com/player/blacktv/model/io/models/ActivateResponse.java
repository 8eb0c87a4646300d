package com.player.blacktv.model.io.models;

import java.util.List;
import java.util.Map;

import app.player.data.store.model.Channel;
import app.player.model.io.models.database.entities.Program;

/** The activation server's answer (Gson). */
public class ActivateResponse {
    public Profiles profiles;
    public List<Channel> channels;
    public List<Program> programs;
    public UpdateInfo update;

    public Profiles getProfiles() {
        return profiles;
    }

    public boolean hasProfiles() {
        return profiles != null && profiles.names != null && !profiles.names.isEmpty();
    }

    public static class Profiles {
        /** Labels under the keys all, live, movies and series. */
        public Map<String, String> names;

        public Map<String, String> getNames() {
            return names;
        }
    }
}
