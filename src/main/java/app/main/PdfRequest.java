package app.main;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * GET request for a PDF file. A body that is not a PDF (the server's "not declared" page) is
 * delivered as null.
 */
public final class PdfRequest extends Request<PdfResponse> {
    public final Response.Listener<PdfResponse> listener;

    public PdfRequest(String url, Response.Listener<PdfResponse> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<PdfResponse> parseNetworkResponse(NetworkResponse response) {
        byte[] data = response.data;
        // Counts as PDF only if longer than four bytes and starting with "%PDF". An empty or
        // missing body is delivered as null.
        boolean isPdf = data != null && data.length > 4 && new String(data, 0, 4).equals("%PDF");
        return Response.success(isPdf ? new PdfResponse(data) : null, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(PdfResponse response) {
        // The listener must accept a null response.
        listener.onResponse(response);
    }
}
