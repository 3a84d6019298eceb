/*
 * Declares one method that injects dependencies into a given ContactsFragment.
 */
package net.ut11.ccmp.blaulicht.features.contacts;

public interface ContactsFragment_GeneratedInjector {
  void injectContactsFragment(ContactsFragment contactsFragment);
}
