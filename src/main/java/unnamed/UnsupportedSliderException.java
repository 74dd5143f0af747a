package unnamed;

/** Thrown for a slider type the adapter has no layout for. */
public final class UnsupportedSliderException extends RuntimeException {
}
