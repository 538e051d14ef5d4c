/*
 * Holds typed references to the 31 child views of the fragment_summary layout, under a
 * ConstraintLayout root. inflate builds the tree without attaching it, optionally adds it to a
 * parent, and then calls bind. bind checks each id in turn and gives up at the first one with no
 * view, throwing with that id's resource name; otherwise it passes them all to the private
 * constructor. Several fields use view classes declared elsewhere in the app (ChipGroupView,
 * OverlayView, TopNavigationView), so the layout must place those exact types at the matching ids.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.softronic.vklass.android.R;

import se.zalterio.vklass.ui.connection.OverlayView;
import se.zalterio.vklass.views.ChipGroupView;
import se.zalterio.vklass.views.TopNavigationView;

/**
 * Implements ViewBinding through getRoot; all other access is through the public final fields,
 * which cannot be replaced once bind has built the object.
 */
public final class FragmentSummaryBinding implements ViewBinding {
  /**
   * Private and typed ConstraintLayout because bind casts the incoming root to that class; a
   * layout with any other top-level element fails that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four fields from buttonCategories to buttonPrivacy are plain View, so bind accepts any
   * view class at those ids, unlike buttonPublish and buttonSaveDraft, which must be
   * AppCompatTextView.
   */
  @NonNull
  public final View buttonCategories;

  @NonNull
  public final View buttonDepartment;

  @NonNull
  public final View buttonPlans;

  @NonNull
  public final View buttonPrivacy;

  @NonNull
  public final AppCompatTextView buttonPublish;

  @NonNull
  public final AppCompatTextView buttonSaveDraft;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  /**
   * Field name and resource id differ: this field is bound from R.id.expandable_tags, while every
   * other field here shares its id's exact name.
   */
  @NonNull
  public final ChipGroupView expandableTags;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView imageViewCategoriesExpand;

  @NonNull
  public final AppCompatImageView imageViewDepartmentExpand;

  @NonNull
  public final AppCompatImageView imageViewPlansExpand;

  @NonNull
  public final AppCompatImageView imageViewPrivacyExpand;

  /**
   * Declared with an app-defined class, so the view at R.id.overlayView must be an OverlayView or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final OverlayView overlayView;

  /**
   * A nested ScrollView inside the layout, separate from the root. It is found by id like any
   * other child, and getRoot never returns it.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View tabMenuDivider;

  @NonNull
  public final AppCompatTextView textCategories;

  @NonNull
  public final AppCompatTextView textCategoriesTitle;

  /**
   * Department has only a title text field, while categories, plans and privacy each have a second
   * AppCompatTextView as well; bind looks for exactly the ids listed here.
   */
  @NonNull
  public final AppCompatTextView textDepartmentTitle;

  @NonNull
  public final AppCompatTextView textImageDescription;

  @NonNull
  public final AppCompatTextView textPlans;

  @NonNull
  public final AppCompatTextView textPlansTitle;

  @NonNull
  public final AppCompatTextView textPrivacy;

  @NonNull
  public final AppCompatTextView textPrivacyTitle;

  @NonNull
  public final View topBackground;

