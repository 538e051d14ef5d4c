/*
 * Holds typed references to the views of the fragment_settings layout so callers can reach them
 * without their own id lookups. inflate builds the view tree and passes its root to bind. bind
 * looks up each child by id and calls the private constructor only when every lookup succeeds; the
 * constructor stores the views in final fields. If any lookup fails, bind throws a
 * NullPointerException naming that id, so any instance that exists has all 28 child fields plus
 * the root set. getRoot returns the ScrollView that the tree hangs from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.softronic.vklass.android.R;

/**
 * Implements ViewBinding, whose only required method is getRoot; everything else is public final
 * fields that are set once and never reassigned.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. bind casts the incoming root to ScrollView, so the
   * layout's top-level element must be a ScrollView or bind throws a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field is final and assigned once in the constructor, so it keeps referring to the
   * same view object for the life of this binding.
   */
  @NonNull
  public final AppCompatTextView buttonBiometric;

  @NonNull
  public final AppCompatTextView buttonGuardianPushNotification;

  /**
   * Typed LinearLayoutCompat rather than AppCompatTextView like the neighbouring button fields.
   * The lookup in bind returns whatever view carries this id and the assignment casts it, so the
   * layout must use this exact type (or a subclass) here.
   */
  @NonNull
  public final LinearLayoutCompat buttonGuardianPushNotificationOptionals;

  @NonNull
  public final AppCompatTextView buttonGuardianRoles;

  @NonNull
  public final AppCompatTextView buttonStudentPushNotification;

  @NonNull
  public final LinearLayoutCompat buttonStudentPushNotificationOptionals;

  @NonNull
  public final AppCompatTextView buttonStudentRoles;

  @NonNull
  public final AppCompatTextView buttonTeacherPushNotification;

  @NonNull
  public final LinearLayoutCompat buttonTeacherPushNotificationOptionals;

  @NonNull
  public final AppCompatTextView buttonTeacherRoles;

  /**
   * The divider fields are plain View, so bind only needs some view with each id to exist,
   * whatever its class.
   */
  @NonNull
  public final View dividerButtonBiometric;

  @NonNull
  public final View dividerGuardianPushNotification;

  @NonNull
  public final View dividerGuardianRoles;

  @NonNull
  public final View dividerStudentPushNotification;

  @NonNull
  public final View dividerStudentRoles;

  @NonNull
  public final View dividerTeacherPushNotification;

  @NonNull
  public final View dividerTeacherRoles;

  @NonNull
  public final AppCompatTextView pushNotifications;

  @NonNull
  public final AppCompatTextView roles;

  @NonNull
  public final AppCompatTextView security;

  /**
   * The SwitchMaterial fields are cast when bind looks them up, so each matching id in the layout
   * must sit on a SwitchMaterial or bind throws a ClassCastException.
   */
  @NonNull
  public final SwitchMaterial switchBiometric;

  @NonNull
  public final SwitchMaterial switchGuardianPushNotification;

  @NonNull
  public final SwitchMaterial switchGuardianRoles;

  @NonNull
  public final SwitchMaterial switchStudentPushNotification;

  @NonNull
  public final SwitchMaterial switchStudentRoles;

  @NonNull
  public final SwitchMaterial switchTeacherPushNotification;

  @NonNull
  public final SwitchMaterial switchTeacherRoles;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor itself stores references without checking them.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView buttonBiometric,
      @NonNull AppCompatTextView buttonGuardianPushNotification,
      @NonNull LinearLayoutCompat buttonGuardianPushNotificationOptionals,
      @NonNull AppCompatTextView buttonGuardianRoles,
      @NonNull AppCompatTextView buttonStudentPushNotification,
      @NonNull LinearLayoutCompat buttonStudentPushNotificationOptionals,
      @NonNull AppCompatTextView buttonStudentRoles,
      @NonNull AppCompatTextView buttonTeacherPushNotification,
      @NonNull LinearLayoutCompat buttonTeacherPushNotificationOptionals,
      @NonNull AppCompatTextView buttonTeacherRoles, @NonNull View dividerButtonBiometric,
      @NonNull View dividerGuardianPushNotification, @NonNull View dividerGuardianRoles,
      @NonNull View dividerStudentPushNotification, @NonNull View dividerStudentRoles,
      @NonNull View dividerTeacherPushNotification, @NonNull View dividerTeacherRoles,
      @NonNull AppCompatTextView pushNotifications, @NonNull AppCompatTextView roles,
      @NonNull AppCompatTextView security, @NonNull SwitchMaterial switchBiometric,
      @NonNull SwitchMaterial switchGuardianPushNotification,
      @NonNull SwitchMaterial switchGuardianRoles,
      @NonNull SwitchMaterial switchStudentPushNotification,
      @NonNull SwitchMaterial switchStudentRoles,
      @NonNull SwitchMaterial switchTeacherPushNotification,
      @NonNull SwitchMaterial switchTeacherRoles, @NonNull AppCompatTextView title) {
    // Many parameters share a type (ten AppCompatTextView, seven View, seven SwitchMaterial).
    // Swapping two same-typed arguments in bind's call would still compile but point fields at the
    // wrong views, so the argument order there must match this list.
    this.rootView = rootView;
    this.buttonBiometric = buttonBiometric;
    this.buttonGuardianPushNotification = buttonGuardianPushNotification;
    this.buttonGuardianPushNotificationOptionals = buttonGuardianPushNotificationOptionals;
    this.buttonGuardianRoles = buttonGuardianRoles;
    this.buttonStudentPushNotification = buttonStudentPushNotification;
    this.buttonStudentPushNotificationOptionals = buttonStudentPushNotificationOptionals;
    this.buttonStudentRoles = buttonStudentRoles;
    this.buttonTeacherPushNotification = buttonTeacherPushNotification;
    this.buttonTeacherPushNotificationOptionals = buttonTeacherPushNotificationOptionals;
    this.buttonTeacherRoles = buttonTeacherRoles;
    this.dividerButtonBiometric = dividerButtonBiometric;
    this.dividerGuardianPushNotification = dividerGuardianPushNotification;
    this.dividerGuardianRoles = dividerGuardianRoles;
    this.dividerStudentPushNotification = dividerStudentPushNotification;
    this.dividerStudentRoles = dividerStudentRoles;
    this.dividerTeacherPushNotification = dividerTeacherPushNotification;
    this.dividerTeacherRoles = dividerTeacherRoles;
    this.pushNotifications = pushNotifications;
    this.roles = roles;
    this.security = security;
    this.switchBiometric = switchBiometric;
    this.switchGuardianPushNotification = switchGuardianPushNotification;
    this.switchGuardianRoles = switchGuardianRoles;
    this.switchStudentPushNotification = switchStudentPushNotification;
    this.switchStudentRoles = switchStudentRoles;
    this.switchTeacherPushNotification = switchTeacherPushNotification;
    this.switchTeacherRoles = switchTeacherRoles;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the exact object that bind received after its cast, so getRoot() is the same
    // instance as the view that was bound.
    return rootView;
  }

  /**
   * Inflates fragment_settings and binds it. Callers pass attachToParent true only with a non-null
   * parent.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while leaving the new view unattached. The call then returns the layout's own root rather
    // than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // addView is called on parent directly, so a null parent combined with attachToParent true
    // fails with a NullPointerException at this line.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, but it searches only the inflated tree under root, so
    // attaching does not affect which views are found.
    return bind(root);
  }

  /**
   * Finds every required child under rootView and builds the binding. If any child is missing, it
   * throws instead of returning a partial result.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, when the block is left early, it holds the id whose
    // view was not found.
    int id;
    // Labeled block: each break skips the return and lands on the error code after the block. The
    // only normal way out of the block is that return, so the code after the block runs only for a
    // missing view.
    missingId: {
      // Lookups run in this fixed order and stop at the first null. If several ids are missing,
      // only the first one in this order is reported. ViewBindings.findChildViewById searches the
      // descendants of rootView, not rootView itself.
      id = R.id.buttonBiometric;
      AppCompatTextView buttonBiometric = ViewBindings.findChildViewById(rootView, id);
      if (buttonBiometric == null) {
        break missingId;
      }

      id = R.id.buttonGuardianPushNotification;
      AppCompatTextView buttonGuardianPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (buttonGuardianPushNotification == null) {
        break missingId;
      }

      id = R.id.buttonGuardianPushNotificationOptionals;
      LinearLayoutCompat buttonGuardianPushNotificationOptionals = ViewBindings.findChildViewById(rootView, id);
      if (buttonGuardianPushNotificationOptionals == null) {
        break missingId;
      }

      id = R.id.buttonGuardianRoles;
      AppCompatTextView buttonGuardianRoles = ViewBindings.findChildViewById(rootView, id);
      if (buttonGuardianRoles == null) {
        break missingId;
      }

      id = R.id.buttonStudentPushNotification;
      AppCompatTextView buttonStudentPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (buttonStudentPushNotification == null) {
        break missingId;
      }

      id = R.id.buttonStudentPushNotificationOptionals;
      LinearLayoutCompat buttonStudentPushNotificationOptionals = ViewBindings.findChildViewById(rootView, id);
      if (buttonStudentPushNotificationOptionals == null) {
        break missingId;
      }

      id = R.id.buttonStudentRoles;
      AppCompatTextView buttonStudentRoles = ViewBindings.findChildViewById(rootView, id);
      if (buttonStudentRoles == null) {
        break missingId;
      }

      id = R.id.buttonTeacherPushNotification;
      AppCompatTextView buttonTeacherPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (buttonTeacherPushNotification == null) {
        break missingId;
      }

      id = R.id.buttonTeacherPushNotificationOptionals;
      LinearLayoutCompat buttonTeacherPushNotificationOptionals = ViewBindings.findChildViewById(rootView, id);
      if (buttonTeacherPushNotificationOptionals == null) {
        break missingId;
      }

      id = R.id.buttonTeacherRoles;
      AppCompatTextView buttonTeacherRoles = ViewBindings.findChildViewById(rootView, id);
      if (buttonTeacherRoles == null) {
        break missingId;
      }

      // From here the lookups assign to plain View variables, so no cast can fail; a null result
      // is the only way these checks abort.
      id = R.id.dividerButtonBiometric;
      View dividerButtonBiometric = ViewBindings.findChildViewById(rootView, id);
      if (dividerButtonBiometric == null) {
        break missingId;
      }

      id = R.id.dividerGuardianPushNotification;
      View dividerGuardianPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (dividerGuardianPushNotification == null) {
        break missingId;
      }

      id = R.id.dividerGuardianRoles;
      View dividerGuardianRoles = ViewBindings.findChildViewById(rootView, id);
      if (dividerGuardianRoles == null) {
        break missingId;
      }

      id = R.id.dividerStudentPushNotification;
      View dividerStudentPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (dividerStudentPushNotification == null) {
        break missingId;
      }

      id = R.id.dividerStudentRoles;
      View dividerStudentRoles = ViewBindings.findChildViewById(rootView, id);
      if (dividerStudentRoles == null) {
        break missingId;
      }

      id = R.id.dividerTeacherPushNotification;
      View dividerTeacherPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (dividerTeacherPushNotification == null) {
        break missingId;
      }

      id = R.id.dividerTeacherRoles;
      View dividerTeacherRoles = ViewBindings.findChildViewById(rootView, id);
      if (dividerTeacherRoles == null) {
        break missingId;
      }

      id = R.id.pushNotifications;
      AppCompatTextView pushNotifications = ViewBindings.findChildViewById(rootView, id);
      if (pushNotifications == null) {
        break missingId;
      }

      id = R.id.roles;
      AppCompatTextView roles = ViewBindings.findChildViewById(rootView, id);
      if (roles == null) {
        break missingId;
      }

      id = R.id.security;
      AppCompatTextView security = ViewBindings.findChildViewById(rootView, id);
      if (security == null) {
        break missingId;
      }

      // The switch lookups cast to SwitchMaterial, so a view with the right id but another class
      // throws ClassCastException here rather than being reported as missing.
      id = R.id.switchBiometric;
      SwitchMaterial switchBiometric = ViewBindings.findChildViewById(rootView, id);
      if (switchBiometric == null) {
        break missingId;
      }

      id = R.id.switchGuardianPushNotification;
      SwitchMaterial switchGuardianPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchGuardianPushNotification == null) {
        break missingId;
      }

      id = R.id.switchGuardianRoles;
      SwitchMaterial switchGuardianRoles = ViewBindings.findChildViewById(rootView, id);
      if (switchGuardianRoles == null) {
        break missingId;
      }

      id = R.id.switchStudentPushNotification;
      SwitchMaterial switchStudentPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchStudentPushNotification == null) {
        break missingId;
      }

      id = R.id.switchStudentRoles;
      SwitchMaterial switchStudentRoles = ViewBindings.findChildViewById(rootView, id);
      if (switchStudentRoles == null) {
        break missingId;
      }

      id = R.id.switchTeacherPushNotification;
      SwitchMaterial switchTeacherPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchTeacherPushNotification == null) {
        break missingId;
      }

      id = R.id.switchTeacherRoles;
      SwitchMaterial switchTeacherRoles = ViewBindings.findChildViewById(rootView, id);
      if (switchTeacherRoles == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all 28 lookups found a view. The cast of rootView to ScrollView happens
      // last, so a root of the wrong type fails only once every child has been found.
      return new FragmentSettingsBinding((ScrollView) rootView, buttonBiometric,
          buttonGuardianPushNotification, buttonGuardianPushNotificationOptionals, buttonGuardianRoles,
          buttonStudentPushNotification, buttonStudentPushNotificationOptionals, buttonStudentRoles,
          buttonTeacherPushNotification, buttonTeacherPushNotificationOptionals, buttonTeacherRoles,
          dividerButtonBiometric, dividerGuardianPushNotification, dividerGuardianRoles,
          dividerStudentPushNotification, dividerStudentRoles, dividerTeacherPushNotification,
          dividerTeacherRoles, pushNotifications, roles, security, switchBiometric,
          switchGuardianPushNotification, switchGuardianRoles, switchStudentPushNotification,
          switchStudentRoles, switchTeacherPushNotification, switchTeacherRoles, title);
    }
    // getResourceName turns the numeric id into its full resource name; for a missing title view
    // the name ends in id/title. It throws Resources.NotFoundException if the id has no name in
    // rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absence as a NullPointerException at bind time, so the error surfaces when the
    // binding is created rather than on a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
