/*
 * Hosts a WebView in an abstract activity: onCreate inflates the layout and configures the view,
 * and a subclass then loads a page through loadUrl. The private binding is set in onCreate, so
 * loadUrl and showErrorDialog work only after WebViewActivity.onCreate has run. The loading
 * indicator hides when a page finishes or when the main frame fails. The activity finishes when
 * page script closes the window, when navigation starts on the close host, or when the user
 * confirms the error dialog. newDisplayLinkIntent builds the intent whose link extra
 * LinkWebViewActivity reads back.
 */
package net.ut11.ccmp.blaulicht.features.webview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.hilt.android.AndroidEntryPoint

import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.ActivityWebViewBinding
import net.ut11.ccmp.blaulicht.extensionfunctions.setVisible
import net.ut11.ccmp.blaulicht.models.WebViewLink

abstract class WebViewActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; any earlier access throws, because it is lateinit.
     */
    private lateinit var binding: ActivityWebViewBinding

    companion object {
        private const val HOST_CLOSE = "close.close"

        private const val EXTRA_LINK = "extra_link"

        /**
         * Always targets LinkWebViewActivity, and the Parcelable cast picks the putExtra overload
         * that matches the getParcelableExtra read in that class.
         */
        fun newDisplayLinkIntent(context: Context, link: WebViewLink): Intent =
            Intent(context, LinkWebViewActivity::class.java).putExtra(EXTRA_LINK, link as Parcelable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWebView()
    }

    private fun setupWebView() {
        binding.createAlarmWebView.settings.javaScriptEnabled = true
        // Together with useWideViewPort, pages are laid out on a wide viewport and then zoomed out
        // to fit the screen width.
        binding.createAlarmWebView.settings.loadWithOverviewMode = true
        binding.createAlarmWebView.settings.useWideViewPort = true
        binding.createAlarmWebView.webChromeClient = object : WebChromeClient() {
            // Called when page script asks to close the window, which ends the activity.
            override fun onCloseWindow(window: WebView?) {
                super.onCloseWindow(window)
                finish()
            }
        }
        binding.createAlarmWebView.webViewClient = object : WebViewClient() {
            // This overload runs for failed subresources too, not only the main page, so only a
            // failed main frame request raises the error dialog.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                if (request?.isForMainFrame == true) {
                    showErrorDialog()
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Runs for every finished load, including after a failed main frame, so the
                // indicator never stays up.
                binding.loading.setVisible(false)
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
                // A URL with no host gives a null host, which never matches.
                val host = Uri.parse(url).host

                if (host == HOST_CLOSE) {
                    finish()
                } else {
                    super.onPageStarted(view, url, favicon)
                }
            }
        }
    }

    protected fun loadUrl(url: String, httpHeaders: Map<String, String>?) {
        // Null headers use the plain overload; otherwise the headers go with the request.
        if (httpHeaders == null) {
            binding.createAlarmWebView.loadUrl(url)
        } else {
            binding.createAlarmWebView.loadUrl(url, httpHeaders)
        }
    }

    protected fun showErrorDialog() {
        binding.loading.setVisible(false)

        // Not cancelable, so back presses and outside touches leave it open; only OK dismisses it,
        // and OK also finishes the activity.
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.new_alarm_error_title)
            .setMessage(R.string.error_generic)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
            .show()
    }

    @AndroidEntryPoint
    class LinkWebViewActivity: Hilt_WebViewActivity_LinkWebViewActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // Runs first so that binding and the web view exist before loadUrl.
            super.onCreate(savedInstanceState)

            val webViewLink = intent.getParcelableExtra<WebViewLink>(EXTRA_LINK)

            // A missing extra is reported to Crashlytics as a non-fatal exception, and the
            // activity closes without loading anything.
            if (webViewLink == null) {
                FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("WebViewLink is null"))
                finish()
                return
            }

            loadUrl(webViewLink.url, webViewLink.headers)
        }
    }
}
