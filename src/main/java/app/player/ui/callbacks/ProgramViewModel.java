/*
 * View model for the program guide. Setting selectedGroup swaps groups to a new paged list of
 * guide rows for that group, loaded 20 per page. getCurrentProgram runs a one-row query over the
 * program table. It reads the row by hand through the DAO implementation's database.
 */
package app.player.ui.callbacks;

import android.app.Application;
import android.database.Cursor;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.player.blacktv.model.io.models.database.AppDatabase;

import app.player.data.store.model.ChannelItem;
import app.player.model.io.models.database.dao.ProgramDao;
import app.player.model.io.models.database.dao.ProgramDaoImpl;
import app.player.model.io.models.database.entities.Program;

public class ProgramViewModel extends AndroidViewModel {
    public final ProgramDao dao;
    public final MutableLiveData<String> selectedGroup = new MutableLiveData<>();
    public final LiveData<PagedList<ChannelItem>> groups;

    public ProgramViewModel(Application application) {
        super(application);
        AppDatabase database = AppDatabase.getInstance(application);
        dao = database.programDao();
        // switchMap builds a new paged source for each value posted to selectedGroup and drops the
        // previous one. groups emits nothing until a group is set.
        groups = Transformations.switchMap(selectedGroup,
                group -> new LivePagedListBuilder<>(database.channelDao().guideRows(group), 20).build());
    }

    // Returns the program airing on the given channel at the given time, or null.
    public Program getCurrentProgram(String channelTvgId, long time) {
        // The cast fails with ClassCastException if the DAO is not a ProgramDaoImpl, so this
        // method depends on that exact implementation.
        ProgramDaoImpl daoImpl = (ProgramDaoImpl) this.dao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM program WHERE channel_tvg_id = ? AND ( start <= ? AND ? <= `end` ) LIMIT 1", 3);
        // A null id is bound as SQL NULL. Since '= NULL' never matches in SQL, a null id yields no
        // row and null is returned.
        if (channelTvgId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, channelTvgId);
        }
        // The time is bound twice, once for start and once for end, and both bounds are inclusive.
        // A program from 1000 to 2000 matches at 2000 but not at 2001. With no ORDER BY,
        // overlapping programs return any one of them.
        query.bindLong(2, time);
        query.bindLong(3, time);
        daoImpl.database.assertNotSuspendingTransaction();
        Program program = null;
        Cursor cursor = DBUtil.query(daoImpl.database, query, false, null);
        try {
            // Column indices are looked up before reading. A missing column throws even when the
            // result is empty.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int channelTvgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channel_tvg_id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int startIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start");
            int endIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end");
            int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            // An empty result leaves program null. At most one row exists because of LIMIT 1.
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
            // Runs whether or not reading throws. The cursor is closed, and release returns the
            // query object to Room's pool, so query must not be used after this.
            cursor.close();
            query.release();
        }
        return program;
    }
}
