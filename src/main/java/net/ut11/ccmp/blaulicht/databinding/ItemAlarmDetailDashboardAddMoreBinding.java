/*
 * Holds the add-more dashboard card inflated from R.layout.item_alarm_detail_dashboard_add_more,
 * together with its one required child, actionAddPerson. The inflate methods build the tree and
 * pass its root to bind. bind looks up that child and throws NullPointerException naming the ID
 * when it is absent.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.ut11.ccmp.blaulicht.R;

public final class ItemAlarmDetailDashboardAddMoreBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView actionAddPerson;

  private ItemAlarmDetailDashboardAddMoreBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView actionAddPerson) {
    this.rootView = rootView;
    this.actionAddPerson = actionAddPerson;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmDetailDashboardAddMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmDetailDashboardAddMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params. The add happens below when
    // attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.item_alarm_detail_dashboard_add_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmDetailDashboardAddMoreBinding bind(@NonNull View rootView) {
    // With a single child there is no labeled block, so the ID is written out in both the lookup
    // and the error message.
    TextView actionAddPerson = ViewBindings.findChildViewById(rootView, R.id.action_add_person);
    if (actionAddPerson == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.action_add_person)));
    }

    // The cast requires the inflated root to be a MaterialCardView, otherwise it throws
    // ClassCastException.
    return new ItemAlarmDetailDashboardAddMoreBinding((MaterialCardView) rootView, actionAddPerson);
  }
}
