/*
 * Singleton function that ignores its argument and always returns true.
 */
package app.extensions

@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
internal object AlwaysTrueFunction : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = true
}
