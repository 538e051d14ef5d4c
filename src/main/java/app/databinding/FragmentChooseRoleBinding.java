package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.softronic.vklass.android.R;

/**
 * ViewBinding class for {@code fragment_choose_role.xml}.
 */
public final class FragmentChooseRoleBinding implements ViewBinding {

    /**
     * The root view of the layout.
     */
    private final ConstraintLayout root;

    /**
     * AppCompatTextView for {@code buttonEmployee}.
     */
    public final AppCompatTextView buttonEmployee;

    /**
     * AppCompatTextView for {@code buttonParents}.
     */
    public final AppCompatTextView buttonParents;

    /**
     * AppCompatTextView for {@code buttonStudent}.
     */
    public final AppCompatTextView buttonStudent;

    /**
     * AppCompatImageView for {@code logo}.
     */
    public final AppCompatImageView logo;

    /**
     * AppCompatTextView for {@code title}.
     */
    public final AppCompatTextView title;

    /**
     * Private; bind is the only caller and checks each view for null first. Four parameters are
     * AppCompatTextView, so buttonEmployee, buttonParents, buttonStudent and title must stay in
     * the same order as the new call at the end of bind. The compiler would accept a swapped
     * wiring.
     */
    private FragmentChooseRoleBinding(ConstraintLayout root, AppCompatTextView buttonEmployee,
                              AppCompatTextView buttonParents, AppCompatTextView buttonStudent,
                              AppCompatImageView logo, AppCompatTextView title) {

        // Initialize the necessary view of the layout binding.
        this.root = root;
        // Final fields set once, pointing into the hierarchy under root; a newly inflated layout
        // needs its own binding.
        this.buttonEmployee = buttonEmployee;
        this.buttonParents = buttonParents;
        this.buttonStudent = buttonStudent;
        // logo is the only AppCompatImageView here and is bound as required, so a layout without
        // it fails in bind.
        this.logo = logo;
        this.title = title;
    }

    /**
     * Returns the view given to bind, cast to ConstraintLayout after all five lookups pass;
     * another top-level type throws ClassCastException. A missing child throws
     * NullPointerException whose message ends in the resource name, for example ":id/logo".
     * inflate never lets the inflater attach; it calls parent.addView itself, so parent must be
     * non-null when attachToRoot is true.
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
    public static FragmentChooseRoleBinding inflate(LayoutInflater inflater,
                                                    ViewGroup parent,
                                                    boolean attachToRoot) {

        // Inflate the layout.
        View view = inflater.inflate(R.layout.fragment_choose_role, parent, false);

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
    public static FragmentChooseRoleBinding bind(View view) {

        // State the missing ID's.
        String missingId;

        // Initialize the lookup ID's.
        int id = R.id.buttonEmployee;

        // Initialize the binding elements.
        AppCompatTextView buttonEmployee = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (buttonEmployee == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Initialize the lookup ID
        id = R.id.buttonParents;

        // Initialize the binding element.
        AppCompatTextView buttonParents = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (buttonParents == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Initialize the lookup ID
        id = R.id.buttonStudent;

        // Initialize the binding element.
        AppCompatTextView buttonStudent = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (buttonStudent == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Initialize the lookup ID
        id = R.id.logo;

        // Initialize the binding element.
        AppCompatImageView logo = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (logo == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Initialize the lookup ID
        id = R.id.title;

        // Initialize the binding element.
        AppCompatTextView title = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (title == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Initialize the layout binding.
        return new FragmentChooseRoleBinding((ConstraintLayout) view, buttonEmployee, buttonParents,
                buttonStudent, logo, title);
    }
}
