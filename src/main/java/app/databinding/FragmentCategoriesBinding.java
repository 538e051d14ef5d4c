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
 * ViewBinding class for {@code fragment_categories.xml}.
 */
public final class FragmentCategoriesBinding implements ViewBinding {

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
     * Private, so instances come only from bind, which passes each view only after checking it is
     * non-null. overlayView, recyclerView and topView have distinct types, so an argument mix-up
     * here fails to compile instead of binding the wrong view.
     */
    private FragmentCategoriesBinding(ConstraintLayout root, OverlayView overlayView,
                              RecyclerView recyclerView, TopNavigationView topView) {

        // Initialize the necessary view of the layout binding.
        this.root = root;
        // Fields are final and set once; they refer to views inside root, so a re-inflated layout
        // needs a new binding.
        this.overlayView = overlayView;
        this.recyclerView = recyclerView;
        this.topView = topView;
    }

    /**
     * Returns the view passed to bind, cast to ConstraintLayout there after the three child
     * lookups succeed; a different top-level type throws ClassCastException. A missing child
     * throws NullPointerException naming the id, such as a name ending in ":id/topView". inflate
     * attaches to parent only through its own addView call, so parent must be non-null when
     * attachToRoot is true.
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
    public static FragmentCategoriesBinding inflate(LayoutInflater inflater,
                                                    ViewGroup parent,
                                                    boolean attachToRoot) {

        // Inflate the layout.
        View view = inflater.inflate(R.layout.fragment_categories, parent, false);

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
    public static FragmentCategoriesBinding bind(View view) {

        // State the missing ID's.
        String missingId;

        // Initialize the lookup ID's.
        int id = R.id.overlayView;

        // Initialize the binding elements.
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
        return new FragmentCategoriesBinding((ConstraintLayout) view, overlayView,
                recyclerView, topView);
    }
}
