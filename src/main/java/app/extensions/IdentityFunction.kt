/*
 * Singleton function returning its argument unchanged, typed over Any?.
 */
package app.extensions

@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
internal object IdentityFunction : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    return p1
  }
}
