/*
 * Binds the custom_family_contact layout: a FrameLayout root with two RelativeLayout groups, add
 * and delete icons, a RoundedLetterView, a selection switch and three TextViews. inflate creates
 * the view tree and passes it to bind, and bind can also wrap an existing tree. Nine child lookups
 * run in a fixed order, and the constructor runs only after all of them succeed, so no field of a
 * returned binding is null.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.features.contacts.customview.RoundedLetterView;

public final class CustomFamilyContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAddContact;

  @NonNull
  public final ImageView ivDeleteContact;

  @NonNull
  public final RoundedLetterView letterView;

  @NonNull
  public final MaterialSwitch switchContactSelection;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvContactNumber;

  @NonNull
  public final TextView tvNoContactSelected;

  @NonNull
  public final RelativeLayout vgContactData;

  @NonNull
  public final RelativeLayout vgNoContactData;

  /**
   * Only bind creates instances, so every argument here has already passed its null check.
   */
  private CustomFamilyContactBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivAddContact, @NonNull ImageView ivDeleteContact,
      @NonNull RoundedLetterView letterView, @NonNull MaterialSwitch switchContactSelection,
      @NonNull TextView tvContactName, @NonNull TextView tvContactNumber,
      @NonNull TextView tvNoContactSelected, @NonNull RelativeLayout vgContactData,
      @NonNull RelativeLayout vgNoContactData) {
    this.rootView = rootView;
    this.ivAddContact = ivAddContact;
    this.ivDeleteContact = ivDeleteContact;
    this.letterView = letterView;
    this.switchContactSelection = switchContactSelection;
    this.tvContactName = tvContactName;
    this.tvContactNumber = tvContactNumber;
    this.tvNoContactSelected = tvNoContactSelected;
    this.vgContactData = vgContactData;
    this.vgNoContactData = vgNoContactData;
  }

  /**
   * Returns the FrameLayout root that bind was given.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFamilyContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFamilyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent. bind
    // needs that root to find the children and to cast it to FrameLayout.
    View root = inflater.inflate(R.layout.custom_family_contact, parent, false);
    // A true attachToParent needs a non-null parent; a null one throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFamilyContactBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      // The first lookup that fails ends the block. For example, with both ivAddContact and
      // vgNoContactData missing, only ivAddContact is reported.
      id = R.id.ivAddContact;
      ImageView ivAddContact = ViewBindings.findChildViewById(rootView, id);
      if (ivAddContact == null) {
        break missingId;
      }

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

      id = R.id.tvNoContactSelected;
      TextView tvNoContactSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContactSelected == null) {
        break missingId;
      }

      // Both RelativeLayout groups are required children, so a layout that leaves out either one
      // fails bind.
      id = R.id.vgContactData;
      RelativeLayout vgContactData = ViewBindings.findChildViewById(rootView, id);
      if (vgContactData == null) {
        break missingId;
      }

      id = R.id.vgNoContactData;
      RelativeLayout vgNoContactData = ViewBindings.findChildViewById(rootView, id);
      if (vgNoContactData == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; any other root type throws ClassCastException.
      return new CustomFamilyContactBinding((FrameLayout) rootView, ivAddContact, ivDeleteContact,
          letterView, switchContactSelection, tvContactName, tvContactNumber, tvNoContactSelected,
          vgContactData, vgNoContactData);
    }
    // Built from the id left over by the break, as a package:type/entry name taken from the view's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
