/*
 * Hosts a WebView that loads a URL taken from the navigation arguments or from the view model, and
 * turns some navigations into app actions. VklassWebViewClient gets its behaviour from lambdas
 * built in setupWebView: a URL with a code query parameter goes to vm.login, BankID URLs go to
 * BankIDScheme, and external URLs open outside the app only for CUSTOM pages. The view model's
 * progress, login-success and login-error data drive the loader, leaving the screen, or reloading
 * the page. vm must exist before loadData runs, because loadData writes vm.type and reads
 * vm.fullUrl.
 */
package se.zalterio.vklass.ui.web

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.databinding.FragmentWebBinding
import se.zalterio.vklass.ui.MainViewModel
import se.zalterio.vklass.ui.base.BaseFragment
import se.zalterio.vklass.ui.connection.OverlayView
import se.zalterio.vklass.utils.WebViewUtil

class WebFragment : BaseFragment<FragmentWebBinding>() {
    private lateinit var vm: WebViewModel
    private lateinit var activityVm: MainViewModel

    /**
     * Holds no state of its own; every decision that needs the fragment or its view models goes
     * through the six lambdas passed in.
     */
    private class VklassWebViewClient(
        val codeFound: (String) -> Unit,
        val hideLoader: () -> Unit,
        val showError: () -> Unit,
        val openBankId: (Uri) -> Unit,
        val openExternUrl: (String) -> Unit,
        val shouldOpenExternUrl: () -> Boolean
    ) : WebViewClient() {

        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A null request becomes the text "null" here, not a null url.
            return customShouldOverride(view, request?.url.toString())
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return customShouldOverride(view, url)
        }

        /**
         * Returning true stops the WebView from loading the URL itself. Checks run in this order:
         * BankID, then external URLs when allowed, then the code parameter. For example, a
         * redirect to a page with ?code=abc calls codeFound("abc") and the page is never shown,
         * while a URL without code is loaded through view.loadUrl. A null url returns false.
         */
        fun customShouldOverride(view: WebView?, url: String?): Boolean {
            url?.let { u ->
                Uri.parse(u)?.let { uri ->
                    val uriString = uri.toString()
                    when {
                        WebViewUtil.isBankIDUrl(uriString) -> openBankId(uri)
                        shouldOpenExternUrl() && WebViewUtil.isExternUrl(uriString) -> openExternUrl(uriString)
                        else -> {
                            val code = uri.getQueryParameter("code") ?:
                                    return if (view != null) {
                                        view.loadUrl(url)
                                        false
                                    } else true
                            codeFound(code)
                        }
                    }
                    return true
                }
                return false
            }
            return false
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            hideLoader()
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)

            // Only host lookup, connect, proxy-authentication and timeout errors show the
            // missing-internet overlay. Other errors leave the page as it is.
            if (error?.errorCode == ERROR_HOST_LOOKUP || error?.errorCode == ERROR_CONNECT || error?.errorCode == ERROR_PROXY_AUTHENTICATION || error?.errorCode == ERROR_TIMEOUT) {
                showError()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        vm = ViewModelProvider(this).get(WebViewModel::class.java)
        activityVm = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        // loadData returns null when the arguments are missing or no URL is found, and the screen
        // is then left at once.
        if (arguments?.let { loadData(it) } == null)
            navigateUp()

        vm.progressData.observe(viewLifecycleOwner, { isLoading ->
            if (isLoading)
                overlay?.showFullscreenLoader()
            else
                overlay?.hideFullscreenLoader()
        })
        vm.onLoginSuccessData.observe(viewLifecycleOwner, { isSuccess ->
            if (isSuccess)
                navigateUp()
        })
        // A failed login reloads the start URL instead of showing an error, and leaves the screen
        // if no URL is found.
        vm.onLoginErrorData.observe(viewLifecycleOwner, {
            if (arguments?.let { loadData(it) } == null)
                navigateUp()
        })
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWebBinding {
        return FragmentWebBinding.inflate(inflater, container, false)
    }

    override val overlay: OverlayView? get() = binding.overlayView

    override fun onRetryButtonClicked() {
        overlay?.showFullscreenLoader()

        // The loader shown above is hidden again by onPageFinished once the reloaded page is done.
        arguments?.let { loadData(it) }
    }

    private fun navigateUp() = findNavController().navigateUp()

    private fun loadData(args: Bundle): String? {
        val type = WebFragmentArgs.fromBundle(args).type
        var url = WebFragmentArgs.fromBundle(args).url
        val canPop = WebFragmentArgs.fromBundle(args).canPop

        // This is set before setupWebView because the external-URL lambda reads vm.type on every
        // navigation.
        vm.type = type
        // A non-null vm.fullUrl always replaces the argument URL.
        vm.fullUrl?.let { url = it }
        url?.let { setupWebView(it, canPop) }
        return url
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(url: String, canPop: Boolean = true) {
        // The lambdas are given in constructor order. The BankID lambda stores a flag and the
        // current time in milliseconds in the activity-scoped view model before it calls
        // BankIDScheme.openBankId.
        binding.webView.webViewClient = VklassWebViewClient(
            { vm.login(it) },
            { overlay?.hideFullscreenLoader() },
            { overlay?.showMissingInternet() },
            { it ->
                activityVm.backFromBankID = true
                activityVm.bankIdOpenTime = System.currentTimeMillis()

                BankIDScheme.openBankId(it, this)
            },
            { WebViewUtil.openUrl(requireContext(), it) },
            { vm.type == WebViewType.CUSTOM}
        )
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.loadUrl(url)

        // Back first walks the WebView history. With no history it leaves only when canPop is
        // true; otherwise the press is used up and nothing happens.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (binding.webView.canGoBack())
                binding.webView.goBack()
            else if (canPop)
                navigateUp()
        }
    }
}
