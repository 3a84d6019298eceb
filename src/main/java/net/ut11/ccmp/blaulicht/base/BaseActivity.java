/*
 * Hosts one fragment inside a layout with a toolbar, and passes back presses and key events to
 * that fragment. onCreate sets up the window transitions, inflates the container layout and makes
 * the toolbar the action bar. On a fresh start it then creates the fragment through
 * createFragment; after recreation it looks the fragment up in the container instead. Back and key
 * handling both read mFragment. showFragment only replaces what the container shows: mFragment
 * keeps the instance set in onCreate.
 */
package net.ut11.ccmp.blaulicht.base;

import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.TransitionSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import at.norvatix.utilities.A3Device;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.base.vh.BaseActivityViewHolder;

public abstract class BaseActivity extends AppCompatActivity {

    private BaseActivityViewHolder mBaseViews;
    private Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before any content is set, so this block comes before
        // super.onCreate and setContentView.
        if (A3Device.isLollipopOrAbove()) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setAllowEnterTransitionOverlap(true);
            TransitionSet set = new TransitionSet();
            set.addTransition(new ChangeImageTransform());
            set.addTransition(new ChangeBounds());
            getWindow().setSharedElementEnterTransition(set);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        mBaseViews = new BaseActivityViewHolder(this);
        setSupportActionBar(mBaseViews.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayUseLogoEnabled(true);
        }

        // After recreation the fragment manager has already restored the fragment into the
        // container, so it is only looked up by id. Calling createFragment again would replace the
        // restored instance and lose its state.
        if (savedInstanceState == null) {
            mFragment = createFragment();
            showFragment(mFragment);
        } else {
            mFragment = getSupportFragmentManager().findFragmentById(R.id.vgFragmentContainer);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * A null fragment is ignored. The fragment's simple class name becomes its tag. commit only
     * schedules the transaction, so the fragment is not attached when this method returns.
     */
    public void showFragment(Fragment fragment) {
        if (fragment != null) {
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.vgFragmentContainer, fragment, fragment.getClass().getSimpleName());
            ft.commit();
        }

    }

    public abstract Fragment createFragment();

    public Fragment getFragment() {
        return mFragment;
    }

    public void setHomeAsUpEnabled() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setToolbarInset(int toolbarContentInsetResId) {
        // findViewById gives null when the layout has no toolbar id, so each toolbar helper does
        // nothing in that case.
        if (mBaseViews.toolbar == null) return;

        // The resource is read as a dimension and rounded to whole pixels, and the same value is
        // used for both the start and the end inset.
        int inset = getResources().getDimensionPixelSize(toolbarContentInsetResId);
        mBaseViews.toolbar.setContentInsetsAbsolute(inset, inset);
    }

    public void hideToolbar() {
        if (mBaseViews.toolbar == null) return;
        mBaseViews.toolbar.setVisibility(View.GONE);
    }

    public void updateNavigationIcon(int navigationIconResId) {
        if (mBaseViews.toolbar == null) return;
        mBaseViews.toolbar.setNavigationIcon(navigationIconResId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled as a back press, so the fragment gets the same chance
        // to consume it.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs unless the fragment implements BackPressedListener and
        // returns true.
        if (!(mFragment instanceof BackPressedListener) || !((BackPressedListener) mFragment).onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A fragment that implements KeyEventDispatchListener receives every key event and its
        // return value is final. super.dispatchKeyEvent is not called then, so the activity's
        // normal key dispatch is skipped.
        return mFragment instanceof KeyEventDispatchListener ? ((KeyEventDispatchListener) mFragment).dispatchKeyEvent(event) : super.dispatchKeyEvent(event);
    }
}
