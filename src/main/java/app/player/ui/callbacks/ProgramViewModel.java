package app.player.ui.callbacks;

import android.app.Application;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.player.blacktv.model.io.models.database.AppDatabase;

import app.player.model.io.models.database.dao.ProgramDao;
import app.player.model.io.models.database.dao.ProgramDaoImpl;
import app.player.model.io.models.database.entities.Program;

public class ProgramViewModel extends b.o.a_2 {
    public final ProgramDao dao;

    public ProgramViewModel(Application application) {
        super(application);
        dao = AppDatabase.getInstance(application).programDao();
    }

    // Returns the program airing on the given channel at the given time, or null.
    public Program getCurrentProgram(String channelTvgId, long time) {
        // The cast requires the DAO to be ProgramDaoImpl, otherwise it throws ClassCastException.
        ProgramDaoImpl daoImpl = (ProgramDaoImpl) this.dao;
        // Three placeholders are bound: the tvg id, then the time twice. Both bounds are
        // inclusive, e.g. start 100, end 200 matches time 100 and time 200.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM program WHERE channel_tvg_id = ? AND ( start <= ? AND ? <= `end` ) LIMIT 1", 3);
        // A null id binds SQL NULL, which "=" never matches, so the result is then null.
        if (channelTvgId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, channelTvgId);
        }
        query.bindLong(2, time);
        query.bindLong(3, time);
        daoImpl.database.assertNotSuspendingTransaction();
        RoomDatabase database = daoImpl.database;
        Program program = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int idIndex = b.u.m.y(cursor, "id");
            int channelTvgIdIndex = b.u.m.y(cursor, "channel_tvg_id");
            int titleIndex = b.u.m.y(cursor, "title");
            int descriptionIndex = b.u.m.y(cursor, "description");
            int startIndex = b.u.m.y(cursor, "start");
            int endIndex = b.u.m.y(cursor, "end");
            int categoryIndex = b.u.m.y(cursor, "category");
            int iconIndex = b.u.m.y(cursor, "icon");
            // Only the first row is read; with no matching row the method returns null.
            if (cursor.moveToFirst()) {
                program = new Program();
                program.id = cursor.getInt(idIndex);
                program.channelTvgId = cursor.getString(channelTvgIdIndex);
                program.title = cursor.getString(titleIndex);
                program.description = cursor.getString(descriptionIndex);
                program.start = cursor.getLong(startIndex);
                program.end = cursor.getLong(endIndex);
                program.category = cursor.getString(categoryIndex);
                program.icon = cursor.getString(iconIndex);
            }
        } finally {
            // The cursor is closed and the query released even if reading a column throws.
            cursor.close();
            query.release();
        }
        return program;
    }
}
