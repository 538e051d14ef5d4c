/*
 * Groups stateless Android helpers for alert dialogs, Base64 bitmap strings, image capture,
 * scaling and loading, photo files, and small keyboard and task actions. The Base64 pair are meant
 * to work together: encodeBitmapToString writes a PNG with NO_WRAP, and decodeStringToBitmap reads
 * with the same flag. No state is kept between calls. The dialog and view helpers act on the
 * context or view passed in.
 */
package se.zalterio.vklass.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Util {

    /**
     * Shows a non-cancelable dialog with a literal message string. When okListener is null, the
     * positive button only closes the dialog.
     */
    fun showDialog(
        context: Context,
        @StringRes title: Int,
        message: String,
        @StringRes positiveResId: Int,
        @StringRes negativeResId: Int?,
        okListener: DialogInterface.OnClickListener?
    ) {

        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveResId, okListener)
            .setCancelable(false)

        // A null negativeResId gives a single-button dialog. Otherwise the negative button does
        // nothing but dismiss.
        if (negativeResId != null) {
            builder.setNegativeButton(negativeResId) { dialog, _ ->
                dialog?.dismiss()
            }
        }

        builder.create()
            .show()
    }

    /**
     * Returns the already shown dialog so the caller can keep it and dismiss it later. The message
     * is optional, and a null negativeListener falls back to a plain dismiss.
     */
    fun showDialog(
        context: Context,
        @StringRes titleResId: Int,
        @StringRes positiveResId: Int,
        @StringRes negativeResId: Int?,
        positiveListener: (DialogInterface, Int) -> Unit,
        negativeListener: ((DialogInterface, Int) -> Unit)?,
        dismissListener: ((DialogInterface) -> Unit)?,
        cancelable: Boolean = false,
        @StringRes messageResId: Int? = null
    ): AlertDialog {

        val builder = AlertDialog.Builder(context)
            .setTitle(titleResId)
            .setPositiveButton(positiveResId) { dialog, which ->
                positiveListener(dialog, which)
            }
            .setCancelable(cancelable)

        messageResId?.let {
            builder.setMessage(it)
        }

        negativeResId?.let {
            builder.setNegativeButton(it) { dialog, which ->
                negativeListener?.let {
                    negativeListener(dialog, which)
                } ?: dialog.dismiss()
            }
        }

        // Wraps the Kotlin lambda in the platform listener type. When dismissListener is null,
        // null is passed and no dismiss callback is set.
        builder.setOnDismissListener(
            dismissListener?.let {
                DialogInterface.OnDismissListener { dialog -> it(dialog) }
            }
        )

        val dialog = builder.create()
        dialog.show()

        return dialog
    }

    /**
     * In this three-button variant, the neutral button runs neutralListener, or only dismisses
     * when that is null. The negative button always only dismisses.
     */
    fun showDialog(
        context: Context,
        @StringRes titleResId: Int,
        @StringRes messageResId: Int,
        @StringRes positiveResId: Int,
        @StringRes neutralResId: Int?,
        @StringRes negativeResId: Int?,
        positiveListener: (DialogInterface, Int) -> Unit,
        neutralListener: ((DialogInterface, Int) -> Unit)?,
        cancelable: Boolean = false
    ) {
        AlertDialog.Builder(context)
            .setTitle(titleResId)
            .setMessage(messageResId)
            .setPositiveButton(positiveResId) { dialog, which ->
                positiveListener(dialog, which)
            }.setCancelable(cancelable)
            .also { alertBuilder ->

                neutralResId?.let {
                    alertBuilder.setNeutralButton(it) { dialog, which ->
                        neutralListener?.let {
                            neutralListener(dialog, which)
                        } ?: dialog.dismiss()
                    }
                }

                negativeResId?.let { alertBuilder.setNegativeButton(it) { dialog, _ -> dialog?.dismiss() } }

            }
            .create()
            .show()
    }


    /**
     * Creates an empty file named JPEG_ plus the yyyyMMdd_HHmmss time, then an underscore, then
     * digits that createTempFile adds for uniqueness, ending in .jpg.
     */
    fun createImageFile(context: Context): File {

        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // The app-specific pictures folder can be null. In that case createTempFile uses the
        // system temporary directory instead.
        val storageDir: File? =
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        val image = File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir
        )

        return image
    }

    /**
     * Reverses encodeBitmapToString. The NO_WRAP flag must match the one used when encoding, and
     * BitmapFactory detects the image format from the bytes themselves.
     */
    fun decodeStringToBitmap(s: String): Bitmap {
        val decodedString: ByteArray = Base64.decode(s, Base64.NO_WRAP)
        val imageBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)

        return imageBitmap
    }

    /**
     * Converts density-independent pixels to screen pixels using the current display density. On a
     * screen with density 2.0, 16 dips gives 32.0.
     */
    fun dipsToFloat(context: Context, dips: Float): Float {

        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dips, context.resources.displayMetrics
        )
    }

    /**
     * PNG is lossless, so the compressor ignores the quality value 100. NO_WRAP keeps the output
     * free of line breaks.
     */
    fun encodeBitmapToString(bitmap: Bitmap): String {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val imageBytes = baos.toByteArray()
        val encodedImage = Base64.encodeToString(imageBytes, Base64.NO_WRAP)

        return encodedImage
    }

    /**
     * Draws the view at its current laid-out size, so the view must already be measured. A width
     * or height of zero makes createBitmap throw.
     */
    fun getBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        return bitmap
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    fun hideKeyboard(activity: Activity) {

        activity.currentFocus?.let {
            val inputMethodManager =
                ContextCompat.getSystemService(activity, InputMethodManager::class.java)

            inputMethodManager?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Opens the home screen and leaves the app's activities running. FLAG_ACTIVITY_NEW_TASK allows
     * the call from a context that is not an activity.
     */
    fun minimizeApp(context: Context) {

        val startMain = Intent(Intent.ACTION_MAIN)
        startMain.addCategory(Intent.CATEGORY_HOME)
        startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(startMain)
    }

    fun scaleDownImage(image: Bitmap, maxSize: Int): Bitmap {

        val originalWidth = image.width
        val originalHeight = image.height

        // The comparison is strict, so an image whose longer side equals maxSize still goes to
        // createScaledBitmap and comes back at the same size.
        if (originalHeight < maxSize && originalWidth < maxSize) {

            return image
        }

        // The longer side becomes maxSize, the aspect ratio is kept
        val ratio = originalWidth.toFloat() / originalHeight.toFloat()
        val finalWidth: Int
        val finalHeight: Int

        // With maxSize 1000, a 4000x3000 image has ratio 1.333 and becomes 1000x750. A 3000x4000
        // image has ratio 0.75 and becomes 750x1000. A square image takes the else branch and
        // becomes 1000x1000.
        when {
            ratio > 1 -> {
                finalWidth = maxSize
                finalHeight = (maxSize / ratio).toInt()
            }
            else -> {
                finalWidth = (maxSize * ratio).toInt()
                finalHeight = maxSize
            }
        }

        return Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true)
    }

    /**
     * Returns null only when uri is null. I/O errors from either decoder are thrown to the caller.
     */
    fun toBitmap(context: Context, uri: Uri?): Bitmap? {

        uri ?: return null

        return when {
            // ImageDecoder exists from API 28 onward. Older versions use
            // MediaStore.Images.Media.getBitmap.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {

                ImageDecoder.decodeBitmap(
                    ImageDecoder.createSource(context.contentResolver, uri)
                )
            }

            else -> MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
        }
    }
}
