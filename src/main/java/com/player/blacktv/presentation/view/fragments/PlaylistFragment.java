/*
 * Lists channel groups and the chosen group's channels, read from the Room database on the calling
 * thread. groupPosition and typeFilter pick what load keeps, and two Rows adapters draw the two
 * shared lists. Clicking a group reloads, and clicking a channel asks PlaybackActivity to play it.
 * Long presses toggle a favorite or lock a group. refresh shows a loading dialog, then reloads and
 * notifies onRefreshListener.
 */
package com.player.blacktv.presentation.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.player.blacktv.R;
import com.player.blacktv.model.io.models.database.AppDatabase;
import com.player.blacktv.presentation.view.activity.PlaybackActivity;
import com.player.blacktv.presentation.view.custom.LeanbackRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.player.data.store.PinManager;
import app.player.data.store.model.Channel;
import app.player.data.store.model.ChannelState;
import app.player.model.io.models.database.dao.ChannelDao;
import app.player.ui.callbacks.PlaylistRefreshListener;

/** The groups ("All Channels" first) and the channels of the selected group, from the database. */
public class PlaylistFragment extends Fragment {
    /**
     * Filled in place by load, so the adapters keep the same list objects but need notifying after
     * each load.
     */
    public final List<String> groups = new ArrayList<>();
    public final List<Channel> channels = new ArrayList<>();
    /**
     * Index into groups; load clamps values past the end to the last group.
     */
    public int groupPosition;
    /** -1 for every type, else the channel type shown. */
    public int typeFilter = -1;
    public RecyclerView.Adapter<?> groupsAdapter = new Rows(false);
    public RecyclerView.Adapter<?> channelsAdapter = new Rows(true);
    public DialogFragment loadingDialog;
    public LeanbackRecyclerView channelsList;
    /**
     * Called after each reload that refresh runs.
     */
    public OnRefreshListener onRefreshListener = new PlaylistRefreshListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists; PlaybackActivity sets groupPosition and typeFilter before
        // this fragment is created.
        load();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlist, container, false);
        LeanbackRecyclerView groupsList = view.findViewById(R.id.groups_list);
        groupsList.setAdapter(groupsAdapter);
        groupsList.setOnItemClickListener((row, position) -> selectGroup(position));
        channelsList = view.findViewById(R.id.channels_list);
        channelsList.setAdapter(channelsAdapter);
        // The host must be PlaybackActivity, since the cast is unchecked.
        channelsList.setOnItemClickListener((row, position) -> ((PlaybackActivity) getActivity()).playChannel(position));
        return view;
    }

    /** Reads the groups and the selected group's channels of the chosen type. */
    public void load() {
        // Queries run synchronously here, so on the main thread when called from onCreate,
        // onNewIntent or refresh.
        ChannelDao dao = AppDatabase.getInstance(getActivity()).channelDao();
        groups.clear();
        groups.addAll(dao.getGroupList());
        channels.clear();
        // Needs at least one group: with none the index is -1 and get throws. With 3 groups and
        // groupPosition 7 the index is 2.
        for (Channel channel : dao.getChannels(groups.get(Math.min(groupPosition, groups.size() - 1)))) {
            // -1 keeps every channel; 3 keeps only channels whose type is 3.
            if (typeFilter < 0 || channel.type == typeFilter) {
                channels.add(channel);
            }
        }
    }

    public void selectGroup(int position) {
        groupPosition = position;
        refresh();
    }

    public void showType(int type) {
        typeFilter = type;
        refresh();
    }

    /** Selects the first channel whose name contains the text. */
    public void search(String text) {
        for (int i = 0; i < channels.size(); i++) {
            // Case-insensitive substring match in the default locale; the first match from the top
            // wins. Empty text matches row 0, and no match leaves the selection unchanged.
            if (channels.get(i).name.toLowerCase().contains(text.toLowerCase())) {
                channelsList.setSelectedPosition(i);
                return;
            }
        }
    }

    public Channel getChannel(int position) {
        // Out-of-range rows give null, which playChannel treats as nothing to play.
        return position >= 0 && position < channels.size() ? channels.get(position) : null;
    }

    /** Shows the loading dialog, then reloads from the database (the fragment's RefreshCallback). */
    public void refresh() {
        // A new dialog is shown on each call.
        loadingDialog = new LoadingDialog();
        loadingDialog.show(getChildFragmentManager(), "loading");
        // Posted to the view's queue, so the reload runs after the dialog's show has been queued;
        // getView must be non-null.
        getView().post(() -> {
            load();
            onRefreshListener.onRefresh();
        });
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface RefreshCallback {
        void refresh();
    }

    public static class LoadingDialog extends DialogFragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(getActivity());
            text.setText("Loading…");
            text.setPadding(32, 32, 32, 32);
            return text;
        }
    }

    /** Rows of text: channels (lock and favorite marks; long press is the favorite action) or groups (long press locks). */
    class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * True draws channels, false draws groups.
         */
        final boolean channelRows;

        Rows(boolean channelRows) {
            this.channelRows = channelRows;
        }

        @Override
        public int getItemCount() {
            return channelRows ? channels.size() : groups.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass; item_row's root must be
            // a TextView.
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView row = (TextView) holder.itemView;
            PlaybackActivity activity = (PlaybackActivity) getActivity();
            if (channelRows) {
                Channel channel = channels.get(position);
                // A locked favorite named "News" reads "News (locked) *"; restricted channels are
                // also marked locked.
                row.setText(channel.name + (channel.locked || ChannelState.isRestricted(channel) ? " (locked)" : "") + (channel.favorite ? " *" : ""));
                row.setOnLongClickListener(view -> {
                    // Position is read when the press happens rather than when the row was bound.
                    activity.onItemAction(channel, holder.getAdapterPosition(), view);
                    return true;
                });
            } else {
                String group = groups.get(position);
                // Group lock marks come from the shared PinManager instance's lockedGroups.
                row.setText(group + (PinManager.getInstance().lockedGroups.contains(group) ? " (locked)" : ""));
                row.setOnLongClickListener(view -> {
                    activity.lockGroup(group);
                    return true;
                });
            }
        }
    }
}
