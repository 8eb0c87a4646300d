/*
 * Holds a database handle together with a count, a flag and a mode as a DatabaseTasks task; the
 * values are fixed at construction and never change.
 */
package app.player.ui.callbacks;

import com.player.blacktv.model.io.models.database.AppDatabase;

import app.player.model.io.models.database.dao.DatabaseTasks;

public final class DatabaseParams implements DatabaseTasks.Task {
    public final AppDatabase database;
    public final int count;
    public final boolean enabled;
    public final int mode;

    public DatabaseParams(AppDatabase database, int count, boolean enabled, int mode) {
        this.database = database;
        this.count = count;
        this.enabled = enabled;
        this.mode = mode;
    }
}
