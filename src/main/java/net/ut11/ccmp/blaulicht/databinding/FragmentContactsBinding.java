/*
 * Wraps the fragment_contacts layout, rooted in a ScrollView, in one object whose public fields
 * point at its views. These include the message editor, the save button, the SMS switch, hint and
 * status texts, three ContactsView fields and the containers around them. Instances come from
 * inflate, which creates the tree and passes its root on, or straight from bind on an existing
 * tree. bind checks the eleven children in a fixed order and only then calls the private
 * constructor. If any child is missing, binding fails with a NullPointerException whose message
 * carries that child's resource name, so no partly filled binding is returned.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

import net.ut11.ccmp.blaulicht.R;
import net.ut11.ccmp.blaulicht.features.contacts.customview.ContactsView;

public final class FragmentContactsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btSaveMessage;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final MaterialSwitch switchSendSmsAutomatically;

  @NonNull
  public final TextView tvFunctionDisabled;

  @NonNull
  public final MaterialTextView tvImportHint;

  @NonNull
  public final TextView tvMessageLength;

  /**
   * vgContact1 to vgContact3 are separate views with their own ids, and bind checks each one on
   * its own.
   */
  @NonNull
  public final ContactsView vgContact1;

  @NonNull
  public final ContactsView vgContact2;

  @NonNull
  public final ContactsView vgContact3;

  @NonNull
  public final LinearLayout vgContacts;

  @NonNull
  public final MaterialCardView vgCustomerNumber;

  /**
   * Private, so the only way to obtain an instance is through bind, which guarantees every
   * argument is non-null.
   */
  private FragmentContactsBinding(@NonNull ScrollView rootView, @NonNull Button btSaveMessage,
      @NonNull EditText etMessage, @NonNull MaterialSwitch switchSendSmsAutomatically,
      @NonNull TextView tvFunctionDisabled, @NonNull MaterialTextView tvImportHint,
      @NonNull TextView tvMessageLength, @NonNull ContactsView vgContact1,
      @NonNull ContactsView vgContact2, @NonNull ContactsView vgContact3,
      @NonNull LinearLayout vgContacts, @NonNull MaterialCardView vgCustomerNumber) {
    this.rootView = rootView;
    this.btSaveMessage = btSaveMessage;
    this.etMessage = etMessage;
    this.switchSendSmsAutomatically = switchSendSmsAutomatically;
    this.tvFunctionDisabled = tvFunctionDisabled;
    this.tvImportHint = tvImportHint;
    this.tvMessageLength = tvMessageLength;
    this.vgContact1 = vgContact1;
    this.vgContact2 = vgContact2;
    this.vgContact3 = vgContact3;
    this.vgContacts = vgContacts;
    this.vgCustomerNumber = vgCustomerNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the layout is not attached anywhere and the caller decides where the
    // returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when attachToParent is true, the root is added
    // afterwards with addView, which needs a non-null parent. Either way, the root is what gets
    // bound.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was not
    // found. For example, if vgContact2 is missing, the six text and control checks and vgContact1
    // pass, and the message reports R.id.vgContact2.
    missingId: {
      id = R.id.btSaveMessage;
      Button btSaveMessage = ViewBindings.findChildViewById(rootView, id);
      if (btSaveMessage == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.switchSendSmsAutomatically;
      MaterialSwitch switchSendSmsAutomatically = ViewBindings.findChildViewById(rootView, id);
      if (switchSendSmsAutomatically == null) {
        break missingId;
      }

      id = R.id.tvFunctionDisabled;
      TextView tvFunctionDisabled = ViewBindings.findChildViewById(rootView, id);
      if (tvFunctionDisabled == null) {
        break missingId;
      }

      id = R.id.tvImportHint;
      MaterialTextView tvImportHint = ViewBindings.findChildViewById(rootView, id);
      if (tvImportHint == null) {
        break missingId;
      }

      id = R.id.tvMessageLength;
      TextView tvMessageLength = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageLength == null) {
        break missingId;
      }

      // The three contact views are looked up one by one, so a layout missing any single one of
      // them fails the whole bind.
      id = R.id.vgContact1;
      ContactsView vgContact1 = ViewBindings.findChildViewById(rootView, id);
      if (vgContact1 == null) {
        break missingId;
      }

      id = R.id.vgContact2;
      ContactsView vgContact2 = ViewBindings.findChildViewById(rootView, id);
      if (vgContact2 == null) {
        break missingId;
      }

      id = R.id.vgContact3;
      ContactsView vgContact3 = ViewBindings.findChildViewById(rootView, id);
      if (vgContact3 == null) {
        break missingId;
      }

      id = R.id.vgContacts;
      LinearLayout vgContacts = ViewBindings.findChildViewById(rootView, id);
      if (vgContacts == null) {
        break missingId;
      }

      id = R.id.vgCustomerNumber;
      MaterialCardView vgCustomerNumber = ViewBindings.findChildViewById(rootView, id);
      if (vgCustomerNumber == null) {
        break missingId;
      }

      // All eleven children were found at this point; the cast of the root throws
      // ClassCastException if the layout root is not a ScrollView.
      return new FragmentContactsBinding((ScrollView) rootView, btSaveMessage, etMessage,
          switchSendSmsAutomatically, tvFunctionDisabled, tvImportHint, tvMessageLength,
          vgContact1, vgContact2, vgContact3, vgContacts, vgCustomerNumber);
    }
    // getResourceName gives the package:type/entry form of the id, so the thrown message
    // identifies the absent view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
