/*
 * Shows one web page in a full-screen WebView. The URL comes from the launching intent, and link
 * handling is passed to WebViewNavigationClient.
 */
package com.selvoto.talkiesapp.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.selvoto.talkiesapp.databinding.ActivityWebViewBinding
import webview.WebViewNavigationClient

class WebViewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWebViewBinding
    private var url: String = ""


    override fun onCreate(savedInstanceState:Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent
        // The launching intent must carry a "web_view_url" string extra, because a missing extra
        // makes this cast throw.
        url = intent.getStringExtra("web_view_url") as String

        binding.webView.settings.javaScriptEnabled = true // this is used so that the JavaScript on the webpage can be executed properly
        // The navigation client gets this activity, so page navigation is handled by that client
        // rather than the WebView's default behaviour.
        binding.webView.webViewClient = WebViewNavigationClient(this)

        binding.webView.loadUrl(url)
    }
}
