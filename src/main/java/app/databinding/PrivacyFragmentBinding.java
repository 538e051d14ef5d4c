/*
 * Wraps an inflated fragment_privacy tree, a ConstraintLayout root with three required children,
 * and exposes them as typed fields. inflate creates the tree and delegates to bind. bind checks
 * the children in order and throws on the first one missing, so no field of a returned binding is
 * null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.softronic.vklass.android.R;

import se.zalterio.vklass.ui.connection.OverlayView;
import se.zalterio.vklass.views.TopNavigationView;

/**
 * Binds fragment_privacy. It holds three required views under a ConstraintLayout root.
 */
public final class PrivacyFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OverlayView overlayView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TopNavigationView topView;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private PrivacyFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull OverlayView overlayView,
      @NonNull RecyclerView recyclerView,
      @NonNull TopNavigationView topView) {
    this.rootView = rootView;
    this.overlayView = overlayView;
    this.recyclerView = recyclerView;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_privacy, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException. If it is
    // false, parent may be null, and the root then gets no layout params from it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw, and id names the view that was not
    // found.
    missingId: {
      id = R.id.overlayView;
      OverlayView overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topView;
      TopNavigationView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new PrivacyFragmentBinding((ConstraintLayout) rootView,
          overlayView,
          recyclerView,
          topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
