package app.measurement;

/**
 * An unpaired surrogate was detected.
 */
public final class UnpairedSurrogateException extends IllegalArgumentException {
    /**
     * For example, index 3 in a 10-char string yields "Unpaired surrogate at index 3 of 10".
     */
    public UnpairedSurrogateException(int index, int length) {
        super("Unpaired surrogate at index " + index + " of " + length);
    }
}
