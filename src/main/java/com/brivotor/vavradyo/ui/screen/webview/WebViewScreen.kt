/*
 * Shows a web page inside Compose by wrapping an Android WebView in AndroidView. The url argument
 * is passed through toDecryptedUrl, and the result is both logged and loaded. The WebView is
 * configured once in the factory: it fills its parent, runs JavaScript, uses a client that keeps
 * the default SSL-error handling, and ignores long presses.
 */
package com.brivotor.vavradyo.ui.screen.webview

import android.annotation.SuppressLint
import android.net.http.SslError
import android.util.Log
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.brivotor.vavradyo.util.Extensions.toDecryptedUrl

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewScreen(
    navController: NavHostController,
    url: String,
) {
    Log.e("webviewPage", url.toDecryptedUrl())
    // AndroidView calls the factory only when the view is first created, and no update block is
    // given. So loadUrl uses the url from the first composition, and a later url value does not
    // reload the page.
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                settings.javaScriptEnabled = true

                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                    }
                    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                        // Varsayılan davranışı uygula (yüklemeyi iptal et)
                        super.onReceivedSslError(view, handler, error)
                    }
                }

                // Uzun basmayı devre dışı bırak
                isLongClickable = false
                setOnLongClickListener { true } // Uzun basma olayını yakala ve yutarak işlem yapma

                // Web sayfasını yükle
                loadUrl(url.toDecryptedUrl())
            }
        }
    )

}
