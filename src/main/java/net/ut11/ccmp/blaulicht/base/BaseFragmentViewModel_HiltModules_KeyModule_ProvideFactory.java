/*
 * Factory for KeyModule's boolean marker. create always returns one shared instance, built when
 * the holder class is first loaded. get and provide both return KeyModule.provide(), which is
 * always true.
 */
package net.ut11.ccmp.blaulicht.base;

import dagger.internal.Factory;

public final class BaseFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BaseFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BaseFragmentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final BaseFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BaseFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
