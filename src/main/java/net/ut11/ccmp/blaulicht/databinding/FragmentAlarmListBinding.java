/*
 * Holds typed references to the views of the fragment_alarm_list layout: a FrameLayout root
 * containing a RecyclerView list and a NestedScrollView tvNoData. Either inflate method builds the
 * view tree and passes it to bind. bind finds each child by id and either returns a new binding or
 * throws naming the missing id. bind can also be called on its own to wrap a tree inflated
 * elsewhere.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ut11.ccmp.blaulicht.R;

public final class FragmentAlarmListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final NestedScrollView tvNoData;

  /**
   * Private, so bind is the only way to get an instance, and every instance carries all three
   * views non-null.
   */
  private FragmentAlarmListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list,
      @NonNull NestedScrollView tvNoData) {
    this.rootView = rootView;
    this.list = list;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than the parent, and the parent
    // still supplies layout params; attaching is done by addView below, so attachToParent true
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_alarm_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      NestedScrollView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      return new FragmentAlarmListBinding((FrameLayout) rootView, list, tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
