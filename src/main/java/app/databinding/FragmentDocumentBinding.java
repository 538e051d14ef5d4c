package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.softronic.vklass.android.R;

import se.zalterio.vklass.ui.connection.OverlayView;
import se.zalterio.vklass.views.TopNavigationView;

/**
 * ViewBinding class for {@code fragment_document.xml}.
 */
public final class FragmentDocumentBinding implements ViewBinding {

    /**
     * The root view of the layout.
     */
    private final ConstraintLayout root;

    /**
     * AppCompatImageView for {@code buttonCamera}.
     */
    public final AppCompatImageView buttonCamera;

    /**
     * View for {@code buttonDeleteDraft}.
     */
    public final View buttonDeleteDraft;

    /**
     * AppCompatTextView for {@code buttonDraft}.
     */
    public final AppCompatTextView buttonDraft;

    /**
     * AppCompatTextView for {@code buttonPublish}.
     */
    public final AppCompatTextView buttonPublish;

    /**
     * AppCompatTextView for {@code buttonSaveDraft}.
     */
    public final AppCompatTextView buttonSaveDraft;

    /**
     * View for {@code divider}.
     */
    public final View divider;

    /**
     * AppCompatImageView for {@code iconDeleteDraft}.
     */
    public final AppCompatImageView iconDeleteDraft;

    /**
     * OverlayView for {@code overlayView}.
     */
    public final OverlayView overlayView;

    /**
     * View for {@code tabMenuDivider}.
     */
    public final View tabMenuDivider;

    /**
     * AppCompatTextView for {@code textDeleteDraft}.
     */
    public final AppCompatTextView textDeleteDraft;

    /**
     * AppCompatEditText for {@code textImageDescription}.
     */
    public final AppCompatEditText textImageDescription;

    /**
     * View for {@code topBackground}.
     */
    public final View topBackground;

    /**
     * TopNavigationView for {@code topView}.
     */
    public final TopNavigationView topView;

    /**
     * ViewPager2 for {@code viewPager}.
     */
    public final ViewPager2 viewPager;

    /**
     * Private, so instances come only from bind, which checks all fourteen child lookups for null
     * before calling this; no field of such a binding is null. Parameter order must match the new
     * call at the end of bind exactly. Several types repeat: four View, four AppCompatTextView and
     * two AppCompatImageView. Swapping two of the same type compiles and silently binds, for
     * example, buttonPublish to the draft button.
     */
    private FragmentDocumentBinding(ConstraintLayout root, AppCompatImageView buttonCamera,
                            View buttonDeleteDraft, AppCompatTextView buttonDraft,
                            AppCompatTextView buttonPublish, AppCompatTextView buttonSaveDraft,
                            View divider, AppCompatImageView iconDeleteDraft,
                            OverlayView overlayView, View tabMenuDivider,
                            AppCompatTextView textDeleteDraft,
                            AppCompatEditText textImageDescription, View topBackground,
                            TopNavigationView topView, ViewPager2 viewPager) {

        // Initialize the necessary view of the layout binding.
        this.root = root;
        // Every field is final and set once; the references belong to the hierarchy under root, so
        // a newly inflated layout needs a new binding.
        this.buttonCamera = buttonCamera;
        // buttonDeleteDraft is typed as plain View, unlike the other buttons, so callers get only
        // View methods on it without a cast. Its icon and label are bound separately as
        // iconDeleteDraft and textDeleteDraft.
        this.buttonDeleteDraft = buttonDeleteDraft;
        this.buttonDraft = buttonDraft;
        this.buttonPublish = buttonPublish;
        this.buttonSaveDraft = buttonSaveDraft;
        // divider and tabMenuDivider are both plain View; the compiler cannot tell them apart, so
        // their positions here and in bind must agree.
        this.divider = divider;
        this.iconDeleteDraft = iconDeleteDraft;
        // overlayView has the same id name as in the categories, department and draft layouts;
        // each binding looks it up only under its own root.
        this.overlayView = overlayView;
        this.tabMenuDivider = tabMenuDivider;
        this.textDeleteDraft = textDeleteDraft;
        // textImageDescription is the only editable view, an AppCompatEditText; the binding only
        // exposes it and reads or writes no text.
        this.textImageDescription = textImageDescription;
        this.topBackground = topBackground;
        this.topView = topView;
        // viewPager is the last argument; any added parameter must appear at the same position
        // here and in bind's new call.
        this.viewPager = viewPager;
    }

