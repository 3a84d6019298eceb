/*
 * Gives typed access to the item_alarm_detail_update_new_update layout: a MaterialCardView root
 * wrapping a TextView named btNewUpdate. inflate creates the view hierarchy and passes it to bind.
 * bind resolves the single child by id and throws a NullPointerException with the resource name if
 * it is absent.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.ut11.ccmp.blaulicht.R;

public final class ItemAlarmDetailUpdateNewUpdateBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView btNewUpdate;

  private ItemAlarmDetailUpdateNewUpdateBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView btNewUpdate) {
    this.rootView = rootView;
    this.btNewUpdate = btNewUpdate;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmDetailUpdateNewUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by this method rather than by the inflater, so the returned binding's root
   * is already a child of parent when attachToParent is true.
   */
  @NonNull
  public static ItemAlarmDetailUpdateNewUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_alarm_detail_update_new_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmDetailUpdateNewUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btNewUpdate;
      TextView btNewUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btNewUpdate == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a MaterialCardView; a root of another
      // type throws ClassCastException.
      return new ItemAlarmDetailUpdateNewUpdateBinding((MaterialCardView) rootView, btNewUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
