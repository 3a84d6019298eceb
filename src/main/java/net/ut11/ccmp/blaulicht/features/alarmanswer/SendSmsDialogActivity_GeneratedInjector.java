/*
 * Declares the hook through which SendSmsDialogActivity gets its dependencies injected.
 */
package net.ut11.ccmp.blaulicht.features.alarmanswer;

public interface SendSmsDialogActivity_GeneratedInjector {
  void injectSendSmsDialogActivity(SendSmsDialogActivity sendSmsDialogActivity);
}
