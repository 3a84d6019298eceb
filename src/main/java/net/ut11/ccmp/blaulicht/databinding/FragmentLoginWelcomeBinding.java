/*
 * Gives typed access to the fragment_login_welcome tree: a LinearLayout root holding a button and
 * two text views. The inflate overloads build the tree and hand its root to bind, which can also
 * wrap a tree inflated elsewhere. bind resolves btnNext, tvBlaulichtInfos and tvPrivacyPolicy in
 * that order. It either returns a binding with all three set or throws, so callers can attach
 * listeners without null checks.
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

import com.google.android.material.button.MaterialButton;

import net.ut11.ccmp.blaulicht.R;

/**
 * Holds the views of fragment_login_welcome: the welcome step of the login: the info and privacy
 * links and the next button. Instances come only from inflate or bind.
 */
public final class FragmentLoginWelcomeBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final TextView tvBlaulichtInfos;

  @NonNull
  public final TextView tvPrivacyPolicy;

  /**
   * Private; bind passes the two TextViews by position, so swapping tvBlaulichtInfos and
   * tvPrivacyPolicy there would still compile but tie each field to the other view.
   */
  private FragmentLoginWelcomeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnNext,
      @NonNull TextView tvBlaulichtInfos,
      @NonNull TextView tvPrivacyPolicy) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.tvBlaulichtInfos = tvBlaulichtInfos;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_login_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginWelcomeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.tvBlaulichtInfos;
      TextView tvBlaulichtInfos = ViewBindings.findChildViewById(rootView, id);
      if (tvBlaulichtInfos == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      return new FragmentLoginWelcomeBinding((LinearLayout) rootView, btnNext, tvBlaulichtInfos, tvPrivacyPolicy);
    }
    // id holds the lookup that broke out: with btnNext missing, the message names id/btnNext and
    // neither text view is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
