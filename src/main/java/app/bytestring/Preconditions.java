/*
 * Small guard helpers that throw IllegalArgumentException, IllegalStateException,
 * NullPointerException or InterruptedIOException when a condition fails; the int and object checks
 * return their input, so a call can wrap a value inline.
 */
package app.bytestring;

import java.io.InterruptedIOException;

public class Preconditions {
    public void throwIfInterrupted() throws InterruptedIOException {
        if (Thread.interrupted()) {
            // Thread.interrupted() clears the flag, so it is set again before throwing, which
            // leaves the interrupt visible to code further up the stack.
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("interrupted");
        }
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            // String.valueOf turns a null message into the text null instead of failing.
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static int checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    public static int checkNonNegativeMessage(int value, String errorMessage) {
        if (value < 0) {
            throw new IllegalArgumentException(errorMessage);
        }
        return value;
    }

    public static Object requireNonNull(Object obj, Object errorMessage) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return obj;
    }

    public static void checkState(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
    }
}
