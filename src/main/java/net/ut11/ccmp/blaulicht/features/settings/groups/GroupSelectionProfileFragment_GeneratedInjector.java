/*
 * Declares one method through which a GroupSelectionProfileFragment instance receives its
 * dependencies.
 */
package net.ut11.ccmp.blaulicht.features.settings.groups;

public interface GroupSelectionProfileFragment_GeneratedInjector {
  void injectGroupSelectionProfileFragment(
      GroupSelectionProfileFragment groupSelectionProfileFragment);
}
