/*
 * Looks up the main screen's views once, in the constructor, and exposes them as final fields. It
 * must be created after the activity's content view is set, since findViewById returns null for
 * ids that are not in the current view hierarchy, and nothing here checks for null.
 */
package net.ut11.ccmp.blaulicht.activity.vh;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.norvatix.views.A3LockableViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import net.ut11.ccmp.blaulicht.R;

/**
 * Caches the findViewById calls for convenience of {@link net.ut11.ccmp.blaulicht.activity.MainActivity}
 */
public class MainActivityViewHolder
{
    // Everything on this page
    public final CoordinatorLayout vgMain;

    // Toolbar
    public final AppBarLayout appBarLayout;
    public final Toolbar toolbar;
    public final TabLayout tabLayout;

    // Content
    public final A3LockableViewPager viewPager;
    public final SwipeRefreshLayout swipeRefresh;

    public final FloatingActionButton fab;

    public MainActivityViewHolder(Activity root)
    {
        // findViewById is generic, so each result is cast to the field's type; a view of a
        // different class under the id fails with ClassCastException during construction.
        vgMain = root.findViewById(R.id.vgMain);
        appBarLayout = root.findViewById(R.id.appBarLayout);
        toolbar = root.findViewById(R.id.toolbar);
        tabLayout = root.findViewById(R.id.tabLayout);
        viewPager = root.findViewById(R.id.viewPager);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        fab = root.findViewById(R.id.fab);
    }
}
