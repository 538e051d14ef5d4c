/*
 * Empty abstract base type, declaring no fields or methods at all.
 */
package se.zalterio.vklass.utils;

public abstract class BaseUtils {
}
