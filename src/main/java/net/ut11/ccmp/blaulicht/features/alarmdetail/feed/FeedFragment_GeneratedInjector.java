/*
 * Declares the Hilt injection entry point that fills a FeedFragment's injected fields.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.feed;

public interface FeedFragment_GeneratedInjector {
  void injectFeedFragment(FeedFragment unused);
}
