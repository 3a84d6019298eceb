/*
 * Gives typed access to the activity_web_view tree: a FrameLayout root holding a WebView and a
 * ProgressBar. The inflate overloads build the tree and pass its root to bind, which can also wrap
 * a tree inflated elsewhere. bind finds createAlarmWebView, then loading, and either returns a
 * complete binding or throws.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ut11.ccmp.blaulicht.R;

/**
 * Holds the views of activity_web_view: the web view and the loading indicator shown over it.
 * Instances come only from inflate or bind.
 */
public final class ActivityWebViewBinding implements ViewBinding {
  /**
   * bind casts the given view to FrameLayout; a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only a reference: settings, clients and URL loading are left to the code that uses the
   * binding.
   */
  @NonNull
  public final WebView createAlarmWebView;

  @NonNull
  public final ProgressBar loading;

  private ActivityWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull WebView createAlarmWebView,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.createAlarmWebView = createAlarmWebView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the FrameLayout root itself for bind; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.createAlarmWebView;
      WebView createAlarmWebView = ViewBindings.findChildViewById(rootView, id);
      if (createAlarmWebView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      return new ActivityWebViewBinding((FrameLayout) rootView, createAlarmWebView, loading);
    }
    // id holds the first failed lookup: if createAlarmWebView is found but loading is not, the
    // message names id/loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
