/*
 * Binds a header layout made of a LinearLayout containing a MaterialDivider and a TextView;
 * inflate builds the layout and hands it to bind, which looks both children up by ID and returns a
 * binding, or throws naming the first child it cannot find.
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

public final class ModelAvailabilityHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final TextView tvText;

  private ModelAvailabilityHeaderBinding(@NonNull LinearLayout rootView,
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
  public static ModelAvailabilityHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelAvailabilityHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the LinearLayout itself is returned and bound; a true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.model_availability_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelAvailabilityHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID last searched for, so a break reports exactly that view: if divider is
    // missing, tvText is not looked up and the message carries the divider's resource name. A root
    // that is not a LinearLayout fails the cast below.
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

      return new ModelAvailabilityHeaderBinding((LinearLayout) rootView, divider, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
