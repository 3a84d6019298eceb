/*
 * Binds a widget layout whose root RelativeLayout is also exposed as background, alongside an
 * ImageView and a TextView found by ID. inflate creates the layout detached, attaches it if asked,
 * and passes it to bind, which either returns the binding or throws naming the first child ID it
 * cannot find.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ut11.ccmp.blaulicht.R;

public final class WidgetAlarmModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final ImageView ivAlarmSetting;

  @NonNull
  public final TextView tvLogo;

  private WidgetAlarmModeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull ImageView ivAlarmSetting,
      @NonNull TextView tvLogo) {
    this.rootView = rootView;
    this.background = background;
    this.ivAlarmSetting = ivAlarmSetting;
    this.tvLogo = tvLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAlarmModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAlarmModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the RelativeLayout itself; with attachToParent true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.widget_alarm_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAlarmModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // background is the root cast, not a lookup, so it can never be missing; only ivAlarmSetting
      // and tvLogo can trigger the error, in that order, and if ivAlarmSetting is absent tvLogo is
      // never searched.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.ivAlarmSetting;
      ImageView ivAlarmSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmSetting == null) {
        break missingId;
      }

      id = R.id.tvLogo;
      TextView tvLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvLogo == null) {
        break missingId;
      }

      return new WidgetAlarmModeBinding((RelativeLayout) rootView, background, ivAlarmSetting,
          tvLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
