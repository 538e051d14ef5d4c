/*
 * A class with no members or state that serves only as a type.
 */
package se.zalterio.vklass.api.response

class EmptyBody
