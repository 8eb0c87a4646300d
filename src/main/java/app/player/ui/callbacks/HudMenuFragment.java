/*
 * Full-screen HUD menu shown as a grid. On view creation it builds the menu entries: four profile
 * entries when the activation response has profiles, then four fixed entries. It binds them to a
 * MenuAdapter and shows each selected entry's description in a text view. Clicks go to
 * HudItemClickListener, and HudKeyListener limits which keys the grid handles. The host context
 * must implement HudMenuListener; attaching fails otherwise, and the listener is cleared on
 * detach.
 */
package app.player.ui.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.player.blacktv.MainApplication;
import com.player.blacktv.R;
import com.player.blacktv.model.io.models.ActivateResponse;

import app.player.adapters.MenuAdapter;
import app.player.adapters.MenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HudMenuFragment extends Fragment {
    /**
     * Set in onCreateView; grid positions index straight into this list, so its order is the
     * on-screen order.
     */
    public List<MenuItem> items;
    public HudMenuListener listener;

    public TextView description;
    public MenuAdapter adapter;
    public GridView grid;

    public HudMenuFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // grid is null until onCreateView has run. Posting defers the focus runnable until after
        // the current layout pass on the UI thread.
        if (grid != null) {
            grid.post(new GridFocusRunnable(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException, so a host that does not implement the listener
        // crashes at attach time instead of later on a null listener.
        if (context instanceof HudMenuFragment.HudMenuListener) {
            listener = (HudMenuFragment.HudMenuListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement HudMenuListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hud, container, false);
        grid = view.findViewById(R.id.full_screen_menu_grid_view);
        description = view.findViewById(R.id.selected_item_description);

        grid.setOnItemClickListener(new HudItemClickListener(this));

        grid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // items here is the fragment field, not the local list declared below. The
                // position comes from the adapter built from that same list.
                MenuItem item = items.get(position);
                if (item == null) {
                    return;
                }
                // A null description is shown as empty text, so the text from the previous
                // selection never lingers.
                description.setText(item.description == null ? "" : item.description);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // UnImplemented
            }
        });
        ArrayList<MenuItem> items = new ArrayList<>();

        ActivateResponse profileData = MainApplication.activateResponse;

        // Profile entries are added only when both a profiles object exists and hasProfiles
        // reports true. A name missing from the map gives a null label.
        if (profileData != null) {
            ActivateResponse.Profiles profiles = profileData.getProfiles();
            if (profiles != null && MainApplication.activateResponse.hasProfiles()) {
                Map<String, String> profileNames = profiles.getNames();
                items.add(new MenuItem(-1, profileNames.get("all"), "Show all channels", R.drawable.ic_baseline_personal_video_24));
                items.add(new MenuItem(0, profileNames.get("live"), "Show live channels", R.drawable.ic_baseline_live_tv_24));
                items.add(new MenuItem(1, profileNames.get("movies"), "Show video on demand", R.drawable.ic_baseline_videocam_24));
                items.add(new MenuItem(2, profileNames.get("series"), "Show series", R.drawable.ic_baseline_video_library_24));
            }
        }

        // The field is assigned before the fixed entries are appended, so they always follow any
        // profile entries. That gives 8 items with profiles and 4 without.
        this.items = items;

        // The fixed ids 10 to 13 stay clear of the profile ids -1 to 2, so the two groups can be
        // told apart.
        this.items.add(new MenuItem(10, "TV Guide", "Show the Electronic Program Guide", R.drawable.ic_outline_dvr_24));
        this.items.add(new MenuItem(11, "Search", "Search through available channels", R.drawable.ic_search));
        this.items.add(new MenuItem(12, "Settings", "Customize the main app settings", R.drawable.ic_settings_e));
        this.items.add(new MenuItem(13, "Exit", "Exit Application", R.drawable.ic_exit_app));

        adapter = new MenuAdapter(this.items, getActivity());

        grid.setAdapter(adapter);
        // The key listener reads adapter and grid, so both are set before it is attached.
        grid.setOnKeyListener(new HudKeyListener(this));
        // Marks the first entry as checked on creation, whichever group it belongs to.
        grid.setItemChecked(0, true);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so no callback reaches a host the fragment has left.
        this.listener = null;
    }

    public interface HudMenuListener {
        void onMenuItemChosen(int position, String label);
    }
}
