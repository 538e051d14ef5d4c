/*
 * Singleton function that ignores its argument and always returns null.
 */
package app.extensions

@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
internal object ReturnsNullFunction : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = null
}
