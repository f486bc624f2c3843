package app.main;

/**
 * The downloaded bytes of a PDF.
 */
public final class PdfResponse {
    public final byte[] bytes;

    /**
     * Keeps the given array without copying, so the caller and this object share it.
     */
    public PdfResponse(byte[] bytes) {
        this.bytes = bytes;
    }
}
