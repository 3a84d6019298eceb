/*
 * Wraps the ringtone selection dialog: a ConstraintLayout root with done and import buttons, a
 * ListView and a hint text. bind resolves all four children in turn and throws on the first one
 * missing. The layout ids use underscores, such as R.id.btn_import_sound, while the fields use
 * camel case, such as btnImportSound, so layout searches must use the underscore form.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import net.ut11.ccmp.blaulicht.R;

public final class DialogRingtoneSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final MaterialButton btnImportSound;

  @NonNull
  public final ListView list;

  @NonNull
  public final MaterialTextView tvSoundHint;

  private DialogRingtoneSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDone, @NonNull MaterialButton btnImportSound,
      @NonNull ListView list, @NonNull MaterialTextView tvSoundHint) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnImportSound = btnImportSound;
    this.list = list;
    this.tvSoundHint = tvSoundHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRingtoneSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRingtoneSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater never attaches; the parent only shapes layout
    // parameters. attachToParent with a null parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.dialog_ringtone_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRingtoneSelectionBinding bind(@NonNull View rootView) {
    int id;
    // The order done, import, list, hint decides which id the exception names when several views
    // are missing: with both list and tv_sound_hint absent, it reports list.
    missingId: {
      id = R.id.btn_done;
      // The lookup does not check the view's class; if the view with this id is not a
      // MaterialButton, the assignment throws ClassCastException.
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_import_sound;
      MaterialButton btnImportSound = ViewBindings.findChildViewById(rootView, id);
      if (btnImportSound == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_sound_hint;
      MaterialTextView tvSoundHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundHint == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new DialogRingtoneSelectionBinding((ConstraintLayout) rootView, btnDone,
          btnImportSound, list, tvSoundHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
