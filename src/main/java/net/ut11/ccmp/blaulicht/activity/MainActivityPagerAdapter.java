/*
 * Supplies the main pager's two fixed pages, both AlarmListFragment instances. Position 0 is
 * created with true and titled with the my-alarms string; position 1 is created with false and
 * titled with the all-alarms string. getCount is fixed at 2, so the pager never asks getItem for
 * another position.
 */
package net.ut11.ccmp.blaulicht.activity;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.features.alarmlist.AlarmListFragment;

public class MainActivityPagerAdapter extends FragmentStatePagerAdapter {

    private final Context mContext;

    public MainActivityPagerAdapter(Context context, FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return AlarmListFragment.Companion.newInstance(true);
            case 1:
                return AlarmListFragment.Companion.newInstance(false);
        }

        // Any position other than 0 or 1 fails here, whereas getPageTitle returns the all-alarms
        // title for every position above 0.
        throw new IllegalArgumentException("Position not specified.");
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return mContext.getString(R.string.overview_my_alarms_title);
            default:
                return mContext.getString(R.string.overview_all_alarms_title);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
