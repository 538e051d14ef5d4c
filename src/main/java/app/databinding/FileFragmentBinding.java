/*
 * Gives typed access to the views of the file screen's layout. inflate builds the view tree from
 * the layout resource, can add the root to a parent, and then hands the root to bind. bind looks
 * up each child view by id in a fixed order and creates the binding only when every lookup has
 * found a view. The first lookup that returns null stops the search, and that view's resource name
 * goes into the thrown exception. The fields are final and set once in the private constructor, so
 * a binding keeps the views of the tree it was made from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.softronic.vklass.android.R;

import se.zalterio.vklass.ui.connection.OverlayView;

/**
 * Binds file_fragment. It holds seven required views under a ConstraintLayout root.
 */
public final class FileFragmentBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot with the narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView filenameText;

  @NonNull
  public final OverlayView overlayView;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private FileFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentContainer,
      @NonNull ImageView fileIcon,
      @NonNull TextView filenameText,
      @NonNull OverlayView overlayView,
      @NonNull LinearLayout toolbar,
      @NonNull TextView toolbarTitle,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.fileIcon = fileIcon;
    this.filenameText = filenameText;
    this.overlayView = overlayView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.webView = webView;
  }

  /**
   * Overrides with a covariant return type, so callers get a ConstraintLayout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, or addView throws.
   */
  @NonNull
  public static FileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent but attachToRoot false, the parent supplies layout params for the root without
    // adding it, and the add happens separately below.
    View root = inflater.inflate(R.layout.file_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, an attached root stays in parent.
    return bind(root);
  }

  @NonNull
  public static FileFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that failed.
    int id;
    // The labeled block ends in a return. Falling out of it means a lookup failed, and id names
    // which one.
    missingId: {
      id = R.id.contentContainer;
      // findChildViewById searches below the root. A view with this id but of another class throws
      // ClassCastException on assignment, not null.
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.fileIcon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.filenameText;
      TextView filenameText = ViewBindings.findChildViewById(rootView, id);
      if (filenameText == null) {
        break missingId;
      }

      id = R.id.overlayView;
      OverlayView overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FileFragmentBinding((ConstraintLayout) rootView,
          contentContainer,
          fileIcon,
          filenameText,
          overlayView,
          toolbar,
          toolbarTitle,
          webView);
    }
    // getResourceName turns the int id into its package:type/entry name. For example, a layout
    // without webView passes the first six lookups, and the message names the webView id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
