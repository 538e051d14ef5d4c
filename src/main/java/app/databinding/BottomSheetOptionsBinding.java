package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.softronic.vklass.android.R;

/**
 * ViewBinding class for {@code bottom_sheet_options.xml}.
 */
public final class BottomSheetOptionsBinding implements ViewBinding {

    /**
     * The root view of the layout.
     */
    private final NestedScrollView root;

    /**
     * AppCompatTextView for {@code buttonGuardian}.
     */
    public final AppCompatTextView buttonGuardian;

    /**
     * AppCompatTextView for {@code buttonLogout}.
     */
    public final AppCompatTextView buttonLogout;

    /**
     * AppCompatTextView for {@code buttonSettings}.
     */
    public final AppCompatTextView buttonSettings;

    /**
     * AppCompatTextView for {@code buttonStudent}.
     */
    public final AppCompatTextView buttonStudent;

    /**
     * AppCompatTextView for {@code buttonTeacher}.
     */
    public final AppCompatTextView buttonTeacher;

    /**
     * ImageView for {@code checkmarkGuardian}.
     */
    public final ImageView checkmarkGuardian;

    /**
     * ImageView for {@code checkmarkStudent}.
     */
    public final ImageView checkmarkStudent;

    /**
     * ImageView for {@code checkmarkTeacher}.
     */
    public final ImageView checkmarkTeacher;

    /**
     * View for {@code dividerGuardian}.
     */
    public final View dividerGuardian;

    /**
     * View for {@code dividerRoles}.
     */
    public final View dividerRoles;

    /**
     * View for {@code dividerSettings}.
     */
    public final View dividerSettings;

    /**
     * View for {@code dividerStudent}.
     */
    public final View dividerStudent;

    /**
     * View for {@code dividerTeacher}.
     */
    public final View dividerTeacher;

    /**
     * AppCompatTextView for {@code titleRoles}.
     */
    public final AppCompatTextView titleRoles;

    /**
     * Private, so the only way to get an instance is through bind, which calls this only after
     * every child lookup returned non-null; no field of a binding built that way is null. If any
     * lookup fails, bind throws NullPointerException whose message ends with the resource name
     * from getResourceName. For example, a missing buttonLogout gives "Missing required view with
     * ID: " followed by the package and ":id/buttonLogout". The argument order must match the new
     * call at the end of bind exactly. Many parameters share a type: five AppCompatTextView, three
     * ImageView and five View. Swapping two of the same type still compiles and silently wires the
     * wrong view to a field.
     */
    private BottomSheetOptionsBinding(NestedScrollView root, AppCompatTextView buttonGuardian,
                              AppCompatTextView buttonLogout, AppCompatTextView buttonSettings,
                              AppCompatTextView buttonStudent, AppCompatTextView buttonTeacher,
                              ImageView checkmarkGuardian, ImageView checkmarkStudent,
                              ImageView checkmarkTeacher, View dividerGuardian, View dividerRoles,
                              View dividerSettings, View dividerStudent, View dividerTeacher,
                              AppCompatTextView titleRoles) {

        // Initialize the necessary view of the layout binding.
        this.root = root;
        // Every field is final and set once here. The references point into the hierarchy under
        // root, so a binding describes one inflated view; inflating the layout again needs a new
        // call to inflate or bind.
        this.buttonGuardian = buttonGuardian;
        this.buttonLogout = buttonLogout;
        this.buttonSettings = buttonSettings;
        // buttonStudent and buttonTeacher, like buttonGuardian, are AppCompatTextView rather than
        // buttons; this class attaches no click handling to them.
        this.buttonStudent = buttonStudent;
        this.buttonTeacher = buttonTeacher;
        // The three checkmark views share their suffix with buttonGuardian, buttonStudent and
        // buttonTeacher; this class only stores them and changes no visibility.
        this.checkmarkGuardian = checkmarkGuardian;
        this.checkmarkStudent = checkmarkStudent;
        this.checkmarkTeacher = checkmarkTeacher;
        // The five dividers are typed as plain View, so anything beyond View methods needs a cast
        // where they are used.
        this.dividerGuardian = dividerGuardian;
        this.dividerRoles = dividerRoles;
        this.dividerSettings = dividerSettings;
        this.dividerStudent = dividerStudent;
        this.dividerTeacher = dividerTeacher;
        // titleRoles comes last, after the dividers, although it shares its type with the buttons;
        // keep this position in step with the new call in bind.
        this.titleRoles = titleRoles;
    }

