package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.softronic.vklass.android.R;

/**
 * ViewBinding class for {@code fragment_document_image.xml}.
 */
public final class FragmentDocumentImageBinding implements ViewBinding {

    /**
     * The root view of the layout.
     */
    private final ConstraintLayout root;

    /**
     * AppCompatImageView for {@code buttonDelete}.
     */
    public final AppCompatImageView buttonDelete;

    /**
     * AppCompatImageView for {@code buttonEdit}.
     */
    public final AppCompatImageView buttonEdit;

    /**
     * AppCompatImageView for {@code imageView}.
     */
    public final AppCompatImageView imageView;

    /**
     * Private; only bind constructs it, after each lookup returned non-null. All three children
     * are AppCompatImageView, so buttonDelete, buttonEdit and imageView must keep the same order
     * as bind's new call; a swap compiles and binds the wrong image view.
     */
    private FragmentDocumentImageBinding(ConstraintLayout root, AppCompatImageView buttonDelete,
                                 AppCompatImageView buttonEdit, AppCompatImageView imageView) {

        // Initialize the necessary view of the layout binding.
        this.root = root;
        // Final fields set once; they point into the hierarchy under root, so a re-inflated layout
        // needs a fresh binding.
        this.buttonDelete = buttonDelete;
        this.buttonEdit = buttonEdit;
        this.imageView = imageView;
    }

    /**
     * Returns the view given to bind, cast to ConstraintLayout after the three lookups; another
     * root type throws ClassCastException. A missing child throws NullPointerException whose
     * message ends in its resource name, such as ":id/buttonEdit". inflate attaches through
     * parent.addView only when attachToRoot is true, which then needs a non-null parent.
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
    public static FragmentDocumentImageBinding inflate(LayoutInflater inflater,
                                                       ViewGroup parent,
                                                       boolean attachToRoot) {

        // Inflate the layout.
        View view = inflater.inflate(R.layout.fragment_document_image, parent, false);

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
    public static FragmentDocumentImageBinding bind(View view) {

        // State the missing ID's.
        String missingId;

        // Initialize the lookup ID's.
        int id = R.id.buttonDelete;

        // Initialize the binding elements.
        AppCompatImageView buttonDelete = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (buttonDelete == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the lookup ID
        id = R.id.buttonEdit;

        // Initialize the binding element.
        AppCompatImageView buttonEdit = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (buttonEdit == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the lookup ID
        id = R.id.imageView;

        // Initialize the binding element.
        AppCompatImageView imageView = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (imageView == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the layout binding.
        return new FragmentDocumentImageBinding((ConstraintLayout) view, buttonDelete, buttonEdit,
                imageView);
    }
}
