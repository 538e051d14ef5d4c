package se.zalterio.vklass.ui.file

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.navigation.fragment.navArgs

import com.softronic.vklass.android.R

import app.databinding.FileFragmentBinding

import java.io.File
import java.io.IOException

import se.zalterio.vklass.managers.FileManager
import se.zalterio.vklass.ui.base.BaseFragment
import se.zalterio.vklass.ui.connection.OverlayView
import se.zalterio.vklass.utils.PdfValidator
import se.zalterio.vklass.utils.WebViewUtil
import se.zalterio.vklass.utils.pdfViewer.PdfViewer
import se.zalterio.vklass.utils.pdfViewer.interfaces.OnErrorListener
import se.zalterio.vklass.utils.pdfViewer.utils.PdfPageQuality

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Fragment for displaying a downloaded file within the VKlass application.
 * - PDFs are shown in a [PdfViewer].
 * - MP4 and QuickTime videos are played with ExoPlayer.
 * - All other files are loaded from their local path in a WebView.
 */
class FileFragment : BaseFragment<FileFragmentBinding>() {

    private val args: FileFragmentArgs by navArgs()

    /**
     * ExoPlayer instance for video playback.
     *
     * Lifecycle:
     * - Initialized in [setupVideoPlayer] when the file is a video
     * - Released in [onDestroyView] to prevent memory leaks
     * - Set to null after release to indicate proper cleanup
     */
    private var exoPlayer: ExoPlayer? = null

    /**
     * PDF viewer instance for document display.
     * Initialized in [setupPdfViewer] when the file is a PDF.
     * Released in [onDestroyView].
     *
     * @see PdfViewer
     */
    private var pdfViewer: PdfViewer? = null

    /**
     * Inflates the layout for this fragment using the generated View Binding class.
     * The [binding] property is then available for use in [onViewCreated] and beyond.
     *
     * @param inflater The LayoutInflater to inflate the view.
     * @param container The parent ViewGroup that the fragment's UI should be attached to.
     * @return The created view binding instance.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FileFragmentBinding {
        return FileFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Called immediately after [onCreateView] has returned, but before any saved state has been
     * restored into the view. This is typically where the view's listeners should be set up.
     *
     * @param view The View returned by [onCreateView].
     * @param savedInstanceState If this fragment is re-created from a previous state, this is the state.
     */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up toolbar title
        val filename = FileManager.getFileName(args.remoteUrl, true)
        // The title uses the file name from the remote URL, not the local path.
        binding.toolbarTitle.text = filename

        // Show the file from its local path
        setupContent(getFileUri(args.localUrl))

