/*
 * Shows the app version and three legal rows; each row opens WebActivity with a page URL and a
 * title. All three rows pass the same two extras, so WebActivity gets the same input shape from
 * each of them.
 */
package com.ixbeno.ui.setting.about

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.getPrivacyUrl
import com.ixbeno.getTermsUrl
import com.ixbeno.ui.WebActivity
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import org.jetbrains.anko.startActivity

class AboutActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {
    override val layoutId = R.layout.ac_about
    override val viewModel = BaseViewModel()

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        
        supportActionBar?.title = ResourceUtils.getString(R.string.about)

        // The version label is a fixed string set here, so it must be edited by hand when the
        // release number changes.
        findViewById<TextView>(ViewIds.version).text="V6.0.1"

        findViewById<LinearLayout>(ViewIds.privacyPolicy).setOnClickListener {
            // WebActivity receives the page URL under the "data" key and the screen title under
            // "data1"; the other two rows use the same keys.
            startActivity<WebActivity>("data" to getPrivacyUrl()
                ,"data1" to ResourceUtils.getString(R.string.privacy_policy))
        }

        findViewById<LinearLayout>(ViewIds.termsOfServices).setOnClickListener {
            startActivity<WebActivity>("data" to getTermsUrl()
                ,"data1" to ResourceUtils.getString(R.string.term_of_service))
        }

        findViewById<LinearLayout>(ViewIds.gdpr).setOnClickListener {
            // Unlike the other two rows, the GDPR row uses a literal URL and a literal title
            // instead of a URL getter and a string resource.
            startActivity<WebActivity>("data" to "https://legal.example/protocol/am/GDPR_app.html"
                ,"data1" to "GDPR")
        }
    }

}
