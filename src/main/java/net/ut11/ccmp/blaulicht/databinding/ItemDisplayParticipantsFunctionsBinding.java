/*
 * Holds typed references to the views of the item_display_participants_functions layout, a
 * MaterialCardView whose reset button and AlarmFunctionView are both required. The one-argument
 * inflate delegates to the three-argument one, which inflates detached, optionally adds the root
 * to the parent and passes it to bind for lookup and validation.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.norvatix.views.AlarmFunctionView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import net.ut11.ccmp.blaulicht.R;

public final class ItemDisplayParticipantsFunctionsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final AlarmFunctionView functionView;

  private ItemDisplayParticipantsFunctionsBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnReset, @NonNull AlarmFunctionView functionView) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.functionView = functionView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisplayParticipantsFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisplayParticipantsFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_display_participants_functions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisplayParticipantsFunctionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // btn_reset is looked up before functionView, so that order decides which id the error reports
    // when both are missing.
    missingId: {
      id = R.id.btn_reset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.functionView;
      AlarmFunctionView functionView = ViewBindings.findChildViewById(rootView, id);
      if (functionView == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a missing child is reported before
      // a wrong root type would raise ClassCastException.
      return new ItemDisplayParticipantsFunctionsBinding((MaterialCardView) rootView, btnReset,
          functionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