  @NonNull
  public final TopNavigationView topView;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees that each
   * argument is a found, non-null view.
   */
  private FragmentSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull View buttonCategories, @NonNull View buttonDepartment, @NonNull View buttonPlans,
      @NonNull View buttonPrivacy, @NonNull AppCompatTextView buttonPublish,
      @NonNull AppCompatTextView buttonSaveDraft, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull ChipGroupView expandableTags, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView imageView,
      @NonNull AppCompatImageView imageViewCategoriesExpand,
      @NonNull AppCompatImageView imageViewDepartmentExpand,
      @NonNull AppCompatImageView imageViewPlansExpand,
      @NonNull AppCompatImageView imageViewPrivacyExpand, @NonNull OverlayView overlayView,
      @NonNull ScrollView scrollView, @NonNull View tabMenuDivider,
      @NonNull AppCompatTextView textCategories, @NonNull AppCompatTextView textCategoriesTitle,
      @NonNull AppCompatTextView textDepartmentTitle,
      @NonNull AppCompatTextView textImageDescription, @NonNull AppCompatTextView textPlans,
      @NonNull AppCompatTextView textPlansTitle, @NonNull AppCompatTextView textPrivacy,
      @NonNull AppCompatTextView textPrivacyTitle, @NonNull View topBackground,
      @NonNull TopNavigationView topView) {
    // Parameters are stored in declaration order. Several share a type (for example five dividers
    // and four expand icons), so bind must pass arguments in exactly this order to avoid crossing
    // same-typed views.
    this.rootView = rootView;
    this.buttonCategories = buttonCategories;
    this.buttonDepartment = buttonDepartment;
    this.buttonPlans = buttonPlans;
    this.buttonPrivacy = buttonPrivacy;
    this.buttonPublish = buttonPublish;
    this.buttonSaveDraft = buttonSaveDraft;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.expandableTags = expandableTags;
    this.icon = icon;
    this.imageView = imageView;
    this.imageViewCategoriesExpand = imageViewCategoriesExpand;
    this.imageViewDepartmentExpand = imageViewDepartmentExpand;
    this.imageViewPlansExpand = imageViewPlansExpand;
    this.imageViewPrivacyExpand = imageViewPrivacyExpand;
    this.overlayView = overlayView;
    this.scrollView = scrollView;
    this.tabMenuDivider = tabMenuDivider;
    this.textCategories = textCategories;
    this.textCategoriesTitle = textCategoriesTitle;
    this.textDepartmentTitle = textDepartmentTitle;
    this.textImageDescription = textImageDescription;
    this.textPlans = textPlans;
    this.textPlansTitle = textPlansTitle;
    this.textPrivacy = textPrivacy;
    this.textPrivacyTitle = textPrivacyTitle;
    this.topBackground = topBackground;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind was given, the same instance and not a copy.
    return rootView;
  }

  @NonNull
  public static FragmentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the new root layout params suited to
    // parent, and returns that root rather than parent.
    View root = inflater.inflate(R.layout.fragment_summary, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSummaryBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up; after a break, it is the id that the error message
    // reports.
    int id;
    // Any break leaves this block, skipping the constructor call and falling through to the
    // exception below.
    missingId: {
      // Order matters only for reporting: if both buttonCategories and topView are missing, the
      // error names buttonCategories because it is checked first.
      id = R.id.buttonCategories;
      View buttonCategories = ViewBindings.findChildViewById(rootView, id);
      if (buttonCategories == null) {
        break missingId;
      }

      id = R.id.buttonDepartment;
      View buttonDepartment = ViewBindings.findChildViewById(rootView, id);
      if (buttonDepartment == null) {
        break missingId;
      }

      id = R.id.buttonPlans;
      View buttonPlans = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlans == null) {
        break missingId;
      }

      id = R.id.buttonPrivacy;
      View buttonPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrivacy == null) {
        break missingId;
      }

      id = R.id.buttonPublish;
      AppCompatTextView buttonPublish = ViewBindings.findChildViewById(rootView, id);
      if (buttonPublish == null) {
        break missingId;
      }

      id = R.id.buttonSaveDraft;
      AppCompatTextView buttonSaveDraft = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveDraft == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      // The id name here is expandable_tags, so renaming the id in the layout means changing this
      // constant, not the field name.
      id = R.id.expandable_tags;
      ChipGroupView expandableTags = ViewBindings.findChildViewById(rootView, id);
      if (expandableTags == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageViewCategoriesExpand;
      AppCompatImageView imageViewCategoriesExpand = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCategoriesExpand == null) {
        break missingId;
      }

      id = R.id.imageViewDepartmentExpand;
      AppCompatImageView imageViewDepartmentExpand = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDepartmentExpand == null) {
        break missingId;
      }

      id = R.id.imageViewPlansExpand;
      AppCompatImageView imageViewPlansExpand = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlansExpand == null) {
        break missingId;
      }

      id = R.id.imageViewPrivacyExpand;
      AppCompatImageView imageViewPrivacyExpand = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPrivacyExpand == null) {
        break missingId;
      }

      // A custom view type; if the layout swaps in another class at this id, the generic lookup's
      // implicit cast throws here rather than returning null.
      id = R.id.overlayView;
      OverlayView overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tabMenuDivider;
      View tabMenuDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabMenuDivider == null) {
        break missingId;
      }

      id = R.id.textCategories;
      AppCompatTextView textCategories = ViewBindings.findChildViewById(rootView, id);
      if (textCategories == null) {
        break missingId;
      }

      id = R.id.textCategoriesTitle;
      AppCompatTextView textCategoriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCategoriesTitle == null) {
        break missingId;
      }

      id = R.id.textDepartmentTitle;
      AppCompatTextView textDepartmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDepartmentTitle == null) {
        break missingId;
      }

      id = R.id.textImageDescription;
      AppCompatTextView textImageDescription = ViewBindings.findChildViewById(rootView, id);
      if (textImageDescription == null) {
        break missingId;
      }

      id = R.id.textPlans;
      AppCompatTextView textPlans = ViewBindings.findChildViewById(rootView, id);
      if (textPlans == null) {
        break missingId;
      }

      id = R.id.textPlansTitle;
      AppCompatTextView textPlansTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPlansTitle == null) {
        break missingId;
      }

      id = R.id.textPrivacy;
      AppCompatTextView textPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (textPrivacy == null) {
        break missingId;
      }

      id = R.id.textPrivacyTitle;
      AppCompatTextView textPrivacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPrivacyTitle == null) {
        break missingId;
      }

      id = R.id.topBackground;
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.topView;
      TopNavigationView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // Reached only with all 31 views found. rootView is cast to ConstraintLayout last, after
      // every child lookup has passed.
      return new FragmentSummaryBinding((ConstraintLayout) rootView, buttonCategories, buttonDepartment,
          buttonPlans, buttonPrivacy, buttonPublish, buttonSaveDraft, divider1, divider2, divider3,
          divider4, divider5, expandableTags, icon, imageView, imageViewCategoriesExpand,
          imageViewDepartmentExpand, imageViewPlansExpand, imageViewPrivacyExpand, overlayView,
          scrollView, tabMenuDivider, textCategories, textCategoriesTitle, textDepartmentTitle,
          textImageDescription, textPlans, textPlansTitle, textPrivacy, textPrivacyTitle,
          topBackground, topView);
    }
    // Converts the failing numeric id into a readable resource name, for example one ending in
    // id/topView when that view was the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so callers that create the binding fail immediately instead
    // of receiving null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
