package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.softronic.vklass.android.R;

import se.zalterio.vklass.ui.connection.OverlayView;
import se.zalterio.vklass.views.TopNavigationView;

/**
 * ViewBinding class for {@code fragment_department.xml}.
 */
public final class FragmentDepartmentBinding implements ViewBinding {

    /**
     * The root view of the layout.
     */
    private final ConstraintLayout root;

    /**
     * OverlayView for {@code overlayView}.
     */
    public final OverlayView overlayView;

    /**
     * RecyclerView for {@code recyclerView}.
     */
    public final RecyclerView recyclerView;

    /**
     * TopNavigationView for {@code topView}.
     */
    public final TopNavigationView topView;

    /**
     * Private; only bind calls it, after each of the three lookups returned non-null. The
     * parameter types all differ, so a reordering shows up as a compile error rather than a wrong
     * view in a field.
     */
    private FragmentDepartmentBinding(ConstraintLayout root, OverlayView overlayView,
                              RecyclerView recyclerView, TopNavigationView topView) {

        // Initialize the necessary view of the layout binding.
        this.root = root;
        // Final fields assigned once; they point into the hierarchy under root, so each inflated
        // layout needs its own binding.
        this.overlayView = overlayView;
        this.recyclerView = recyclerView;
        this.topView = topView;
    }

    /**
     * Returns the view given to bind, cast to ConstraintLayout only after overlayView,
     * recyclerView and topView are found, so a wrong root type surfaces as ClassCastException. A
     * missing child throws NullPointerException with the resource name, for example one ending in
     * ":id/recyclerView". inflate passes false to the inflater and attaches through
     * parent.addView, which needs a non-null parent when attachToRoot is true.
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
    public static FragmentDepartmentBinding inflate(LayoutInflater inflater,
                                                    ViewGroup parent,
                                                    boolean attachToRoot) {

        // Inflate the layout.
        View view = inflater.inflate(R.layout.fragment_department, parent, false);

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
    public static FragmentDepartmentBinding bind(View view) {

        // State the missing ID's.
        String missingId;

        // Initialize the lookup ID's.
        int id = R.id.overlayView;

        // Initialize the binding element.
        OverlayView overlayView = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (overlayView == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Initialize the lookup ID
        id = R.id.recyclerView;

        // Initialize the binding element.
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (recyclerView == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Initialize the lookup ID
        id = R.id.topView;

        // Initialize the binding element.
        TopNavigationView topView = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (topView == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Initialize the layout binding.
        return new FragmentDepartmentBinding((ConstraintLayout) view, overlayView,
                recyclerView, topView);
    }
}
