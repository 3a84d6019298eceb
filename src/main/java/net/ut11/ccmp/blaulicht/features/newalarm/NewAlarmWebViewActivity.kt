/*
 * Shows a web page for creating a new alarm in the inherited web view. After the base setup in
 * onCreate, it asks the API for a link and loads the link's URL with its headers. It shows an
 * error dialog when the request fails or returns no usable body.
 */
package net.ut11.ccmp.blaulicht.features.newalarm

import android.content.Context
import android.content.Intent
import android.os.Bundle

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import net.ut11.ccmp.blaulicht.features.webview.WebViewActivity
import net.ut11.ccmp.blaulicht.models.WebViewLink
import net.ut11.ccmp.blaulicht.network.ApiMethods

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@AndroidEntryPoint
class NewAlarmWebViewActivity : WebViewActivity() {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, NewAlarmWebViewActivity::class.java)
        }
    }

    @Inject
    lateinit var apiMethods: ApiMethods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retrofit's enqueue runs the request off the main thread and on Android delivers these
        // callbacks on the main thread, so the view can be updated from inside them.
        apiMethods.getCreateAlarmRequest().enqueue(object : Callback<WebViewLink> {
            override fun onResponse(call: Call<WebViewLink>, response: Response<WebViewLink>) {
                if (response.isSuccessful && response.body() != null) {
                    loadUrl(response.body()?.url ?: "", response.body()?.headers)
                } else {
                    showErrorDialog()
                }
            }

            override fun onFailure(call: Call<WebViewLink>, t: Throwable) {
                showErrorDialog()
            }
        })
    }
}