    /**
     * Returns the view given to bind, cast to NestedScrollView there. The cast runs only after all
     * fourteen lookups succeed, so a layout whose top element is another type fails with
     * ClassCastException rather than a missing-view message. inflate always inflates with
     * attachToRoot false and then calls parent.addView itself, so the root returned here is the
     * inflated layout, never the parent. Passing attachToRoot true with a null parent throws from
     * addView; with false the parent may be null and only supplies layout parameters.
     */
    @Override
    public NestedScrollView getRoot() {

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
    public static BottomSheetOptionsBinding inflate(LayoutInflater inflater,
                                                    ViewGroup parent,
                                                    boolean attachToRoot) {

        // Inflate the layout.
        View view = inflater.inflate(R.layout.bottom_sheet_options, parent, false);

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
    public static BottomSheetOptionsBinding bind(View view) {

        // State the missing ID's.
        String missingId;

        // Initialize the lookup ID's.
        int id = R.id.buttonGuardian;

        // Initialize the binding elements.
        AppCompatTextView buttonGuardian = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (buttonGuardian == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the lookup ID
        id = R.id.buttonLogout;

        // Initialize the binding element.
        AppCompatTextView buttonLogout = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (buttonLogout == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the lookup ID
        id = R.id.buttonSettings;

        // Initialize the binding element.
        AppCompatTextView buttonSettings = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (buttonSettings == null) {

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
        id = R.id.buttonTeacher;

        // Initialize the binding element.
        AppCompatTextView buttonTeacher = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (buttonTeacher == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the lookup ID
        id = R.id.checkmarkGuardian;

        // Initialize the binding element.
        ImageView checkmarkGuardian = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (checkmarkGuardian == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the lookup ID
        id = R.id.checkmarkStudent;

        // Initialize the binding element.
        ImageView checkmarkStudent = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (checkmarkStudent == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the lookup ID
        id = R.id.checkmarkTeacher;

        // Initialize the binding element.
        ImageView checkmarkTeacher = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (checkmarkTeacher == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the lookup ID
        id = R.id.dividerGuardian;

        // Initialize the binding element.
        View dividerGuardian = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (dividerGuardian == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the lookup ID
        id = R.id.dividerRoles;

        // Initialize the binding element.
        View dividerRoles = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (dividerRoles == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the lookup ID
        id = R.id.dividerSettings;

        // Initialize the binding element.
        View dividerSettings = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (dividerSettings == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the lookup ID
        id = R.id.dividerStudent;

        // Initialize the binding element.
        View dividerStudent = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (dividerStudent == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the lookup ID
        id = R.id.dividerTeacher;

        // Initialize the binding element.
        View dividerTeacher = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (dividerTeacher == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the lookup ID
        id = R.id.titleRoles;

        // Initialize the binding element.
        AppCompatTextView titleRoles = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (titleRoles == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the layout binding.
        return new BottomSheetOptionsBinding(
                (NestedScrollView) view,
                buttonGuardian,
                buttonLogout,
                buttonSettings,
                buttonStudent,
                buttonTeacher,
                checkmarkGuardian,
                checkmarkStudent,
                checkmarkTeacher,
                dividerGuardian,
                dividerRoles,
                dividerSettings,
                dividerStudent,
                dividerTeacher,
                titleRoles
        );

    }

}
