/*
 * Declares one method that injects dependencies into a given ContactsActivity.
 */
package net.ut11.ccmp.blaulicht.features.contacts;

public interface ContactsActivity_GeneratedInjector {
  void injectContactsActivity(ContactsActivity contactsActivity);
}
