/*
 * Encodes a string's bytes, ISO-8859-1 by default, as padded Base64: "ab" becomes "YWI=".
 */
package se.zalterio.vklass.extensions

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import okio.ByteString.Companion.toByteString

fun String.base64Encode(charset: Charset = StandardCharsets.ISO_8859_1): String =
        toByteArray(charset).toByteString().base64()
