/*
 * Holds typed references to the views of the silent-time list layout: an empty-state LinearLayout,
 * an add button and a RecyclerView, all under a ConstraintLayout root. inflate inflates
 * R.layout.fragment_settings_silent_time_list and passes the root to bind, which finds the three
 * children by ID and throws NullPointerException naming the first one that is missing.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.ut11.ccmp.blaulicht.R;

public final class FragmentSettingsSilentTimeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final FloatingActionButton fabAddTime;

  @NonNull
  public final RecyclerView rvSilentTimeList;

  private FragmentSettingsSilentTimeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout empty, @NonNull FloatingActionButton fabAddTime,
      @NonNull RecyclerView rvSilentTimeList) {
    this.rootView = rootView;
    this.empty = empty;
    this.fabAddTime = fabAddTime;
    this.rvSilentTimeList = rvSilentTimeList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsSilentTimeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSilentTimeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added below, so bind receives the inflated root itself and not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_settings_silent_time_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsSilentTimeListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order empty, fab_add_time, rv_silent_time_list; the first null result
    // breaks out with its ID kept in id.
    missingId: {
      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.fab_add_time;
      FloatingActionButton fabAddTime = ViewBindings.findChildViewById(rootView, id);
      if (fabAddTime == null) {
        break missingId;
      }

      id = R.id.rv_silent_time_list;
      RecyclerView rvSilentTimeList = ViewBindings.findChildViewById(rootView, id);
      if (rvSilentTimeList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentSettingsSilentTimeListBinding((ConstraintLayout) rootView, empty,
          fabAddTime, rvSilentTimeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
