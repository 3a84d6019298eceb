/*
 * Binds the item_alarm_detail_update_header layout, a LinearLayout root with one TextView,
 * tvHintUpdateInactive. Inflation goes through inflate, which delegates to bind, and bind returns
 * a binding only when that text view is found under the root.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ut11.ccmp.blaulicht.R;

public final class ItemAlarmDetailUpdateHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHintUpdateInactive;

  private ItemAlarmDetailUpdateHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHintUpdateInactive) {
    this.rootView = rootView;
    this.tvHintUpdateInactive = tvHintUpdateInactive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmDetailUpdateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout parameters during inflation. When attachToParent is true
   * the view is added afterwards, which requires a non-null parent.
   */
  @NonNull
  public static ItemAlarmDetailUpdateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_alarm_detail_update_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmDetailUpdateHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With one required child, id can only hold R.id.tvHintUpdateInactive when the error message
    // is built below.
    missingId: {
      id = R.id.tvHintUpdateInactive;
      TextView tvHintUpdateInactive = ViewBindings.findChildViewById(rootView, id);
      if (tvHintUpdateInactive == null) {
        break missingId;
      }

      return new ItemAlarmDetailUpdateHeaderBinding((LinearLayout) rootView, tvHintUpdateInactive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
