package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.softronic.vklass.android.R;

import se.zalterio.vklass.ui.connection.OverlayView;

/**
 * ViewBinding class for {@code fragment_connection.xml}.
 */
public final class FragmentConnectionBinding implements ViewBinding {

    /**
     * The root view of the layout.
     */
    private final ConstraintLayout root;

    /**
     * OverlayView for {@code connectionView}.
     */
    public final OverlayView connectionView;

    /**
     * Private; built only by bind after connectionView is confirmed non-null, so the field is
     * never null on a binding made that way.
     */
    private FragmentConnectionBinding(ConstraintLayout root, OverlayView connectionView) {

        // Initialize the necessary view of the layout binding.
        this.root = root;
        // The only child reference; it lives under root, so re-inflating the layout needs a new
        // binding.
        this.connectionView = connectionView;
    }

    /**
     * Returns the view passed to bind, cast to ConstraintLayout after the connectionView lookup; a
     * different top-level type throws ClassCastException. If the id is absent, bind throws
     * NullPointerException with a message ending in ":id/connectionView". With attachToRoot true,
     * inflate calls parent.addView, so parent must not be null.
     */
    @Override
    public ConstraintLayout getRoot() {

        // Return the root view of the layout binding.
        return root;
    }

    /**
     * Inflates the layout and sets up the view binding.
     *
     * @param inflater     The layout inflater.
     * @param parent       The parent view group.
     * @param attachToRoot Whether or not the inflated view should be attached to the parent.
     * @return The inflated and bound layout.
     */
    public static FragmentConnectionBinding inflate(LayoutInflater inflater,
                                                    ViewGroup parent,
                                                    boolean attachToRoot) {

        // Inflate the layout.
        View view = inflater.inflate(R.layout.fragment_connection, parent, false);

        // Check if we should attach the inflated view to the parent.
        if (attachToRoot) {

            // Add the inflated view to the parent.
            parent.addView(view);
        }

        // Call to the bind method, in order to return a bound view object.
        return bind(view);
    }

    /**
     * Binds the layout to combine a specific layout with logic.
     *
     * @param view The root view of the inflated layout.
     * @return The bound layout.
     */
    public static FragmentConnectionBinding bind(View view) {

        // State the missing ID's.
        String missingId;

        // Initialize the lookup ID's.
        int id = R.id.connectionView;

        // Initialize the binding element.
        OverlayView connectionView = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (connectionView == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Initialize the layout binding.
        return new FragmentConnectionBinding((ConstraintLayout) view, connectionView);
    }
}
