/*
 * Declares the single method that injects dependencies into a LoginNumberInputFragment instance.
 */
package net.ut11.ccmp.blaulicht.features.login;

public interface LoginNumberInputFragment_GeneratedInjector {
  void injectLoginNumberInputFragment(LoginNumberInputFragment loginNumberInputFragment);
}
