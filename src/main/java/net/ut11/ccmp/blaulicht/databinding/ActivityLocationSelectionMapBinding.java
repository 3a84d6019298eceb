/*
 * Gives typed access to the activity_location_selection_map layout. Its root LinearLayout holds
 * the address field, the map view, the marker image, a progress indicator, the address results
 * list, the toolbar and the address text. The inflate overloads hand the inflated root to bind.
 * bind looks up all seven children by id and builds the binding only when every one is present, so
 * no field of a built binding is null. A missing child makes bind throw with that child's resource
 * name.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

import net.ut11.ccmp.blaulicht.R;

/**
 * Holds the views of activity_location_selection_map: the address search field, the map with its
 * centre marker and the address results. Instances come only from inflate or bind.
 */
public final class ActivityLocationSelectionMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etLocation;

  /**
   * MapView is only referenced here; this class does nothing else with the map.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final ImageView mapMarker;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final RecyclerView rvAddressResults;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLocationAddress;

  private ActivityLocationSelectionMapBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etLocation,
      @NonNull MapView map,
      @NonNull ImageView mapMarker,
      @NonNull LinearProgressIndicator progress,
      @NonNull RecyclerView rvAddressResults,
      @NonNull Toolbar toolbar,
      @NonNull TextView tvLocationAddress) {
    this.rootView = rootView;
    this.etLocation = etLocation;
    this.map = map;
    this.mapMarker = mapMarker;
    this.progress = progress;
    this.rvAddressResults = rvAddressResults;
    this.toolbar = toolbar;
    this.tvLocationAddress = tvLocationAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationSelectionMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationSelectionMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches through addView below only when attachToParent
    // is true; a null parent in that case throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_location_selection_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationSelectionMapBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      // The lookups run in this fixed order, so when several views are absent the exception names
      // the earliest one, for example etLocation before map.
      id = R.id.etLocation;
      TextInputEditText etLocation = ViewBindings.findChildViewById(rootView, id);
      if (etLocation == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.mapMarker;
      ImageView mapMarker = ViewBindings.findChildViewById(rootView, id);
      if (mapMarker == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvAddressResults;
      RecyclerView rvAddressResults = ViewBindings.findChildViewById(rootView, id);
      if (rvAddressResults == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLocationAddress;
      TextView tvLocationAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationAddress == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other view type makes this cast throw. The children
      // are passed to the constructor in the same order as the fields.
      return new ActivityLocationSelectionMapBinding((LinearLayout) rootView, etLocation, map, mapMarker, progress, rvAddressResults, toolbar, tvLocationAddress);
    }
    // id holds the value from the lookup that broke out of the block, and it is turned into its
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
