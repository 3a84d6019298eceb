/*
 * Binds a card layout holding a MaterialSwitch and a MaterialTextView: inflate creates the card
 * and passes it to bind, which looks up both children by ID and returns a binding exposing them,
 * or throws naming the first one it cannot find.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

import net.ut11.ccmp.blaulicht.R;

public final class ItemSilentTimeSwitchBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialSwitch msSwitch;

  @NonNull
  public final MaterialTextView tvDate;

  private ItemSilentTimeSwitchBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialSwitch msSwitch, @NonNull MaterialTextView tvDate) {
    this.rootView = rootView;
    this.msSwitch = msSwitch;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSilentTimeSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSilentTimeSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the card itself, not the parent, is returned and bound; attachToParent
    // true calls addView on parent, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_silent_time_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSilentTimeSwitchBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error below while id still
    // holds the ID last tried; lookups run in order, so if ms_switch is missing, tv_date is never
    // searched.
    missingId: {
      id = R.id.ms_switch;
      MaterialSwitch msSwitch = ViewBindings.findChildViewById(rootView, id);
      if (msSwitch == null) {
        break missingId;
      }

      id = R.id.tv_date;
      MaterialTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new ItemSilentTimeSwitchBinding((MaterialCardView) rootView, msSwitch, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
