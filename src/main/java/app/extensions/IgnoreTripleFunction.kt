/*
 * Three-argument singleton function that passes its arguments to an empty consume and returns
 * Unit.
 */
package app.extensions

@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
internal object IgnoreTripleFunction : (Any?, Any?, Any?) -> Any? {
  fun consume(p1: Any?, p2: Any?, p3: Any?) {}
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = Unit.also { consume(p1, p2, p3) }
}
