/*
 * Binds the fragment_disable_battery_optimization layout, rooted in a ScrollView, to typed
 * references for its buttons, checkbox, two LinearLayout containers and header text. The inflate
 * overloads produce a root and pass it to bind. bind resolves the twelve child views in a fixed
 * order and only then calls the private constructor, so every public field of a returned binding
 * is non-null. The first id that cannot be found is reported through a NullPointerException
 * carrying its resource name.
 */
package net.ut11.ccmp.blaulicht.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ut11.ccmp.blaulicht.R;

/**
 * Every field is final and the constructor is private, so a binding is built only by bind and
 * stays tied to the views of that single root.
 */
public final class FragmentDisableBatteryOptimizationBinding implements ViewBinding {
  /**
   * The layout root, reachable only through getRoot; unlike the child views, it has no public
   * field.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btDone;

  @NonNull
  public final Button btExemptBatteryOptimization;

  @NonNull
  public final Button btNotificationPermission;

  @NonNull
  public final Button btNotifications;

  @NonNull
  public final Button btOptimizationHelpMore;

  @NonNull
  public final Button btOverlayPermission;

  @NonNull
  public final Button btReadContactsPermission;

  @NonNull
  public final Button btSkip;

  @NonNull
  public final CheckBox cbNoWarning;

  /**
   * Typed as LinearLayout in the lookup in bind, so an element of another class at llNotifications
   * or llOverlayPermission throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final LinearLayout llNotifications;

  @NonNull
  public final LinearLayout llOverlayPermission;

  @NonNull
  public final TextView tvHeader;

  private FragmentDisableBatteryOptimizationBinding(@NonNull ScrollView rootView,
      @NonNull Button btDone, @NonNull Button btExemptBatteryOptimization,
      @NonNull Button btNotificationPermission, @NonNull Button btNotifications,
      @NonNull Button btOptimizationHelpMore, @NonNull Button btOverlayPermission,
      @NonNull Button btReadContactsPermission, @NonNull Button btSkip,
      @NonNull CheckBox cbNoWarning, @NonNull LinearLayout llNotifications,
      @NonNull LinearLayout llOverlayPermission, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.btDone = btDone;
    this.btExemptBatteryOptimization = btExemptBatteryOptimization;
    this.btNotificationPermission = btNotificationPermission;
    this.btNotifications = btNotifications;
    this.btOptimizationHelpMore = btOptimizationHelpMore;
    this.btOverlayPermission = btOverlayPermission;
    this.btReadContactsPermission = btReadContactsPermission;
    this.btSkip = btSkip;
    this.cbNoWarning = cbNoWarning;
    this.llNotifications = llNotifications;
    this.llOverlayPermission = llOverlayPermission;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisableBatteryOptimizationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not turned into layout params and the
    // view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisableBatteryOptimizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ScrollView root itself; an attaching
    // inflate would return the parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_disable_battery_optimization, parent, false);
    // A true flag with a null parent fails on addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisableBatteryOptimizationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id, which is then reported in the exception.
    int id;
    missingId: {
      // The order matters only for reporting: with btSkip and tvHeader both absent, the exception
      // names btSkip, because it is checked eighth and tvHeader twelfth.
      id = R.id.btDone;
      Button btDone = ViewBindings.findChildViewById(rootView, id);
      if (btDone == null) {
        break missingId;
      }

      id = R.id.btExemptBatteryOptimization;
      Button btExemptBatteryOptimization = ViewBindings.findChildViewById(rootView, id);
      if (btExemptBatteryOptimization == null) {
        break missingId;
      }

      id = R.id.btNotificationPermission;
      Button btNotificationPermission = ViewBindings.findChildViewById(rootView, id);
      if (btNotificationPermission == null) {
        break missingId;
      }

      id = R.id.btNotifications;
      Button btNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btNotifications == null) {
        break missingId;
      }

      id = R.id.btOptimizationHelpMore;
      Button btOptimizationHelpMore = ViewBindings.findChildViewById(rootView, id);
      if (btOptimizationHelpMore == null) {
        break missingId;
      }

      id = R.id.btOverlayPermission;
      Button btOverlayPermission = ViewBindings.findChildViewById(rootView, id);
      if (btOverlayPermission == null) {
        break missingId;
      }

      id = R.id.btReadContactsPermission;
      Button btReadContactsPermission = ViewBindings.findChildViewById(rootView, id);
      if (btReadContactsPermission == null) {
        break missingId;
      }

      id = R.id.btSkip;
      Button btSkip = ViewBindings.findChildViewById(rootView, id);
      if (btSkip == null) {
        break missingId;
      }

      id = R.id.cbNoWarning;
      CheckBox cbNoWarning = ViewBindings.findChildViewById(rootView, id);
      if (cbNoWarning == null) {
        break missingId;
      }

      id = R.id.llNotifications;
      LinearLayout llNotifications = ViewBindings.findChildViewById(rootView, id);
      if (llNotifications == null) {
        break missingId;
      }

      id = R.id.llOverlayPermission;
      LinearLayout llOverlayPermission = ViewBindings.findChildViewById(rootView, id);
      if (llOverlayPermission == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed; the ScrollView cast means a layout with
      // another root class still fails with ClassCastException, even though every child was found.
      return new FragmentDisableBatteryOptimizationBinding((ScrollView) rootView, btDone,
          btExemptBatteryOptimization, btNotificationPermission, btNotifications,
          btOptimizationHelpMore, btOverlayPermission, btReadContactsPermission, btSkip,
          cbNoWarning, llNotifications, llOverlayPermission, tvHeader);
    }
    // getResourceName yields the package-qualified name of the failing id, so the message
    // identifies which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
