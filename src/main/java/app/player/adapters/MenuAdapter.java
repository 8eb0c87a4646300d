package app.player.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.player.blacktv.R;

import java.util.List;

/** Menu cells: the icon above the label. */
public class MenuAdapter extends BaseAdapter {
    public final List<MenuItem> items;
    public final Context context;

    public MenuAdapter(List<MenuItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false));
        MenuItem item = items.get(position);
        view.setText(item.label);
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
        return view;
    }
}
