package app.player.model.io.models.database.dao;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.ArrayList;
import java.util.List;

import app.player.data.store.model.Channel;
import app.player.data.store.model.ChannelItem;

/** The group "All Channels" stands for every channel. */
@Dao
public interface ChannelDao {
    @Query("SELECT COALESCE(MAX(favorite_order), :fallback) FROM channel WHERE favorite = 1")
    int getMaxFavoriteOrder(int fallback);

    @Update
    int update(Channel channel);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Channel> channels);

    @Query("SELECT * FROM channel WHERE :group = 'All Channels' OR `group` = :group ORDER BY rowid")
    List<Channel> getChannels(String group);

    @Query("SELECT DISTINCT `group` FROM channel WHERE `group` IS NOT NULL ORDER BY `group`")
    List<String> getGroups();

    /** "All Channels", then the group names: the list that group positions index, in playback and in the guide. */
    default List<String> getGroupList() {
        List<String> groups = new ArrayList<>();
        groups.add("All Channels");
        groups.addAll(getGroups());
        return groups;
    }

    @Transaction
    @Query("SELECT * FROM channel WHERE :group = 'All Channels' OR `group` = :group ORDER BY rowid")
    DataSource.Factory<Integer, ChannelItem> guideRows(String group);
}
