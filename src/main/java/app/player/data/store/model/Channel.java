package app.player.data.store.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "channel")
public class Channel extends ChannelState {
    @PrimaryKey
    @NonNull
    public String id = "";
    public String name;
    public String url;
    @ColumnInfo(name = "channel_tvg_id")
    public String tvgId;
    @ColumnInfo(name = "favorite_order")
    public int favoriteOrder;
    /** 0 live, 1 movies, 2 series. */
    public int type;
}
