/*
 * Exposes the constant true from GroupSelectionProfileViewModel_HiltModules.KeyModule as a Boolean
 * factory, shared through one lazily created instance.
 */
package net.ut11.ccmp.blaulicht.features.settings.groups;

import dagger.internal.Factory;

public final class GroupSelectionProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the same holder instance on every call, since the factory keeps no state.
   */
  public static GroupSelectionProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GroupSelectionProfileViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final GroupSelectionProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupSelectionProfileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
