/*
 * Holds typed references to the views of the item_alarm_detail_participant_functions layout: a
 * LinearLayoutCompat root containing an AlarmFunctionView, a MaterialCardView and a
 * participation-count TextView. Callers either inflate the layout through one of the two inflate
 * overloads or pass an already inflated view to bind. Both paths end in bind, which resolves every
 * child by id and builds the instance only if all three are present. The fields are final, so a
 * binding keeps pointing at the views it was built with.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.norvatix.views.AlarmFunctionView;

import com.google.android.material.card.MaterialCardView;

import net.ut11.ccmp.blaulicht.R;

public final class ItemAlarmDetailParticipantFunctionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AlarmFunctionView functionView;

  @NonNull
  public final MaterialCardView mcFunctionViewContainer;

  @NonNull
  public final TextView participationCount;

  private ItemAlarmDetailParticipantFunctionsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AlarmFunctionView functionView, @NonNull MaterialCardView mcFunctionViewContainer,
      @NonNull TextView participationCount) {
    this.rootView = rootView;
    this.functionView = functionView;
    this.mcFunctionViewContainer = mcFunctionViewContainer;
    this.participationCount = participationCount;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmDetailParticipantFunctionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the parent, when given, only supplies layout parameters.
   * Attaching happens afterwards through addView, and a true attachToParent with a null parent
   * throws a NullPointerException there.
   */
  @NonNull
  public static ItemAlarmDetailParticipantFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_alarm_detail_participant_functions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmDetailParticipantFunctionsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a lookup fails and the labeled block is left, id
    // still names the missing view. For example, a layout lacking participation_count yields the
    // message for that id. The cast to LinearLayoutCompat below throws ClassCastException if the
    // root has another type.
    missingId: {
      id = R.id.functionView;
      AlarmFunctionView functionView = ViewBindings.findChildViewById(rootView, id);
      if (functionView == null) {
        break missingId;
      }

      id = R.id.mc_function_view_container;
      MaterialCardView mcFunctionViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mcFunctionViewContainer == null) {
        break missingId;
      }

      id = R.id.participation_count;
      TextView participationCount = ViewBindings.findChildViewById(rootView, id);
      if (participationCount == null) {
        break missingId;
      }

      return new ItemAlarmDetailParticipantFunctionsBinding((LinearLayoutCompat) rootView,
          functionView, mcFunctionViewContainer, participationCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
