/*
 * Empty abstract base type with no members or behavior of its own.
 */
package se.zalterio.vklass.utils;

public abstract class BaseHelper {
}
