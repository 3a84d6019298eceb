/*
 * Declares the entry point that fills a BaseFragment's injected members.
 */
package net.ut11.ccmp.blaulicht.base;

public interface BaseFragment_GeneratedInjector {
  void injectBaseFragment(BaseFragment baseFragment);
}
