/*
 * Declares the Hilt entry point, installed in the activity component, through which a
 * PopupActivity receives its injected dependencies.
 */
package net.ut11.ccmp.blaulicht.features.gcm.popup;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PopupActivity_GeneratedInjector {
  void injectPopupActivity(PopupActivity popupActivity);
}
