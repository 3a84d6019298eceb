/*
 * Wraps the fragment_alarm_list_container layout in an object with one final field per view; its
 * RelativeLayout root holds a FloatingActionButton, a TabLayout and a ViewPager2. Callers either
 * use an inflate overload, which defers to bind, or call bind directly on an existing tree. bind
 * checks the three ids in field order and stops at the first one that is absent.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import net.ut11.ccmp.blaulicht.R;

public final class FragmentAlarmListContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabCreateAlarmOrInfo;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 vPager2;

  private FragmentAlarmListContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabCreateAlarmOrInfo, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 vPager2) {
    this.rootView = rootView;
    this.fabCreateAlarmOrInfo = fabCreateAlarmOrInfo;
    this.tabLayout = tabLayout;
    this.vPager2 = vPager2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmListContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without parent-derived layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmListContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_alarm_list_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmListContainerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.fab_create_alarm_or_info;
      // findChildViewById is generic, so a view with this id but of another class fails at this
      // assignment with ClassCastException rather than taking the missing-id path.
      FloatingActionButton fabCreateAlarmOrInfo = ViewBindings.findChildViewById(rootView, id);
      if (fabCreateAlarmOrInfo == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.v_pager2;
      ViewPager2 vPager2 = ViewBindings.findChildViewById(rootView, id);
      if (vPager2 == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups succeed, so a missing child is reported
      // before a wrong root type would raise ClassCastException.
      return new FragmentAlarmListContainerBinding((RelativeLayout) rootView,
          fabCreateAlarmOrInfo, tabLayout, vPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
