/*
 * Hilt component hook that injects members into WebViewActivity.LinkWebViewActivity.
 */
package net.ut11.ccmp.blaulicht.features.webview;

public interface WebViewActivity_LinkWebViewActivity_GeneratedInjector {
  void injectWebViewActivity_LinkWebViewActivity(WebViewActivity.LinkWebViewActivity activity);
}
