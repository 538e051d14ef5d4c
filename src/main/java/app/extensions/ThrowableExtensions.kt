package app.extensions

val Throwable.isProcessCanceled: Boolean
	get() {
		// Compares names up the superclass chain, so subclasses match without referencing the
		// class.
		var c: Class<out Any>? = this::class.java
		while (c != null) {
			if (c.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException") return true
			c = c.superclass
		}
		return false
	}

// Rethrows the given throwable as is; the declared return type only lets callers write `throw sneakyThrow(e)`
fun sneakyThrow(e: Throwable): RuntimeException = throw e
