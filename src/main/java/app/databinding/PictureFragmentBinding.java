/*
 * Wraps an inflated picture_fragment tree under a ConstraintLayout root and exposes its four
 * required children. inflate builds the tree and hands it to bind. bind finds the children in a
 * fixed order and throws on the first one missing, naming it, so a returned binding is either
 * complete or not created at all.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.softronic.vklass.android.R;

import se.zalterio.vklass.ui.connection.OverlayView;
import se.zalterio.vklass.views.TopNavigationView;
import se.zalterio.vklass.views.ZoomableImageView;

/**
 * Binds picture_fragment. It holds four required views under a ConstraintLayout root.
 */
public final class PictureFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonRotate;

  /**
   * This view scales itself between 1x and 4x on a pinch. Its modifiedDrawable gives the picture
   * as shown, with quarter turns applied, and swaps width and height after an odd number of turns.
   */
  @NonNull
  public final ZoomableImageView imageZoomView;

  @NonNull
  public final OverlayView overlayView;

  /**
   * The left button starts as Back, and rightButtonHighlighted sets the right button's selected
   * state.
   */
  @NonNull
  public final TopNavigationView topView;

  private PictureFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonRotate,
      @NonNull ZoomableImageView imageZoomView,
      @NonNull OverlayView overlayView,
      @NonNull TopNavigationView topView) {
    this.rootView = rootView;
    this.buttonRotate = buttonRotate;
    this.imageZoomView = imageZoomView;
    this.overlayView = overlayView;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's root and not parent. addView then
    // attaches it only on request, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.picture_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stands in for nested ifs: each failed lookup breaks straight to the throw
    // below and skips the constructor.
    missingId: {
      id = R.id.buttonRotate;
      Button buttonRotate = ViewBindings.findChildViewById(rootView, id);
      if (buttonRotate == null) {
        break missingId;
      }

      id = R.id.imageZoomView;
      ZoomableImageView imageZoomView = ViewBindings.findChildViewById(rootView, id);
      if (imageZoomView == null) {
        break missingId;
      }

      id = R.id.overlayView;
      OverlayView overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.topView;
      TopNavigationView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound tree is not a
      // ConstraintLayout.
      return new PictureFragmentBinding((ConstraintLayout) rootView,
          buttonRotate,
          imageZoomView,
          overlayView,
          topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
