/*
 * Wraps the duration setting dialog: a LinearLayout root with cancel and save buttons, a switch
 * and two NumberPickers for minutes and seconds. Both inflate overloads end in bind, which looks
 * up the five children in a fixed order and builds the binding only when all exist. The switch is
 * held next to the two pickers, but this binding only exposes them; any link between their values
 * is made by the code that uses the fields.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

import net.ut11.ccmp.blaulicht.R;

public final class DialogSettingDurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final MaterialSwitch isEndlessSwitch;

  @NonNull
  public final NumberPicker minutes;

  @NonNull
  public final NumberPicker seconds;

  private DialogSettingDurationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnSave,
      @NonNull MaterialSwitch isEndlessSwitch, @NonNull NumberPicker minutes,
      @NonNull NumberPicker seconds) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.isEndlessSwitch = isEndlessSwitch;
    this.minutes = minutes;
    this.seconds = seconds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attachment is a separate step and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_setting_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingDurationBinding bind(@NonNull View rootView) {
    int id;
    // Search order is btn_cancel, btn_save, is_endless_switch, minutes, seconds. The first null
    // breaks out with id holding that view's id; for example, a layout lacking only the seconds
    // picker still finds the other four first, then fails naming seconds.
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.is_endless_switch;
      // The view found under this id must be a MaterialSwitch, or the assignment throws
      // ClassCastException.
      MaterialSwitch isEndlessSwitch = ViewBindings.findChildViewById(rootView, id);
      if (isEndlessSwitch == null) {
        break missingId;
      }

      id = R.id.minutes;
      NumberPicker minutes = ViewBindings.findChildViewById(rootView, id);
      if (minutes == null) {
        break missingId;
      }

      id = R.id.seconds;
      NumberPicker seconds = ViewBindings.findChildViewById(rootView, id);
      if (seconds == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a LinearLayout for the cast.
      return new DialogSettingDurationBinding((LinearLayout) rootView, btnCancel, btnSave,
          isEndlessSwitch, minutes, seconds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
