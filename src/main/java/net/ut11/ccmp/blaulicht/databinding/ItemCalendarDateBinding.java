/*
 * Binds the item_calendar_date layout, whose root is itself a MaterialTextView. bind needs no id
 * lookups here: it checks the root for null and uses the same object as both root and tvDate.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import net.ut11.ccmp.blaulicht.R;

public final class ItemCalendarDateBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView tvDate;

  private ItemCalendarDateBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView tvDate) {
    this.rootView = rootView;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_calendar_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarDateBinding bind(@NonNull View rootView) {
    // This explicit null check takes the place of the child lookups, so a null root fails with the
    // message "rootView" instead of a missing id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvDate and rootView refer to the same view, so setting text through either changes the one
    // displayed item. A root that is not a MaterialTextView throws ClassCastException.
    MaterialTextView tvDate = (MaterialTextView) rootView;

    return new ItemCalendarDateBinding((MaterialTextView) rootView, tvDate);
  }
}
