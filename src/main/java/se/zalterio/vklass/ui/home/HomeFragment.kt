/*
 * Hosts the main portal page in a WebView and routes its links, file pickers, downloads and errors
 * to app handlers. On first creation it loads the portal URL (with POST data when the view model
 * gives some); later loads come from the view model's LiveData, and WebView state is restored from
 * the saved instance or from a bundle kept in onPause. VklassWebViewClient decides which URLs
 * leave the WebView, and VklassWebChromeClient hands file-chooser requests to the fragment, which
 * starts an activity and answers the stored callback in onActivityResult. currentPhotoPath and
 * filePathCallback carry the camera file and the pending chooser answer between those two steps.
 */
package se.zalterio.vklass.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.activity.addCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider

import com.softronic.vklass.android.R

import app.databinding.HomeFragmentBinding

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import se.zalterio.vklass.managers.FileManager
import se.zalterio.vklass.ui.MainActivity
import se.zalterio.vklass.ui.MainViewModel
import se.zalterio.vklass.ui.base.BaseFragment
import se.zalterio.vklass.ui.connection.OverlayView
import se.zalterio.vklass.ui.web.BankIDScheme
import se.zalterio.vklass.utils.Util
import se.zalterio.vklass.utils.WebViewUtil
import se.zalterio.vklass.views.LoadingBoxView

class HomeFragment : BaseFragment<HomeFragmentBinding>() {
    private lateinit var vm: HomeViewModel
    private lateinit var activityVm: MainViewModel
    /**
     * Copy of the WebView state taken in onPause; it is used when the view is rebuilt without a
     * savedInstanceState.
     */
    private var webViewBundle: Bundle? = null
    /**
     * Fragment field, so it outlives view recreation; once true, onActivityCreated neither loads
     * the portal again nor acts on the first LiveData emission.
     */
    private var pageLoaded: Boolean = false

    /**
     * Pending WebView chooser answer, set when a chooser starts and cleared after onActivityResult
     * delivers the result.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Absolute path of the camera output file, set by createTempImageFile and read in
     * onActivityResult when the result carries no data intent.
     */
    private var currentPhotoPath: String? = null

    override val overlay: OverlayView
        get() = binding.overlayView
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HomeFragmentBinding = HomeFragmentBinding.inflate(inflater, container, false)

