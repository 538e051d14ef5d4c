/*
 * Binds the pdf_page layout, whose root is itself a single ImageView. Because there are no
 * children to look up, bind just casts the root and uses it for both getRoot and image.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.softronic.vklass.android.R;

public final class PdfPageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView image;

  /**
   * Receives the same ImageView twice, once as the root and once as image.
   */
  private PdfPageBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the ImageView itself, which bind casts directly.
    View root = inflater.inflate(R.layout.pdf_page, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfPageBinding bind(@NonNull View rootView) {
    // Checked at runtime because @NonNull is only an annotation and does not stop a null from
    // being passed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup happens here, so there is no missing-view error; a root of any other class
    // throws ClassCastException instead.
    ImageView image = (ImageView) rootView;

    // Root and image are the same object.
    return new PdfPageBinding((ImageView) rootView, image);
  }
}
