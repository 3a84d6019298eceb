/*
 * Sends a local broadcast with the action BROADCAST_PAGE_CHANGED whenever a ViewPager page is
 * selected, so receivers registered with LocalBroadcastManager learn about the switch; scroll and
 * scroll-state events are ignored.
 */
package net.ut11.ccmp.blaulicht.activity;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

public class BroadcastPageChangeListener implements ViewPager.OnPageChangeListener {
    public static final String BROADCAST_PAGE_CHANGED = "com.blaulicht.PAGE_CHANGED";
    private Context mContext;

    BroadcastPageChangeListener(Context context) {
        mContext = context;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The intent carries no page index or extras, so receivers learn only that a change
        // happened, not which page is now shown.
        Intent intent = new Intent(BROADCAST_PAGE_CHANGED);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
