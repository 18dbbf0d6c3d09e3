/*
 * Embeds a full-size Android WebView in Compose with JavaScript on. It loads data as a URL, or
 * when isUrl is false it renders data itself as UTF-8 HTML.
 */
package com.brivotor.vavradyo.ui.composable

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun VavWebView(data: String, isUrl: Boolean = true) {
    // The factory runs only when the view is created, and no update block is given, so later
    // changes to data or isUrl do not reload the page.
    AndroidView(factory = { context ->
        WebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                }
            }
            // Long clicks are consumed so no selection or context menu appears
            isLongClickable = false
            setOnLongClickListener(View.OnLongClickListener { true })

            if (isUrl) {loadUrl(data) } else {
                // With a null base URL the page loads as about:blank, so relative links in the
                // HTML have no page to resolve against.
                loadDataWithBaseURL(null,
                    data,
                    "text/html; charset=utf-8",
                    "UTF-8", null)
            }

        }
    }
    )
}
