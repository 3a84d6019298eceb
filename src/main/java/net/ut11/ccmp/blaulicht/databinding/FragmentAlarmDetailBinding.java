/*
 * Wraps the alarm detail layout, whose root is a SwipeRefreshLayout holding a RecyclerView. Only
 * the list is searched for; refreshLayout is the root itself, so getRoot and refreshLayout return
 * the same object.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ut11.ccmp.blaulicht.R;

public final class FragmentAlarmDetailBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView detailList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentAlarmDetailBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView detailList, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.detailList = detailList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only shapes layout parameters; attaching is a separate,
    // optional step.
    View root = inflater.inflate(R.layout.fragment_alarm_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmDetailBinding bind(@NonNull View rootView) {
    int id;
    // detailList is the only lookup, so it is the only id that can appear in the missing-view
    // exception.
    missingId: {
      id = R.id.detailList;
      RecyclerView detailList = ViewBindings.findChildViewById(rootView, id);
      if (detailList == null) {
        break missingId;
      }

      // No lookup is needed here because the root already is the refresh layout; a root of another
      // class throws ClassCastException.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      // Both the root and refreshLayout arguments refer to the same view.
      return new FragmentAlarmDetailBinding((SwipeRefreshLayout) rootView, detailList,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
