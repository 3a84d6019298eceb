/*
 * Hilt component hook that injects members into MainActivity.
 */
package net.ut11.ccmp.blaulicht.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
