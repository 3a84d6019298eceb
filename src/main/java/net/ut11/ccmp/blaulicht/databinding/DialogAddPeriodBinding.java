/*
 * Wraps the add-period dialog layout, keeping its root LinearLayout and two TextViews so callers
 * reach them without their own lookups. Both inflate overloads end in bind, which finds each
 * required view by id and builds the object only when all of them are present.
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

import net.ut11.ccmp.blaulicht.R;

public final class DialogAddPeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddRecurring;

  @NonNull
  public final TextView tvAddSimple;

  private DialogAddPeriodBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAddRecurring, @NonNull TextView tvAddSimple) {
    this.rootView = rootView;
    this.tvAddRecurring = tvAddRecurring;
    this.tvAddSimple = tvAddSimple;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the parent only supplies layout parameters. Attaching
    // is done separately, and with attachToParent true a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_add_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddPeriodBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view not
    // found. The code after the block turns that id into the error message.
    missingId: {
      id = R.id.tvAddRecurring;
      TextView tvAddRecurring = ViewBindings.findChildViewById(rootView, id);
      if (tvAddRecurring == null) {
        break missingId;
      }

      id = R.id.tvAddSimple;
      TextView tvAddSimple = ViewBindings.findChildViewById(rootView, id);
      if (tvAddSimple == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new DialogAddPeriodBinding((LinearLayout) rootView, tvAddRecurring, tvAddSimple);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
