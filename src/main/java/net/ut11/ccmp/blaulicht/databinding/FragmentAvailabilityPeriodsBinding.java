/*
 * Binds the fragment_availability_periods layout, a FrameLayout root holding a
 * FloatingActionButton btAdd and a RecyclerView rvPeriods. inflate creates the tree and hands it
 * to bind, which checks btAdd first and then rvPeriods. bind returns a binding only if both exist;
 * otherwise it throws NullPointerException naming the first id not found.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.ut11.ccmp.blaulicht.R;

public final class FragmentAvailabilityPeriodsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton btAdd;

  @NonNull
  public final RecyclerView rvPeriods;

  /**
   * Reached only from bind, so both children are always present in an instance.
   */
  private FragmentAvailabilityPeriodsBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton btAdd, @NonNull RecyclerView rvPeriods) {
    this.rootView = rootView;
    this.btAdd = btAdd;
    this.rvPeriods = rvPeriods;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvailabilityPeriodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvailabilityPeriodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated FrameLayout rather than the parent, which is the
    // view bind expects as its root.
    View root = inflater.inflate(R.layout.fragment_availability_periods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvailabilityPeriodsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btAdd;
      FloatingActionButton btAdd = ViewBindings.findChildViewById(rootView, id);
      if (btAdd == null) {
        break missingId;
      }

      id = R.id.rvPeriods;
      // If btAdd was found but rvPeriods was not, id is now R.id.rvPeriods and the message ends in
      // id/rvPeriods.
      RecyclerView rvPeriods = ViewBindings.findChildViewById(rootView, id);
      if (rvPeriods == null) {
        break missingId;
      }

      // Casting after both lookups means a root of another class fails with ClassCastException
      // only when both children exist.
      return new FragmentAvailabilityPeriodsBinding((FrameLayout) rootView, btAdd, rvPeriods);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
