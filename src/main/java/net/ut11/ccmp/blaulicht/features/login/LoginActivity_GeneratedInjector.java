/*
 * Declares the single method that injects dependencies into a LoginActivity instance.
 */
package net.ut11.ccmp.blaulicht.features.login;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
