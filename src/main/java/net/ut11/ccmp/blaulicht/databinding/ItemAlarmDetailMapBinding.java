/*
 * Binds the alarm map card from R.layout.item_alarm_detail_map to four child views, one of them a
 * MapView. Both inflate paths end in bind, which checks each child in turn and throws on the first
 * one that is absent. bind then casts the root to MaterialCardView before the private constructor
 * stores the references. Nothing here forwards lifecycle calls to the MapView, which the Maps SDK
 * requires of the view's host.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.card.MaterialCardView;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.views.MapListLayout;

public final class ItemAlarmDetailMapBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayoutCompat llProgress;

  @NonNull
  public final MapView map;

  @NonNull
  public final MapListLayout mapLayout;

  @NonNull
  public final TextView tvAddress1;

  private ItemAlarmDetailMapBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayoutCompat llProgress, @NonNull MapView map, @NonNull MapListLayout mapLayout,
      @NonNull TextView tvAddress1) {
    this.rootView = rootView;
    this.llProgress = llProgress;
    this.map = map;
    this.mapLayout = mapLayout;
    this.tvAddress1 = tvAddress1;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmDetailMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, there are no layout params from a container and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmDetailMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the flag below decides the add. A true flag requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_alarm_detail_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmDetailMapBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // Checked in this order. If ll_progress is present but map is missing, id ends as R.id.map
      // and bind reports that name.
      id = R.id.ll_progress;
      LinearLayoutCompat llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.mapLayout;
      MapListLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.tvAddress1;
      TextView tvAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress1 == null) {
        break missingId;
      }

      // All four children were found, and the cast requires the layout root to be a
      // MaterialCardView.
      return new ItemAlarmDetailMapBinding((MaterialCardView) rootView, llProgress, map, mapLayout,
          tvAddress1);
    }
    // Only a break reaches this line, so id is the ID of the failed lookup and its resource name
    // goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
