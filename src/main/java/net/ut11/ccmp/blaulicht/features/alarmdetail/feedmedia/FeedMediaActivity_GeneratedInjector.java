package net.ut11.ccmp.blaulicht.features.alarmdetail.feedmedia;

/**
 * Declares the Hilt injection entry point for FeedMediaActivity instances.
 */
public interface FeedMediaActivity_GeneratedInjector {
  void injectFeedMediaActivity(FeedMediaActivity unused);
}
