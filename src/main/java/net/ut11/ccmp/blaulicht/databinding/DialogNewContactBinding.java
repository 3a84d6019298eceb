/*
 * Wraps the new-contact dialog layout: a NestedScrollView root holding cancel and OK buttons and
 * two EditTexts for name and number. Callers inflate or bind once and then use the public final
 * fields. Construction is private, so every instance has passed bind's checks on all four views.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ut11.ccmp.blaulicht.R;

public final class DialogNewContactBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btOk;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etNumber;

  private DialogNewContactBinding(@NonNull NestedScrollView rootView, @NonNull Button btCancel,
      @NonNull Button btOk, @NonNull EditText etName, @NonNull EditText etNumber) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btOk = btOk;
    this.etName = etName;
    this.etNumber = etNumber;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; when attachToParent is true it must be
    // non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_new_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewContactBinding bind(@NonNull View rootView) {
    int id;
    // The four views are searched as btCancel, btOk, etName, etNumber. A miss jumps out of the
    // block with id still holding that view's id, so if both etName and etNumber are missing, the
    // message names etName only.
    missingId: {
      id = R.id.btCancel;
      Button btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.btOk;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etNumber;
      EditText etNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNumber == null) {
        break missingId;
      }

      // The root must itself be a NestedScrollView or the cast throws ClassCastException.
      return new DialogNewContactBinding((NestedScrollView) rootView, btCancel, btOk, etName,
          etNumber);
    }
    // getResourceName turns the numeric id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
