/*
 * Declares an empty abstract class with no fields or methods.
 */
package se.zalterio.vklass.dagger.component;

public abstract class MarkerSeven { }
