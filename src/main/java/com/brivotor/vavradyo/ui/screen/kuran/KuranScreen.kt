package com.brivotor.vavradyo.ui.screen.kuran

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Built by AppConfigCollector once the app config names the Kuran URL, and kept for the whole
 * run, so the tab reopens at the page it was left on. Snapshot state, so an open Kuran tab shows
 * the view as soon as it is set.
 */
var webViewKuran: WebView? by mutableStateOf(null)

@Composable
fun KuranScreen() {
    // Nothing is drawn until the config has arrived and the web view exists.
    webViewKuran?.let { webView ->
        key(webView) {
            AndroidView(
                factory = {
                    // The same view comes back each time the tab opens, so it leaves the holder
                    // of the previous visit first.
                    (webView.parent as? ViewGroup)?.removeView(webView)
                    webView
                },
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * A web view for the Kuran pages under url. Each page that finishes loading under url is passed
 * to onSave as the part of its URL after url, which loaded after url reopens that page.
 */
@SuppressLint("SetJavaScriptEnabled")
fun kuranWebView(context: Context, url: String, onSave: (String) -> Unit): WebView =
    WebView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, loadedUrl: String?) {
                super.onPageFinished(view, loadedUrl)
                // Pages outside url are not stored.
                if (loadedUrl != null && loadedUrl.startsWith(url))
                    onSave(loadedUrl.removePrefix(url))
            }
        }
    }
