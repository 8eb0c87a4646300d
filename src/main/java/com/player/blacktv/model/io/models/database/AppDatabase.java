package com.player.blacktv.model.io.models.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.player.data.store.model.Channel;
import app.player.model.io.models.database.dao.ChannelDao;
import app.player.model.io.models.database.dao.ProgramDaoImpl;
import app.player.model.io.models.database.entities.Program;

@Database(entities = {Channel.class, Program.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public static AppDatabase instance;

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "player.db")
                    .allowMainThreadQueries().build();
        }
        return instance;
    }

    public abstract ChannelDao channelDao();

    public abstract ProgramDaoImpl programDao();
}
