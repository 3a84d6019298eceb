/*
 * Finds the activity's toolbar and container views once, so it must be built after setContentView.
 * A field is null when the layout lacks that id.
 */
package net.ut11.ccmp.blaulicht.base.vh;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import net.ut11.ccmp.blaulicht.R;

public class BaseActivityViewHolder {

    public final Toolbar toolbar;
    public final FrameLayout container;

    public BaseActivityViewHolder(Activity rootView) {
        super();
        toolbar = rootView.findViewById(R.id.toolbar);
        container = rootView.findViewById(R.id.container);
    }
}
