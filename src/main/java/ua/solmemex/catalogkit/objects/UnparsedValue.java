package ua.solmemex.catalogkit.objects;

import unnamed.Producer;
import unnamed.ParsedValueBase;

public final class UnparsedValue extends ParsedValueBase implements Producer<Object> {
    public static final UnparsedValue INSTANCE = new UnparsedValue();

    @Override
    public final Object invoke() {
        // This always throws, so callers must never ask this marker value to produce a result.
        throw new IllegalStateException("Not intended to be parsed.".toString());
    }

    public UnparsedValue() {
        super(0);
    }
}
