package app.player.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.AsyncPagedListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.player.blacktv.R;
import com.player.blacktv.presentation.view.activity.EpgActivity;
import com.player.blacktv.presentation.view.custom.GuideView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.player.data.store.model.ChannelItem;
import app.player.model.io.models.database.entities.Program;

/** The guide's rows: a channel's name, then its programs inside the time window, each as wide as its share. */
public class ChannelNavigator extends RecyclerView.Adapter<ChannelNavigator.RowHolder> {
    public static final long STEP = 30 * 60 * 1000L;

    public final int timelineWidth;
    public long startTime;
    public long endTime;
    public final EpgActivity activity;
    public final AsyncPagedListDiffer<ChannelItem> differ;
    public final LayoutState layoutState = new LayoutState();
    public GuideView.OnEventClickListener onProgramSelected;
    public GuideView.OnProgramClickListener onProgramClicked;
    public GuideView.OnChannelClickListener onProgramLongClicked;
    public GuideView.OnScrollListener onGuideScrolled;

    public ChannelNavigator(int timelineWidth, long startTime, long endTime, EpgActivity activity) {
        this.timelineWidth = timelineWidth;
        this.startTime = startTime;
        this.endTime = endTime;
        this.activity = activity;
        differ = new AsyncPagedListDiffer<>(this, new DiffUtil.ItemCallback<ChannelItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull ChannelItem a, @NonNull ChannelItem b) {
                return a.channel.id.equals(b.channel.id);
            }

            @Override
            public boolean areContentsTheSame(@NonNull ChannelItem a, @NonNull ChannelItem b) {
                return Objects.equals(a.channel.name, b.channel.name) && a.programs.size() == b.programs.size();
            }
        });
    }

    /** The row's item, or null when it is not loaded. */
    public ChannelItem getChannelItem(int position) {
        return position >= 0 && position < differ.getItemCount() ? differ.getItem(position) : null;
    }

    public void move(Direction direction) {
        moveTo(startTime + (direction == Direction.FORWARD ? STEP : -STEP));
    }

    /** Moves the window, keeping its length, to start at the given time. */
    public void moveTo(long start) {
        endTime += start - startTime;
        startTime = start;
        layoutState.reset();
        notifyDataSetChanged();
        activity.refreshGuide();
    }

    /** The programs of a row that air inside the window, in order. */
    public List<Program> visiblePrograms(ChannelItem item) {
        List<Program> visible = new ArrayList<>();
        for (Program program : item.programs) {
            if (program.end > startTime && program.start < endTime) {
                visible.add(program);
            }
        }
        visible.sort((a, b) -> Long.compare(a.start, b.start));
        return visible;
    }

    @Override
    public int getItemCount() {
        return differ.getItemCount();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(activity.getLayoutInflater().inflate(R.layout.item_guide_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        ChannelItem item = getChannelItem(position);
        holder.name.setText(item == null ? "" : item.channel.name);
        holder.name.getLayoutParams().width = activity.dateColumnWidth;
        holder.programs.removeAllViews();
        if (item == null) {
            return;
        }
        List<Program> visible = visiblePrograms(item);
        for (int i = 0; i < visible.size(); i++) {
            Program program = visible.get(i);
            long shown = Math.min(program.end, endTime) - Math.max(program.start, startTime);
            TextView cell = (TextView) activity.getLayoutInflater().inflate(R.layout.item_program, holder.programs, false);
            cell.setText(program.title);
            cell.setSelected(i == layoutState.selectedProgram);
            holder.programs.addView(cell, new LinearLayout.LayoutParams((int) (timelineWidth * shown / (endTime - startTime)), ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public enum Direction {
        BACKWARD, FORWARD
    }

    /** Which program of the window is highlighted in the rows. */
    public static final class LayoutState {
        public int selectedProgram;

        /** Back to the window's first program. */
        public void reset() {
            selectedProgram = 0;
        }
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final LinearLayout programs;

        RowHolder(View view) {
            super(view);
            name = view.findViewById(R.id.guide_channel);
            programs = view.findViewById(R.id.guide_programs);
        }
    }
}
