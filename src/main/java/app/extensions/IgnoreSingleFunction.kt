/*
 * Singleton function that hands its argument to an empty consume and returns Unit.
 */
package app.extensions

@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
internal object IgnoreSingleFunction : (Any?) -> Any? {
  fun consume(p1: Any?) {}
  override fun invoke(p1: Any?): Any? = Unit.also { consume(p1) }
}
