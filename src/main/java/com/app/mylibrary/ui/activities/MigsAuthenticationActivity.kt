/*
 * Runs a Migs 3-D Secure step in a WebView. The caller builds the start intent with a request URL,
 * a return URL and a map of form fields, and the activity POSTs those fields form-encoded to the
 * request URL. Every navigation is checked, and once the page tries to load a URL that begins with
 * the return URL, that full URL goes back to the caller as the 3DS_AUTHENTICATION extra with
 * RESULT_OK and the activity finishes. A shared loader is shown while pages load and is dismissed
 * on navigation, on page finish and on destroy.
 */
package com.app.mylibrary.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.app.mylibrary.R
import com.app.mylibrary.utils.FawryUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Activity responsible to finish 3DSecure process for Migs cards.
 */
class MigsAuthenticationActivity : AppCompatActivity() {

    private var requestBodyMap: HashMap<String, String>? = null
    private var requestURL: String? = null
    private var returnURL: String? = null
    private var migsWebView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The map is null when the caller passed none; startRequest then sets up the WebView but
        // loads nothing.
        this.requestBodyMap = this.intent.getSerializableExtra(REQUEST_BODY_MAP) as HashMap<String, String>?
        this.requestURL = this.intent.getStringExtra(REQUEST_URL)
        // A question mark is appended to the request URL before posting; the fields travel in the
        // POST body, not in the query string.
        this.requestURL = requestURL.plus("?")
        this.returnURL = this.intent.getStringExtra(RETURN_URL)
        setContentView(R.layout.activity_migs_authentication)
        migsWebView = findViewById<View>(R.id.webViewMigs) as WebView

        this.startRequest()
    }


    private fun startRequest() {
        migsWebView!!.settings.javaScriptEnabled = true
        // This callback fires repeatedly while any page loads; it shows the loader only when the
        // shared flag says none is showing.
        migsWebView!!.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (!FawryUtils.isLoadingShowing) {
                    FawryUtils.showAppLoader(this@MigsAuthenticationActivity)
                }
            }
        }
        migsWebView!!.webViewClient = object : WebViewClient() {
            // This String overload serves older API levels and the WebResourceRequest overload
            // below serves newer ones. Both return true for the return URL, so the WebView never
            // loads it, and false so that every other URL loads normally.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                FawryUtils.dismissLoader()
                return if (url.startsWith(returnURL!!)) {
                    this@MigsAuthenticationActivity.handle3DSecureData(url)
                    true
                } else {
                    false
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                if (request != null) {
                    FawryUtils.dismissLoader()
                    return if (request.url.toString().startsWith(returnURL!!)) {
                        this@MigsAuthenticationActivity.handle3DSecureData(
                            request.url.toString()
                        )
                        true
                    } else {
                        false
                    }
                }
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                FawryUtils.dismissLoader()
            }
        }
        if (this.requestBodyMap != null) {
            try {
                FawryUtils.showAppLoader(this)
                // The body is form-encoded by getPostDataString and turned into UTF-8 bytes by
                // toByteArray.
                migsWebView!!.postUrl(
                    this.requestURL!!,
                    this.getPostDataString(this.requestBodyMap!!).toByteArray()
                )
            } catch (e: UnsupportedEncodingException) {
            }
        }

    }

    /**
     * For example, entries a to "x y" and b to "1&2" give a=x+y&b=1%262, with the pairs in the
     * HashMap's iteration order, which need not match insertion order.
     */
    @Throws(UnsupportedEncodingException::class)
    private fun getPostDataString(params: HashMap<String, String>): String {
        val result = StringBuilder()
        var first = true
        for ((key, value) in params.entries) {
            // pairs are joined with "&", none before the first one
            if (first) {
                first = false
            } else {
                result.append("&")
            }
            result.append(URLEncoder.encode(key, "UTF-8"))
            result.append("=")
            result.append(URLEncoder.encode(value, "UTF-8"))
        }
        return result.toString()
    }

    private fun handle3DSecureData(urlStr: String) {
        try {
            // Both callers pass only URLs that start with the return URL, so this check holds; the
            // caller reads the full URL, query included, from the result extra.
            if (urlStr.contains(returnURL!!)) {
                val resultIntent = Intent()
                resultIntent.putExtra("3DS_AUTHENTICATION", urlStr)
                this.setResult(RESULT_OK, resultIntent)
                this.migsWebView!!.stopLoading()
                this.finish()
            }
        } catch (e: UnsupportedEncodingException) {
        }

    }


    /**
     * The loader is dismissed here as well, so it does not stay up when the activity closes before
     * a page finishes.
     */
    override fun onDestroy() {
        super.onDestroy()
        FawryUtils.dismissLoader()
    }

    /**
     * The intent factory and onCreate both use these keys, so the two sides must stay in step.
     */
    companion object {
        // Request constants
        val REQUEST_URL = "REQUEST_URL"
        val RETURN_URL = "RETURN_URL"
        val REQUEST_BODY_MAP = "REQUEST_BODY_MAP"

        /**
         * Creates an intent for starting the activity.
         *
         * @param context Context.
         * @param requestURL Request URL.
         * @param returnURL Return URL.
         * @param requestBodyMap POST data to send.
         * @return Intent.
         */
        fun getMigsAuthenticationActivityIntent(
            context: Context?,
            requestURL: String?,
            returnURL: String?,
            requestBodyMap: HashMap<String, String>?
        ): Intent {
            // Null arguments are still put as extras and come back as null in onCreate.
            val migsAuthenticationActivityIntent =
                Intent(context, MigsAuthenticationActivity::class.java)
            migsAuthenticationActivityIntent.putExtra(
                REQUEST_BODY_MAP,
                requestBodyMap
            )
            migsAuthenticationActivityIntent.putExtra(
                RETURN_URL,
                returnURL
            )
            migsAuthenticationActivityIntent.putExtra(
                REQUEST_URL,
                requestURL
            )
            return migsAuthenticationActivityIntent
        }
    }
}
