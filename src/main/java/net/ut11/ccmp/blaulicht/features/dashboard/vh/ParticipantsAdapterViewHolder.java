/*
 * Caches, for each recycled row, the name text, message text and participant function view found
 * by id in the row layout. An adapter can then bind each row to new data without looking the views
 * up again.
 */
package net.ut11.ccmp.blaulicht.features.dashboard.vh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.norvatix.views.ParticipantFunctionView;

import net.ut11.ccmp.blaulicht.R;

public class ParticipantsAdapterViewHolder extends RecyclerView.ViewHolder {
    public final TextView tvName;
    public final TextView tvMessage;
    public final ParticipantFunctionView functions;

    public ParticipantsAdapterViewHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tvName);
        tvMessage = itemView.findViewById(R.id.tvMessage);
        functions = itemView.findViewById(R.id.functions);
    }
}
