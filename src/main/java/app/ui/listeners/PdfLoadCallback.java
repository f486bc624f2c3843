/*
 * Receives downloaded pdf bytes for PdfActivity, writes them to a file in the app's files
 * directory and shows that file in the screen's viewer. A null response shows the not-declared
 * message, and any exception shows the not-found message.
 */
package app.ui.listeners;

import com.android.volley.Response;
import com.priraren.dainiklottery.R;
import com.priraren.dainiklottery.ui.PdfActivity;
import app.main.PdfResponse;

import java.io.File;
import java.io.FileOutputStream;

public final class PdfLoadCallback implements Response.Listener<PdfResponse> {
    public final PdfActivity activity;

    public PdfLoadCallback(PdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(PdfResponse data) {
        try {
            if (data != null) {
                // Every download reuses the name temp.pdf, so each response overwrites the
                // previous file.
                File file = new File(activity.getBaseContext().getFilesDir(), "temp.pdf");
                // If write throws, the stream is closed and the catch reports result not found.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data.bytes);
                }
                // hand the saved file to the viewer
                activity.pdfViewer.fromFile(file.getAbsolutePath()).show();
                // Loading is turned off only on this success path; both error paths call showError
                // instead.
                activity.setLoadingState(false);
            } else activity.showError(activity.getString(R.string.result_not_declared));
        } catch (Exception e) {
            activity.showError(activity.getString(R.string.result_not_found));
        }
    }
}
