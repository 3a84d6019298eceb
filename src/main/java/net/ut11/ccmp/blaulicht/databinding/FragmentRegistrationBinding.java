/*
 * Holds typed references to the views of the registration layout, whose root is a ScrollView
 * holding a next button, two image views and three text views. Both inflate overloads end in bind,
 * which looks up each child by id under the root and passes them to the private constructor, so
 * every instance has all six views present. If any id is not found, bind stops at the first miss
 * and throws a NullPointerException naming it instead of returning a partial binding.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ut11.ccmp.blaulicht.R;

public final class FragmentRegistrationBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot; every public field below is a view found inside
   * it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final ImageView ivTitleImage;

  @NonNull
  public final ImageView tvAppTitle;

  @NonNull
  public final TextView tvBlaulichtInfos;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPrivacyPolicy;

  /**
   * Private so that instances come only from bind, after each view has been checked to be
   * non-null.
   */
  private FragmentRegistrationBinding(@NonNull ScrollView rootView, @NonNull Button btNext,
      @NonNull ImageView ivTitleImage, @NonNull ImageView tvAppTitle,
      @NonNull TextView tvBlaulichtInfos, @NonNull TextView tvDescription,
      @NonNull TextView tvPrivacyPolicy) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.ivTitleImage = ivTitleImage;
    this.tvAppTitle = tvAppTitle;
    this.tvBlaulichtInfos = tvBlaulichtInfos;
    this.tvDescription = tvDescription;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built, and attaching is done by hand
    // below, so when attachToParent is true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the id it is about to look up into id before the lookup, so when a step
    // breaks out of this block, id still names the view that was missing.
    missingId: {
      id = R.id.btNext;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.ivTitleImage;
      ImageView ivTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleImage == null) {
        break missingId;
      }

      id = R.id.tvAppTitle;
      ImageView tvAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppTitle == null) {
        break missingId;
      }

      id = R.id.tvBlaulichtInfos;
      TextView tvBlaulichtInfos = ViewBindings.findChildViewById(rootView, id);
      if (tvBlaulichtInfos == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ScrollView.
      return new FragmentRegistrationBinding((ScrollView) rootView, btNext, ivTitleImage,
          tvAppTitle, tvBlaulichtInfos, tvDescription, tvPrivacyPolicy);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example one ending in id/btNext when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
