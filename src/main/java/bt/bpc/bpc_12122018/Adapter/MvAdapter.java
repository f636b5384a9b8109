/*
 * ListView adapter over the list inside one parsed tariff reply. It keeps the reply's list object
 * itself for its whole life. getView fills one row per position and reuses the recycled row when
 * the list passes one. Item ids are simply the positions.
 */
package bt.bpc.bpc_12122018.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bt.bpc.bpc_12122018.POJOS.Tariff.Medium_voltage;
import bt.bpc.bpc_12122018.POJOS.Tariff.Medium_voltages;
import bt.bpc.bpc_12122018.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per medium-voltage tariff item, showing its category and rate. A null reply (non-2xx)
 * or a reply without the list gives an empty list.
 */
public class MvAdapter extends BaseAdapter {

    private final Context context;
    private final List<Medium_voltage> items;

    public MvAdapter(Context context, Medium_voltages medium_voltages) {
        this.context = context;
        // Both null cases fall back to a new empty list. Because of this, getCount and getView
        // always work on a non-null list, and a failed request shows an empty list.
        this.items = medium_voltages == null || medium_voltages.getMedium_voltage() == null
                ? new ArrayList<Medium_voltage>() : medium_voltages.getMedium_voltage();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated with the parent for layout params but not attached, because the ListView adds
        // the returned row itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.row_mv, parent, false);
        Medium_voltage item = items.get(position);
        ((TextView) row.findViewById(R.id.tvCategory)).setText(item.getCategory());
        ((TextView) row.findViewById(R.id.tvRate)).setText(String.valueOf(item.getRate()));
        return row;
    }
}
