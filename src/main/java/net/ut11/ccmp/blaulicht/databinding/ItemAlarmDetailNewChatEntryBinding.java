/*
 * Binds the new chat entry card from R.layout.item_alarm_detail_new_chat_entry to its one
 * MaterialTextView, tvChat. The inflate methods build the tree and bind looks up tvChat. bind
 * throws NullPointerException naming the ID if the view is not found, and otherwise wraps the card
 * root and the text view.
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
import com.google.android.material.textview.MaterialTextView;

import net.ut11.ccmp.blaulicht.R;

public final class ItemAlarmDetailNewChatEntryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView tvChat;

  private ItemAlarmDetailNewChatEntryBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView tvChat) {
    this.rootView = rootView;
    this.tvChat = tvChat;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmDetailNewChatEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmDetailNewChatEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only gives layout params. attachToParent true adds the root
    // afterward and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_alarm_detail_new_chat_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmDetailNewChatEntryBinding bind(@NonNull View rootView) {
    // A single lookup needs no labeled block, so the ID is repeated in the error message instead.
    MaterialTextView tvChat = ViewBindings.findChildViewById(rootView, R.id.tvChat);
    if (tvChat == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tvChat)));
    }

    // Fails with ClassCastException unless the root is a MaterialCardView.
    return new ItemAlarmDetailNewChatEntryBinding((MaterialCardView) rootView, tvChat);
  }
}
