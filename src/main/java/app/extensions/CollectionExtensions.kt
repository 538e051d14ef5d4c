/*
 * Collection helpers: null-skipping add, list shrinking, position maps and hash collections
 * presized through capacityFor.
 */
package app.extensions

fun <T> MutableCollection<T>.addIfNotNull(v: T?) {
	if (v != null) add(v)
}

// Expected size plus a third, but never less than 3
private fun capacityFor(size: Int): Int = when {
	size < 3 -> 3
	else -> size + size / 3 + 1
}

/**
 * Lists of size 0 or 1 become immutable copies; larger ones are trimmed and returned themselves.
 */
fun <T : Any?> ArrayList<T>.optimizeList(): List<T> = when(size) {
	0 -> emptyList()
	1 -> listOf(this.first())
	else -> {
		trimToSize()
		this
	}
}

/**
 * Repeated keys keep their last index: [a, b, a] gives a=2, b=1.
 */
fun <Key> Iterable<Key>.indexMap(): Map<Key, Int> =
	LinkedHashMap<Key, Int>().also { map -> var index = 0; forEach { map[it] = index++ } }

fun <Key, Value> newHashMapWithCapacity(size: Int): HashMap<Key, Value?> { return HashMap(capacityFor(size)) }

fun <Key> newHashSetWithCapacity(size: Int): HashSet<Key?> { return HashSet(capacityFor(size)) }

fun <Key> newLinkedHashSetWithCapacity(size: Int): LinkedHashSet<Key?> { return LinkedHashSet(capacityFor(size)) }
