/*
 * Wraps an inflated login_fragment tree, whose root is a LinearLayout, and exposes its required
 * buttons. inflate creates the tree and delegates to bind. bind checks the buttons in order and
 * throws on the first missing one, so every field of a returned binding is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.softronic.vklass.android.R;

/**
 * Binds login_fragment. It holds three required views under a LinearLayout root.
 */
public final class LoginFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAbout;

  @NonNull
  public final Button buttonHelp;

  @NonNull
  public final Button buttonLogin;

  private LoginFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonAbout,
      @NonNull Button buttonHelp,
      @NonNull Button buttonLogin) {
    this.rootView = rootView;
    this.buttonAbout = buttonAbout;
    this.buttonHelp = buttonHelp;
    this.buttonLogin = buttonLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout's own root. Attaching is done
    // by addView instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonAbout;
      // findChildViewById searches below rootView, not rootView itself. A view found with this ID
      // that is not a Button fails the assignment with ClassCastException.
      Button buttonAbout = ViewBindings.findChildViewById(rootView, id);
      if (buttonAbout == null) {
        break missingId;
      }

      id = R.id.buttonHelp;
      Button buttonHelp = ViewBindings.findChildViewById(rootView, id);
      if (buttonHelp == null) {
        break missingId;
      }

      id = R.id.buttonLogin;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LoginFragmentBinding((LinearLayout) rootView,
          buttonAbout,
          buttonHelp,
          buttonLogin);
    }
    // Example: if buttonAbout and buttonHelp are found but buttonLogin is absent, id still equals
    // R.id.buttonLogin here, so the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
