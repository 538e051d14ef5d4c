/*
 * Two-argument singleton function that passes both arguments to an empty consume and returns Unit.
 */
package app.extensions

@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
internal object IgnorePairFunction : (Any?, Any?) -> Any? {
  fun consume(p1: Any?, p2: Any?) {}
  override fun invoke(p1: Any?, p2: Any?): Any? = Unit.also { consume(p1, p2) }
}