        // Add share button functionality
        binding.toolbar.findViewById<Button>(R.id.btnShare).setOnClickListener {
            shareUrl()
        }
    }

    /**
     * Converts a local file path to a content URI using FileProvider.
     * This allows the file to be accessed by other apps or WebView components
     * while maintaining security through content URIs.
     *
     * @param localUrl The local file path
     * @return The content URI for the file
     */
    private fun getFileUri(localUrl: String): Uri =
        FileProvider.getUriForFile(
            requireContext(),
            "com.softronic.vklass.android.fileprovider",
            File(localUrl)
        )

    /**
     * The content URI is used only for video. The PDF and WebView paths read the raw local path.
     */
    private fun setupContent(uri: Uri) {
        // The type comes from the remote URL, not the local path, so the local file's name or
        // extension plays no part.
        val filetype = FileManager.mimeFor(args.remoteUrl)

        when (filetype) {
            "application/pdf" -> {
                setupPdfViewer(args.localUrl)
            }
            "video/mp4", "video/quicktime" -> {
                setupVideoPlayer(uri)
            }
            else -> {
                // For all other types, use the WebView
                setupWebView(args.localUrl)
            }
        }
    }

    private fun setupPdfViewer(filePath: String) {
        val file = File(filePath)
        if (!file.exists()) {
            showErrorMessage(getString(R.string.error_pdf_not_found))
            return
        }
        
        // A corrupt PDF both shows a toast and replaces the content with the file icon and name.
        if (!PdfValidator.isPdfValid(file)) {
            showErrorMessage(getString(R.string.error_pdf_corrupt))
            showUnsupportedFileType(FileManager.getFileName(args.remoteUrl, true))
            return
        }

        // Clear the container
        binding.contentContainer.removeAllViews()

        // Zoom is capped at 3x and pages render at the 1080 quality level.
        pdfViewer = PdfViewer.Builder(
            binding.contentContainer,
            CoroutineScope(Dispatchers.Main)
        )
        .setZoomEnabled(true)
        .setMaxZoom(3.0f)
        .quality(PdfPageQuality.QUALITY_1080)
        .setOnErrorListener(object : OnErrorListener {
            override fun onPdfRendererError(exception: IOException) {
                showErrorMessage(getString(R.string.error_pdf_render))
            }

            override fun onFileLoadError(exception: Exception) {
                showErrorMessage(getString(R.string.error_pdf_load))
            }

            override fun onAttachViewError(exception: Exception) {
                showErrorMessage(getString(R.string.error_pdf_display))
            }
        })
        .build()

        // A View can have only one parent, and addView throws if it already has one, so it is
        // detached first. The file is loaded only after the view is attached. A null view shows an
        // error instead.
        pdfViewer?.view?.let { pdfView ->
            (pdfView.parent as? ViewGroup)?.removeView(pdfView)
            binding.contentContainer.addView(pdfView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
            pdfViewer?.load(file)
        } ?: run {
            showErrorMessage(getString(R.string.error_pdf_viewer_create))
        }
    }

    private fun setupVideoPlayer(uri: Uri) {
        // Add Player View
        val playerView = PlayerView(requireContext())
        binding.contentContainer.addView(playerView)

        // Create and configure the player
        exoPlayer = ExoPlayer.Builder(requireContext()).build()
        playerView.player = exoPlayer

        // Create MediaItem and start playback
        val mediaItem = MediaItem.fromUri(uri)
        exoPlayer?.apply {
            setMediaItem(mediaItem)
            prepare()
            play()
        }
    }

    private fun setupWebView(filePathOrUrl: String, fallbackData: ByteArray? = null) {
        // The WebView and the content container are shown one at a time.
        binding.contentContainer.visibility = View.GONE
        binding.webView.visibility = View.VISIBLE

        binding.webView.apply {
            webViewClient = createWebViewClient()
            webChromeClient = createWebChromeClient()
            // Any download the page starts shows the unsupported-file placeholder instead.
            setDownloadListener { _, _, _, _, _ ->
                showUnsupportedFileType(FileManager.getFileName(args.remoteUrl, true))
            }

            setupWebViewSettings(this)
            loadPage(filePathOrUrl, fallbackData)
        }
    }

    private fun loadPage(filePathOrUrl: String, fallbackData: ByteArray? = null) {
        val urlToLoad = if (!filePathOrUrl.startsWith("file://"))
            "file://$filePathOrUrl" else filePathOrUrl
        // With fallbackData the URL is requested by POST with those bytes as the body.
        // setupWebView is called here without it, so loadUrl is the path taken.
        if (fallbackData != null) {
            binding.webView.postUrl(urlToLoad, fallbackData)
        } else {
            binding.webView.loadUrl(urlToLoad)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebViewSettings(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            allowFileAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            allowContentAccess = true
            domStorageEnabled = true
        }
    }

    private fun createWebViewClient(): WebViewClient {
        return VklassWebViewClient(
            hideLoader = {
                overlay?.hideFullscreenLoader()
            },
            showError = {
                overlay?.showMissingInternet()
            },
            openBankId = {
                // Do nothing
            },
            onLogout = {
                // Do nothing
            },
            openCalendar = { url ->
                WebViewUtil.openWebcalUrl(requireContext(), url)
            },
            openExternUrl = { externalUrl ->
                WebViewUtil.openUrl(requireContext(), externalUrl)
            },
            openFilesUrl = { _ ->
                // Do nothing
            }
        )
    }

    /**
     * Creates a WebChromeClient that handles file chooser events for the WebView.
     * No chooser is offered here: the request is reported as not handled, so the WebView cancels
     * it and later file inputs still work.
     *
     * @return A configured WebChromeClient instance
     */
    private fun createWebChromeClient(): WebChromeClient {
        return VklassWebChromeClient(
            showFileChooser = { _, _ -> false }
        )
    }

    /**
     * Shares the current file using Android's share sheet.
     * Uses FileProvider to create a secure content URI for sharing.
     * Shows an error message if the file is not found.
     */
    private fun shareUrl() {
        val file = File(args.localUrl)
        if (file.exists()) {
            val fileUri = FileProvider.getUriForFile(
                requireContext(),
                "com.softronic.vklass.android.fileprovider",
                file
            )

            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, fileUri)
                // The MIME type is derived from the remote URL, as in setupContent.
                type = FileManager.mimeFor(args.remoteUrl)
                // Without this flag the receiving app cannot open the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            startActivity(Intent.createChooser(shareIntent, "Share File"))
        } else {
            showErrorMessage("File not found")
        }
    }

    private fun showErrorMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override val overlay: OverlayView? get() = binding.overlayView

    private fun showUnsupportedFileType(filename: String) {
        binding.webView.visibility = View.GONE
        binding.contentContainer.visibility = View.GONE
        binding.fileIcon.visibility = View.VISIBLE
        binding.filenameText.visibility = View.VISIBLE
        binding.filenameText.text = filename
    }

    override fun onRetryButtonClicked() {
        // Retry rebuilds the content from the same local file.
        setupContent(getFileUri(args.localUrl))
    }

    /**
     * Cleans up resources when the fragment's view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // The player is set to null after release so later code sees no player rather than a
        // released one.
        exoPlayer?.release()
        exoPlayer = null

        // Clean up the WebView and release the pdfViewer reference
        pdfViewer = null
        // The WebView is destroyed after super.onDestroyView, together with the rest of the view
        // cleanup.
        binding.webView.destroy()
    }

    private class VklassWebViewClient(
        val hideLoader: () -> Unit,
        val showError: () -> Unit,
        val openBankId: (Uri) -> Unit,
        val onLogout: () -> Unit,
        val openCalendar: (String?) -> Unit,
        val openExternUrl: (String) -> Unit,
        val openFilesUrl: (String) -> Unit
    ) : WebViewClient()
    {

        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (request != null) {
                val url = request.url
                if (url != null) {
                    // The request-based overload passes the real redirect flag. The String
                    // overload always passes false, so its logout check never matches.
                    return shouldOverride(url.toString(), request.isRedirect)
                }
            }
            return false
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return shouldOverride(url, false)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            hideLoader()
        }

        override fun onReceivedError(
            view: WebView?, request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            val url = request?.url?.toString()
            val replaced = WebViewUtil.replaceWebcalUrl(url)

            // A failed webcal request is reloaded with the replaced URL. Otherwise only host lookup,
            // connect, proxy-auth and timeout errors show the missing-internet overlay; other codes
            // get the default handling only.
            if (WebViewUtil.isWebcalUrl(url) && replaced != null) {
                view?.loadUrl(replaced)
            } else {
                super.onReceivedError(view, request, error)

                when (error?.errorCode) {
                    ERROR_HOST_LOOKUP, ERROR_CONNECT, ERROR_PROXY_AUTHENTICATION, ERROR_TIMEOUT -> {
                        showError()
                    }
                }
            }
        }

        /**
         * Only a BankID URL, an external URL and a redirect to the logged-out page return true,
         * which stops the WebView from loading them. Webcal and files URLs run their callback but
         * return false, so the WebView still loads them.
         */
        fun shouldOverride(url: String?, isRedirect: Boolean): Boolean {
            // Kotlin's toString on a null String? gives the text "null", so the checks below
            // always get a non-null string.
            val urlString = url.toString()

            if (WebViewUtil.isWebcalUrl(urlString)) {
                // Open Calendar intent
                openCalendar(WebViewUtil.replaceWebcalUrl(urlString))
            } else if (WebViewUtil.isBankIDUrl(urlString)) {
                openBankId(Uri.parse(urlString))
                return true
            } else if (WebViewUtil.isExternUrl(urlString)) {
                // Open this URL outside the webview.
                openExternUrl(urlString)
                return true
            } else if (WebViewUtil.isFilesUrl(urlString)) {
                openFilesUrl(urlString)
            } else {
                // A redirect to the logged-out page triggers the logout callback
                if (isRedirect && WebViewUtil.isLoggedOutURL(urlString)) {
                    onLogout()
                    return true
                }
            }

            return false
        }
    }


    private class VklassWebChromeClient(
        val showFileChooser: (Intent?, ValueCallback<Array<Uri>>?) -> Boolean
    ) : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            return showFileChooser(fileChooserParams?.createIntent(), filePathCallback)
        }
    }
}