    /**
     * Returns the view passed to bind, cast to ConstraintLayout only after all fourteen lookups
     * succeed. A layout whose top element is another type throws ClassCastException instead of a
     * missing-view message. A missing child throws NullPointerException ending in its resource
     * name, for example ":id/buttonPublish". inflate always inflates with attachToRoot false and
     * then calls parent.addView itself, so the root returned here is the inflated layout, never
     * the parent. With attachToRoot true, parent must be non-null; with false it may be null and
     * only supplies layout parameters.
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
    public static FragmentDocumentBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent,
                                                  boolean attachToRoot) {

        // Inflate the layout.
        View view = inflater.inflate(R.layout.fragment_document, parent, false);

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
    public static FragmentDocumentBinding bind(View view) {

        // State the missing ID's.
        String missingId;

        // Initialize the lookup ID's.
        int id = R.id.buttonCamera;

        // Initialize the binding elements.
        AppCompatImageView buttonCamera = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (buttonCamera == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the lookup ID
        id = R.id.buttonDeleteDraft;

        // Initialize the binding element.
        View buttonDeleteDraft = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (buttonDeleteDraft == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the lookup ID
        id = R.id.buttonDraft;

        // Initialize the binding element.
        AppCompatTextView buttonDraft = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (buttonDraft == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the lookup ID
        id = R.id.buttonPublish;

        // Initialize the binding element.
        AppCompatTextView buttonPublish = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (buttonPublish == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the lookup ID
        id = R.id.buttonSaveDraft;

        // Initialize the binding element.
        AppCompatTextView buttonSaveDraft = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (buttonSaveDraft == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the lookup ID
        id = R.id.divider;

        // Initialize the binding element.
        View divider = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (divider == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the lookup ID
        id = R.id.iconDeleteDraft;

        // Initialize the binding element.
        AppCompatImageView iconDeleteDraft = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (iconDeleteDraft == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the lookup ID
        id = R.id.overlayView;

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
        id = R.id.tabMenuDivider;

        // Initialize the binding element.
        View tabMenuDivider = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (tabMenuDivider == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the lookup ID
        id = R.id.textDeleteDraft;

        // Initialize the binding element.
        AppCompatTextView textDeleteDraft = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (textDeleteDraft == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the lookup ID
        id = R.id.textImageDescription;

        // Initialize the binding element.
        AppCompatEditText textImageDescription = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (textImageDescription == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the lookup ID
        id = R.id.topBackground;

        // Initialize the binding element.
        View topBackground = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (topBackground == null) {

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

        // Initialize the lookup ID
        id = R.id.viewPager;

        // Initialize the binding element.
        ViewPager2 viewPager = ViewBindings.findChildViewById(view, id);

        // Check if the binding element has been initialized.
        if (viewPager == null) {

            // Set the missing ID.
            missingId = view.getResources().getResourceName(id);

            // Throw the exception.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));

        }

        // Initialize the layout binding.
        return new FragmentDocumentBinding(
                (ConstraintLayout) view,
                buttonCamera,
                buttonDeleteDraft,
                buttonDraft,
                buttonPublish,
                buttonSaveDraft,
                divider,
                iconDeleteDraft,
                overlayView,
                tabMenuDivider,
                textDeleteDraft,
                textImageDescription,
                topBackground,
                topView,
                viewPager
        );

    }

}
