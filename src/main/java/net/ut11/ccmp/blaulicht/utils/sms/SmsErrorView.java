/*
 * Callbacks marking sending start and end, then reporting success or the list of failed
 * recipients.
 */
package net.ut11.ccmp.blaulicht.utils.sms;

import java.util.List;

import net.ut11.ccmp.blaulicht.models.SmsInterface;

public interface SmsErrorView {
  void startSending();

  void finishSending();

  void showSmsSendingFailed(List<SmsInterface> list);

  void showSmsSendingSuccessful();
}
