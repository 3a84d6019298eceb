/*
 * Binds a period row: a LinearLayout holding a MaterialDivider and a TextView. inflate creates it
 * and passes it to bind, which finds both children by ID and returns the binding, or throws for
 * the first child it cannot find.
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

import com.google.android.material.divider.MaterialDivider;

import net.ut11.ccmp.blaulicht.R;

public final class ModelAvailabilityPeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final TextView tvText;

  private ModelAvailabilityPeriodBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialDivider divider, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelAvailabilityPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelAvailabilityPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; the LinearLayout itself is returned and bound,
    // and it is added to parent by hand only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.model_availability_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelAvailabilityPeriodBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run divider first, then tvText, and id tracks the one in progress, so a missing
    // tvText yields a message with its resource name after divider was already found. A root that
    // is not a LinearLayout fails the later cast with ClassCastException.
    missingId: {
      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ModelAvailabilityPeriodBinding((LinearLayout) rootView, divider, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