    private fun askToDownload(path: String) {
        val dialogBuilder = AlertDialog.Builder(context)
        // The first "%s" in the title string becomes the file name taken from the path.
        dialogBuilder.setTitle(
            resources.getString(R.string.download_file_popup_title).replace(
                "%s", FileManager.getFileName(path, true)
            )
        )
        dialogBuilder.setMessage(resources.getString(R.string.download_file_popup_description))
        dialogBuilder.setPositiveButton(resources.getString(R.string.download_file_popup_button_download)) { _, _ ->
            loaderView.isLoading = true
            // The download only starts when an access token exists. Without one the loader stops
            // and the download error is shown.
            vm.getAccessToken()?.let { accessToken ->
                FileManager.downloadFile(requireContext(), path, accessToken, { progress ->
                    loaderView.setProgress(progress)
                }, { filePath, _ ->
                    loaderView.isLoading = false
                    // A null file path from the download callback means the download failed.
                    if (filePath != null) {
                        (activity as MainActivity).openLocalFile(filePath, path)
                    } else {
                        showFileDownloadError()
                    }
                })
            } ?: run {
                loaderView.isLoading = false
                showFileDownloadError()
            }
        }
        dialogBuilder.setNegativeButton(resources.getString(R.string.global_cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        dialogBuilder.create().show()
    }

    /**
     * The permission request code defaults to 0, which is separate from REQUEST_SELECT_FILE, so
     * its answer never reaches onActivityResult here.
     */
    private fun createFileChooser(permissionRequestCode: Int = 0): Intent {
        val takePictureIntent = createTakePictureIntent()
        val fileSelectIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
        }
        val context = requireContext()

        // This file chooser is used for selecting images or taking a new one. To do this we need camera permission and storage permission
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The request does not block: the chooser is still built and returned at once, whether
            // or not the user grants these permissions.
            val permissions = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            ActivityCompat.requestPermissions(
                requireActivity(),
                permissions,
                permissionRequestCode
            )
        }

        // The camera intent is listed beside the gallery picker as an extra choice; the gallery
        // picker stays the main EXTRA_INTENT.
        val intentArray: Array<Intent> = arrayOf(takePictureIntent)

        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, fileSelectIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.file_chooser_intent_title))
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
        return chooserIntent
    }

    /**
     * If no app handles image capture, or the temp file cannot be created, the intent is returned
     * without EXTRA_OUTPUT.
     */
    private fun createTakePictureIntent(): Intent {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        takePictureIntent.resolveActivity(requireContext().packageManager)?.also {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = createTempImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File, don't add an intent for it.
            }
            // Continue only if the File was successfully created
            photoFile?.also {
                // The authority must match a FileProvider declared for the app, or getUriForFile
                // throws.
                val photoURI: Uri = FileProvider.getUriForFile(
                    requireContext(),
                    "com.softronic.vklass.android.fileprovider",
                    it
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            }
        }
        return takePictureIntent
    }

    @Throws(IOException::class)
    private fun createTempImageFile(): File? {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat(
            "yyyyMMdd_HHmmss", Locale.getDefault()
        ).format(Date())
        // Returns null when external cache storage is unavailable, so no EXTRA_OUTPUT is set and
        // currentPhotoPath keeps its earlier value.
        return requireContext().externalCacheDir?.let {
            val tempDir = File(it.absolutePath + "/.temp/")
            // The return value is ignored; an existing directory is simply reused.
            tempDir.mkdir()
            // createTempFile puts a unique string between the timestamp prefix and ".jpg", so two
            // photos taken in the same second still get different files.
            File.createTempFile(
                "JPEG_${timeStamp}_", /* prefix */
                ".jpg", /* suffix */
                tempDir /* directory */
            ).apply {
                currentPhotoPath = absolutePath
            }
        }
    }

    /**
     * With postData the page is loaded by POST, otherwise by a plain GET.
     */
    fun loadPage(url: String, postData: ByteArray? = null) {
        if (postData == null) {
            binding.webView.loadUrl(url)
        } else {
            binding.webView.postUrl(url, postData)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val webView = binding.webView

        webView.webViewClient = VklassWebViewClient(
            hideLoader = { overlay?.hideFullscreenLoader() },
            showError = { overlay?.showMissingInternet() },
            openBankId = { url ->
                activityVm.backFromBankID = true
                activityVm.bankIdOpenTime = System.currentTimeMillis()
                BankIDScheme.openBankId(url, this)
            },
            onLogout = { vm.refreshUser(true) },
            openCalendar = { url -> WebViewUtil.openWebcalUrl(requireContext(), url) },
            openExternUrl = { url -> WebViewUtil.openUrl(requireContext(), url) },
            downloadFile = { path -> askToDownload(path) },
            openFilesUrl = { url ->
                WebViewUtil.openUrl(
                    requireContext(),
                    WebViewUtil.addToken(url, vm.getAccessToken()) ?: url
                )
            })
        // A null intent returns false without storing the callback, so the WebView handles the
        // chooser itself.
        webView.webChromeClient = VklassWebChromeClient { intent, filePathCallback ->
            return@VklassWebChromeClient intent?.let {
                this.filePathCallback = filePathCallback
                val inputIntent = if (it.type.equals("image/*")) {
                    createFileChooser()
                } else {
                    it
                }
                startActivityForResult(inputIntent, REQUEST_SELECT_FILE)
                true
            } ?: false
        }

        webView.setDownloadListener(VklassDownloadListener(requireContext()))

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true

        // Bound to this fragment's lifecycle, so back presses are only captured while it is
        // active; back walks the WebView history first and minimizes the app at its start.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                Util.minimizeApp(requireContext())
            }
        }
    }

    fun showFileDownloadError() {
        Toast.makeText(
            context,
            resources.getString(R.string.download_file_failed_title),
            Toast.LENGTH_LONG
        ).show()
    }

    val loaderView: LoadingBoxView
        get() = binding.loadingBoxView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // vm is scoped to this fragment, while activityVm is shared with the activity and its
        // other fragments.
        vm = ViewModelProvider(this).get(HomeViewModel::class.java)
        activityVm = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        // The clients must be set before restoreState so the restored page is handled by them.
        setupWebView()

        // Fresh saved instance state wins over the bundle kept in onPause.
        val savedInstance = savedInstanceState ?: webViewBundle
        if (savedInstance != null) {
            binding.webView.restoreState(savedInstance)
        }

        // The first emission after an initial load must not load the page again
        var skipFirst = pageLoaded
        // Example: after a view recreation pageLoaded is already true, so the restored page stays
        // and the first emission is ignored; on first creation skipFirst is false, so the portal
        // loads here and the observer also loads its first emission.
        if (skipFirst.not()) {
            loadPage(vm.getPortalUrl(), vm.getPostData())
            pageLoaded = true
        }

        // LiveData gives a new observer its latest value at once, which is the emission skipFirst
        // covers.
        vm.getPortalUrlChangedLiveData().observe(viewLifecycleOwner) { pageLoad ->
            if (skipFirst.not()) {
                loadPage(pageLoad.first, pageLoad.second)
            }
            skipFirst = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_SELECT_FILE) {
            // Returning from the chooser or camera is marked as not needing authentication.
            activityVm.bioRepo.needsToAuthenticate = false
            // A null data intent with RESULT_OK is treated as a camera capture. The camera writes to
            // the EXTRA_OUTPUT file and returns no intent, so the result is the remembered photo
            // path, or null if none was set. A cancelled chooser or camera gives null.
            val results = if (data != null) {
                // parseResult gives null when resultCode is not RESULT_OK.
                WebChromeClient.FileChooserParams.parseResult(resultCode, data)
            } else {
                val photoFile = if (resultCode == Activity.RESULT_OK && !currentPhotoPath.isNullOrEmpty()) {
                    Uri.fromFile(File(currentPhotoPath!!))
                } else {
                    null
                }

                if (photoFile != null) arrayOf(photoFile) else null
            }
            // The WebView expects every stored callback to be answered, even with null, before it
            // will open another chooser.
            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
            // The photo path is kept when a data intent arrived, so it survives until a later
            // camera result.
            if (data == null) {
                currentPhotoPath = null
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // A new bundle is taken on every pause, replacing the earlier one.
        webViewBundle = Bundle().also {
            binding.webView.saveState(it)
        }
    }

    override fun onRetryButtonClicked() {
        overlay?.showFullscreenLoader()
        // If the WebView is on a page other than the portal, that page is reloaded without POST
        // data; a null URL or the portal URL reloads the portal with its POST data.
        binding.webView.url?.let {
            if (it != vm.getPortalUrl()) {
                loadPage(it)
                return
            }
        }
        loadPage(vm.getPortalUrl(), vm.getPostData())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.webView.saveState(outState)
    }

    private class VklassWebViewClient(
        val hideLoader: () -> Unit,
        val showError: () -> Unit,
        val openBankId: (Uri?) -> Unit,
        val onLogout: () -> Unit,
        val openCalendar: (String?) -> Unit,
        val openExternUrl: (String) -> Unit,
        val downloadFile: (String) -> Unit,
        val openFilesUrl: (String) -> Unit
    ) :
        WebViewClient() {

        /**
         * On newer API levels the request tells whether the navigation is a redirect; a null
         * request or URL lets the WebView load normally.
         */
        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
            webView: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            return request?.url?.let { shouldOverride(it.toString(), request.isRedirect) }
                ?: false
        }

        /**
         * The older callback has no redirect flag, so the logout branch never matches on this
         * path.
         */
        override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
            return shouldOverride(url, false)
        }

        /**
         * Only BankID, external URLs, downloadable files and a logout redirect return true.
         * Calendar and files URLs run their handler but still let the WebView load them. The
         * branch order decides which rule applies when a URL matches several.
         */
        fun shouldOverride(url: String?, isRedirect: Boolean): Boolean {
            // A null URL becomes the text "null" and runs through the same checks.
            val urlString = url.toString()
            if (WebViewUtil.isWebcalUrl(urlString)) {
                // No return here, so the WebView goes on to load the calendar URL after the
                // handler runs.
                openCalendar.invoke(WebViewUtil.replaceWebcalUrl(urlString))
            } else if (WebViewUtil.isBankIDUrl(urlString)) {
                openBankId.invoke(Uri.parse(urlString))
                return true
            } else if (WebViewUtil.isExternUrl(urlString)) {
                openExternUrl.invoke(urlString)
                return true
            } else if (WebViewUtil.isDownloadableFile(urlString)) {
                downloadFile.invoke(urlString)
                return true
            } else if (WebViewUtil.isFilesUrl(urlString)) {
                // Also falls through to false, so the WebView loads the files URL itself too.
                openFilesUrl.invoke(urlString)
            } else if (isRedirect && WebViewUtil.isLoggedOutURL(urlString)) {
                onLogout.invoke()
                return true
            }

            return false
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Runs for every finished page, including error pages and subframes.
            hideLoader.invoke()
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            val urlString = request?.url?.toString()
            // When a webcal URL fails to load, the replaced URL is loaded instead, provided
            // replaceWebcalUrl gives one.
            val url = WebViewUtil.replaceWebcalUrl(urlString)
            if (WebViewUtil.isWebcalUrl(urlString) && url != null) {
                view?.loadUrl(url)
            } else {
                super.onReceivedError(view, request, error)
                // Only host lookup, connection, proxy-authentication and timeout errors show the
                // no-internet overlay. Other errors only reach the base class.
                if (error?.errorCode == ERROR_HOST_LOOKUP || error?.errorCode == ERROR_CONNECT || error?.errorCode == ERROR_PROXY_AUTHENTICATION || error?.errorCode == ERROR_TIMEOUT) {
                    showError.invoke()
                }
            }
        }
    }

    private class VklassWebChromeClient(val showFileChooser: (Intent?, ValueCallback<Array<Uri>>?) -> Boolean) : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // A null fileChooserParams passes a null intent, which makes the fragment return
            // false.
            return showFileChooser.invoke(fileChooserParams?.createIntent(), filePathCallback)
        }
    }

    private class VklassDownloadListener(private val context: Context) : DownloadListener {
        override fun onDownloadStart(
            url: String?,
            userAgent: String?,
            contentDisposition: String?,
            mimetype: String?,
            contentLength: Long
        ) {
            // Every WebView download is passed to openWebcalUrl with its URL; the user agent,
            // headers, type and length are not used.
            WebViewUtil.openWebcalUrl(context, url)
        }

    }

    companion object {
        /**
         * Matched in onActivityResult to tell the WebView chooser result from other activity
         * results.
         */
        private const val REQUEST_SELECT_FILE = 100
    }
}
