package app.player.model.io.models.database.dao;

import java.util.List;

import app.player.model.io.models.database.entities.Program;

public interface ProgramDao {
    void insertAll(List<Program> programs);
}
