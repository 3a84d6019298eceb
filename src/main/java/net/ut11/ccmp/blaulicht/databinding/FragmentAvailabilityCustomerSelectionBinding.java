/*
 * Binds the fragment_availability_customer_selection layout, a LinearLayout root with a single
 * RecyclerView rvMainContent. The inflate overloads create the tree and pass it to bind. bind
 * checks for the one required child and either returns the binding or throws NullPointerException
 * with that id's resource name.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ut11.ccmp.blaulicht.R;

public final class FragmentAvailabilityCustomerSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMainContent;

  private FragmentAvailabilityCustomerSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMainContent) {
    this.rootView = rootView;
    this.rvMainContent = rvMainContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvailabilityCustomerSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvailabilityCustomerSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done by addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_availability_customer_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvailabilityCustomerSelectionBinding bind(@NonNull View rootView) {
    // Reports the required child's id if it is missing.
    int id;
    missingId: {
      id = R.id.rvMainContent;
      RecyclerView rvMainContent = ViewBindings.findChildViewById(rootView, id);
      if (rvMainContent == null) {
        break missingId;
      }

      // Casting the root last means a missing rvMainContent is reported before a root that is not
      // a LinearLayout would fail the cast.
      return new FragmentAvailabilityCustomerSelectionBinding((LinearLayout) rootView, rvMainContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
