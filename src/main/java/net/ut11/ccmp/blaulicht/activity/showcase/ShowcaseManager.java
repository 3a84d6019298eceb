/*
 * Shows a one-time tutorial overlay that points at a toolbar action item and keeps a reference to
 * it so callers can check or dismiss it. showSettingsShowCase configures the overlay through
 * ShowcaseView.Builder with a custom end button. Its listener drops the stored reference as soon
 * as hiding starts, so hide and isShowing both work off that single field.
 */
package net.ut11.ccmp.blaulicht.activity.showcase;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;

import net.ut11.ccmp.blaulicht.R;

public class ShowcaseManager
{
    /**
     * Passed to singleShot, which makes the library show the overlay under this id only once;
     * another showcase given the same id would share that once-only record.
     */
    private static final int ID_SHOWCASE_SETTINGS = 132;

    private ShowcaseView mShowcaseView;

    public void showSettingsShowCase(final Activity activity, final Toolbar toolbar, int itemID)
    {
        Button button = (Button) activity.getLayoutInflater().inflate(R.layout.custom_showcase_button, null);
        mShowcaseView = new ShowcaseView.Builder(activity)
                .setTarget(new ToolbarActionItemTarget(toolbar, itemID))
                .setContentTitle(R.string.showcase_settings_title)
                .setContentText(R.string.showcase_settings_text)
                .setStyle(R.style.BlaulichtShowCaseStyle)
                .replaceEndButton(button)
                .withMaterialShowcase()
                .singleShot(ID_SHOWCASE_SETTINGS)
                .setShowcaseEventListener(new OnShowcaseEventListener()
                {
                    @Override
                    public void onShowcaseViewHide(ShowcaseView showcaseView)
                    {
                        // Clearing the reference here makes isShowing return false from the start
                        // of hiding and turns any later hide call into a no-op.
                        mShowcaseView = null;
                    }

                    @Override
                    public void onShowcaseViewDidHide(ShowcaseView showcaseView)
                    {

                    }

                    @Override
                    public void onShowcaseViewShow(ShowcaseView showcaseView)
                    {

                    }

                    @Override
                    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent)
                    {

                    }
                })
                .build();
    }

    public void hide()
    {
        // Guarded so that calling hide before any overlay was built, or after it started hiding,
        // does nothing instead of dereferencing null.
        if (isShowing())
            mShowcaseView.hide();
    }

    public boolean isShowing()
    {
        // Both checks are needed: the field is null before the first build and after hiding
        // starts, and a non-null overlay may still report itself as not showing.
        return mShowcaseView != null && mShowcaseView.isShowing();
    }
}
