/*
 * Wraps an inflated home_fragment view tree and hands out its root and its required children as
 * typed fields. inflate builds the tree and passes it to bind, and bind can also be called on a
 * tree inflated elsewhere. bind looks up each child in a fixed order and stops at the first one
 * that is absent, throwing with that view's resource name, so a binding that is returned never has
 * a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.softronic.vklass.android.R;

import se.zalterio.vklass.ui.connection.OverlayView;
import se.zalterio.vklass.views.LoadingBoxView;

/**
 * Binds home_fragment. It holds three required views under a ConstraintLayout root.
 */
public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingBoxView loadingBoxView;

  @NonNull
  public final OverlayView overlayView;

  @NonNull
  public final WebView webView;

  private HomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingBoxView loadingBoxView,
      @NonNull OverlayView overlayView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.loadingBoxView = loadingBoxView;
    this.overlayView = overlayView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so it returns the inflated root
    // rather than parent while still taking layout params from parent. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, so after a break it still names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.loadingBoxView;
      LoadingBoxView loadingBoxView = ViewBindings.findChildViewById(rootView, id);
      if (loadingBoxView == null) {
        break missingId;
      }

      id = R.id.overlayView;
      OverlayView overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new HomeFragmentBinding((ConstraintLayout) rootView,
          loadingBoxView,
          overlayView,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
