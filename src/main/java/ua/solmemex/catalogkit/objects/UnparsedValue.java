/*
 * Shared singleton no-argument function whose every call throws IllegalStateException, so any code
 * path that invokes it fails at once.
 */
package ua.solmemex.catalogkit.objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnparsedValue extends Lambda<Object> implements Function0<Object> {
    public static final UnparsedValue INSTANCE = new UnparsedValue();

    @Override
    public final Object invoke() {
        throw new IllegalStateException("Not intended to be parsed.".toString());
    }

    public UnparsedValue() {
        // Arity 0 matches the no-argument invoke of Function0.
        super(0);
    }
}
