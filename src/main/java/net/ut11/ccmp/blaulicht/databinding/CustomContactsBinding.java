/*
 * Binds the custom_contacts layout, whose ConstraintLayout root holds a delete icon, a
 * RoundedLetterView, an action container, a selection switch and three TextViews. Both inflate
 * overloads lead into bind. bind checks seven children by id in a fixed order and builds the
 * instance only when it finds all of them. The public root field and the private rootView are the
 * same object, so root and getRoot() refer to the same view.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.features.contacts.customview.RoundedLetterView;

public final class CustomContactsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDeleteContact;

  @NonNull
  public final RoundedLetterView letterView;

  @NonNull
  public final LinearLayoutCompat llActionContainer;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialSwitch switchContactSelection;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvContactNumber;

  @NonNull
  public final TextView tvSelectContact;

  /**
   * Only bind calls this, and it passes rootView twice: once as rootView and once as root.
   */
  private CustomContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDeleteContact, @NonNull RoundedLetterView letterView,
      @NonNull LinearLayoutCompat llActionContainer, @NonNull ConstraintLayout root,
      @NonNull MaterialSwitch switchContactSelection, @NonNull TextView tvContactName,
      @NonNull TextView tvContactNumber, @NonNull TextView tvSelectContact) {
    this.rootView = rootView;
    this.ivDeleteContact = ivDeleteContact;
    this.letterView = letterView;
    this.llActionContainer = llActionContainer;
    this.root = root;
    this.switchContactSelection = switchContactSelection;
    this.tvContactName = tvContactName;
    this.tvContactNumber = tvContactNumber;
    this.tvSelectContact = tvSelectContact;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters, but the inflater never attaches the view. That
    // keeps the returned view the layout root that bind expects.
    View root = inflater.inflate(R.layout.custom_contacts, parent, false);
    // Attaching happens only when attachToParent is true, and then parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomContactsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.ivDeleteContact;
      ImageView ivDeleteContact = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteContact == null) {
        break missingId;
      }

      id = R.id.letterView;
      RoundedLetterView letterView = ViewBindings.findChildViewById(rootView, id);
      if (letterView == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so this id needs to be unique only within
      // this layout.
      id = R.id.ll_action_container;
      LinearLayoutCompat llActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llActionContainer == null) {
        break missingId;
      }

      // root is not looked up; it is rootView itself, cast after the first three lookups. A root
      // of the wrong type therefore throws ClassCastException even if a later child is also
      // missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.switchContactSelection;
      MaterialSwitch switchContactSelection = ViewBindings.findChildViewById(rootView, id);
      if (switchContactSelection == null) {
        break missingId;
      }

      id = R.id.tvContactName;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tvContactNumber;
      TextView tvContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvContactNumber == null) {
        break missingId;
      }

      id = R.id.tvSelectContact;
      TextView tvSelectContact = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectContact == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail once the cast for root has passed.
      return new CustomContactsBinding((ConstraintLayout) rootView, ivDeleteContact, letterView,
          llActionContainer, root, switchContactSelection, tvContactName, tvContactNumber,
          tvSelectContact);
    }
    // id holds the value set just before the failing lookup. For example, if both tvContactNumber
    // and tvSelectContact are absent, only tvContactNumber is named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
