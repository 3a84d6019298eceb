/*
 * Hook through which Hilt's generated code injects a PopupFragment.
 */
package net.ut11.ccmp.blaulicht.features.gcm.popup;

public interface PopupFragment_GeneratedInjector {
  void injectPopupFragment(PopupFragment popupFragment);
}
