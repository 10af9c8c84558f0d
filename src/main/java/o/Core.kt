package o

import java.lang.reflect.Modifier

/**
 * Builds a copy of a throwable, or returns null when none can be made.
 */
typealias ThrowableCopier = (Throwable) -> Throwable?

/**
 * The count of instance fields of [Throwable], or -1 when they cannot be counted.
 */
private val throwableFieldCount = countInstanceFields(Throwable::class.java, -1)

/**
 * Source of the copier for each throwable class. [FallbackCopierCache] is also
 * used when choosing between the two caches fails.
 */
private val throwableFactory: ThrowableCopierCache = try {
    if (CopierCacheSupport.isAvailable()) {
        FallbackCopierCache
    } else DefaultCopierCache
} catch (e: Throwable) {
    FallbackCopierCache
}

/**
 * Copies a throwable, either through its own [SelfCopying.compute] or through
 * the copier built for its class.
 *
 * @param T the cause type.
 * @param cause the original throwable.
 * @return the copied throwable, or null when no copy could be made.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : Throwable> copyThrowable(cause: T) = if (cause is SelfCopying) {
    // Any exception from compute yields null instead of propagating.
    runCatching { cause.compute() as T? }.getOrNull()
} else {
    throwableFactory.createFor(cause.javaClass).invoke(cause as Throwable) as T?
}

/**
 * Counts the instance fields of a [Class] and of all its superclasses, skipping
 * static fields.
 *
 * @param klass the target class.
 * @param default the value returned when counting fails (optional).
 * @return instance fields count or [default].
 */
private fun countInstanceFields(klass: Class<*>, default: Int = 0): Int {
    // validate runs outside runCatching, so its failure propagates instead of returning default.
    klass.validate()
    return klass.runCatching {
        var fields = 0
        var type: Class<*>? = this

        do {
            // The count includes Throwable's own fields, since the loop walks up to the root
            // class.
            fields += type!!.declaredFields.count { !Modifier.isStatic(it.modifiers) }
            type = type.superclass
        } while (type != null)

        fields
    }.getOrDefault(default)
}

/**
 * Builds a copier from a public constructor of [klass]. The accepted
 * constructors are `()`, `(Throwable)`, `(String)` and `(String, Throwable)`;
 * those with more parameters are tried first.
 *
 * Only classes with as many instance fields as [Throwable] get a copier built
 * from a constructor.
 *
 * @return A function that takes an input throwable and builds a new instance
 * from [klass], or a function that always returns null if no suitable
 * constructor was found.
 */
fun <T : Throwable> createCopier(klass: Class<T>): ThrowableCopier {
    // If throwableFieldCount is -1 it never equals a count that defaults to 0, so every class gets
    // the null copier. A subclass that declares one extra instance field counts one more than
    // Throwable and is also refused.
    if (throwableFieldCount == countInstanceFields(klass)) {
        // With more parameters first, (String, Throwable) wins over (String). The first accepted
        // constructor returns, and others are skipped with continue.
        for (constructor in klass.constructors.sortedByDescending { it.parameterTypes.size }) {
            return when (constructor.parameterTypes.size) {
                0 -> {
                    { error ->
                        constructor.runCatching {
                            (newInstance() as Throwable).apply {
                                // initCause throws if the constructor already set a cause.
                                // runCatching turns that into a null copy.
                                initCause(error)
                            }
                        }.getOrNull()
                    }
                }
                1 -> {
                    when (constructor.parameterTypes[0]) {
                        Throwable::class.java -> {
                            { error ->
                                constructor.runCatching {
                                    newInstance(error) as Throwable
                                }.getOrNull()
                            }
                        }
                        String::class.java -> {
                            { error ->
                                constructor.runCatching {
                                    (newInstance(error.message) as Throwable).apply {
                                        initCause(error)
                                    }
                                }.getOrNull()
                            }
                        }
                        else -> {
                            continue
                        }
                    }
                }
                2 -> {
                    // Two-parameter constructors of any other shape are skipped.
                    if (constructor.parameterTypes[0] != String::class.java || constructor.parameterTypes[1] != Throwable::class.java) {
                        // Invalid signature
                        continue
                    }
                    { error ->
                        constructor.runCatching {
                            newInstance(error.message, error) as Throwable
                        }.getOrNull()
                    }
                }
                else -> {
                    // Invalid signature
                    continue
                }
            }
        }
    }
    // Reached when field counts differ or no constructor is accepted.
    return { null }
}
