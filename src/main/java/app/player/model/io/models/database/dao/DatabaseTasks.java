package app.player.model.io.models.database.dao;

public final class DatabaseTasks {
    public interface Task {
    }
}
