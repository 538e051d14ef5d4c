/*
 * Holds shared singleton lambdas as private vals and hands two of them out through unchecked casts
 * to caller-chosen types.
 */
package app.extensions

private val identityFunction: (Any?) -> Any? = IdentityFunction

private val alwaysTrue: (Any?) -> Any? = AlwaysTrueFunction

private val returnsNull: (Any?) -> Any? = ReturnsNullFunction

private val ignoreSingle: (Any?) -> Any? = IgnoreSingleFunction
private val ignorePair: (Any?, Any?) -> Any? = IgnorePairFunction
private val ignoreTriple: (Any?, Any?, Any?) -> Any? = IgnoreTripleFunction

/**
 * Each call returns the same AlwaysTrueFunction instance, whatever T and R are.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any?, R : Any?> getAlwaysTrue(): (T) -> R = alwaysTrue as (T) -> R

@Suppress("UNCHECKED_CAST")
fun <T : Any?, R : Any?> getIgnoreTriple(): (T, T, T) -> R = ignoreTriple as (T, T, T) -> R
