/*
 * Holds the list and the empty-state text view of one inflated layout, found once by id so callers
 * can use them directly.
 */
package net.ut11.ccmp.blaulicht.features.dashboard.vh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.ut11.ccmp.blaulicht.R;

public class DashboardFragmentViewHolder {
    public final RecyclerView list;
    public final TextView tvNoData;

    public DashboardFragmentViewHolder(View v) {
        list = v.findViewById(R.id.list);
        tvNoData = v.findViewById(R.id.tvNoData);
    }
}
