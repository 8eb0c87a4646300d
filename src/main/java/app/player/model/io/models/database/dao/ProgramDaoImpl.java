package app.player.model.io.models.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.RoomDatabase;

import java.util.List;

import app.player.model.io.models.database.entities.Program;

/** Room generates the subclass; the database stays reachable for hand-written queries. */
@Dao
public abstract class ProgramDaoImpl implements ProgramDao {
    public final RoomDatabase database;

    public ProgramDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    @Insert
    @Override
    public abstract void insertAll(List<Program> programs);
}
