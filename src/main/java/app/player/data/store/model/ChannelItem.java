package app.player.data.store.model;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

import app.player.model.io.models.database.entities.Program;

/** A guide row: a channel and its programs. */
public class ChannelItem {
    @Embedded
    public Channel channel;
    @Relation(parentColumn = "channel_tvg_id", entityColumn = "channel_tvg_id")
    public List<Program> programs;
}
