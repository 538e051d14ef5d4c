/*
 * Converts the result of d() to e_2, falling back to e_2.i when it is not one.
 */
package app.extensions

import e6.l_2
import q5.e_2

fun l_2.toResultOrDefault(): e_2 = d() as? e_2 ?: e_2.i
