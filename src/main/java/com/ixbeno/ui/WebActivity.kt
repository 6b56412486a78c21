/*
 * Shows the web page named by the intent extra "data" in a WebView inside a pull-to-refresh
 * layout. The FAQ address gets a feedback button that opens a private chat and has refresh turned
 * off. Every other page can be reloaded by pulling down. The WebViewClient catches every link,
 * loads it itself and stores it in `url`. Back presses and refreshes then read `url`, and page
 * start and finish drive the refresh spinner.
 */
package com.ixbeno.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.appId
import com.ixbeno.faqUrl
import com.ixbeno.network.serverUrl
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.utils.rong.IMUtil
import kotlinx.android.synthetic.main.ac_webview.*
import org.jetbrains.anko.email

class WebActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {

    override val layoutId = R.layout.ac_webview

    /**
     * Uses case-insensitive substring checks on the last link that was caught. For example, a link
     * containing "Verify" closes the screen even if the WebView has history. A "gdpr" page reached
     * from a page other than the FAQ puts the privacy-policy title back before going back.
     */
    override fun onBackPressed() {
        // Pages about gifts or verification close the screen instead of navigating back
        if (!url.toLowerCase().contains("gift") &&
                !url.toLowerCase().contains("verify") &&
                webview.canGoBack()) {
            if (url.toLowerCase().contains("gdpr") && intent.getStringExtra("data") != faqUrl) {
                toolbarTitle = ResourceUtils.getString(R.string.privacy_policy)
            }
            webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override val viewModel: BaseViewModel = BaseViewModel()

    private val title by lazy { intent.getStringExtra("data1") }
    /**
     * Starts as the "data" extra and is then overwritten with every link the WebViewClient
     * catches.
     */
    private var url: String = ""

    override fun initView(savedInstanceState: Bundle?) {

        super.initView(savedInstanceState)

        supportActionBar?.setTitle(title)


        url = intent.getStringExtra("data")
        if (url == faqUrl) {
            refresh.isEnabled = false
            feedback.visibility = View.VISIBLE
            feedback.setOnClickListener {
                IMUtil.startPrivateChat(this, appId, ResourceUtils.getString(R.string.feedback))
            }
        } else {
            refresh.isEnabled = true
            feedback.visibility = View.GONE
            refresh.setColorSchemeColors(ResourceUtils.getColor(R.color.c1))
            // Reads `url` when the refresh runs, so it reloads the link caught most recently
            // rather than always the first page.
            refresh.setOnRefreshListener { webview.loadUrl(serverUrl(url)) }
        }

        // Enable Javascript
        with(webview.settings) {
            useWideViewPort = true
            javaScriptEnabled = true
        }
        webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Stops the spinner that onPageStarted turned on, whether the load came from a
                // refresh or from a link.
                refresh.isRefreshing = false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                refresh.isRefreshing = true
            }

            // Returning true stops the WebView from loading the link itself. A mailto link opens
            // an email composer through Anko. Any other link is loaded again after passing through
            // serverUrl.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                if (url.startsWith("mailto:"))
                    email(url.removePrefix("mailto:"))
                else {
                    if (url.toUpperCase().contains("GDPR") && intent.getStringExtra("data") != faqUrl) {
                        toolbarTitle = "GDPR"
                    }
                    view?.loadUrl(serverUrl(url))
                }
                // Stored for every link, mailto links too, so later back presses and refreshes act
                // on it.
                this@WebActivity.url = url
                return true
            }
        }

        webview.loadUrl(serverUrl(url))
    }
}
