// Stand-in for the PDF renderer com.pdfview.PDFView (pdfview-android is not served on Maven
// Central): show() checks that the given file is a PDF and keeps it for display. It draws nothing.
package com.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {
    private File source;
    // The PDF kept for display; null until show() accepts a file.
    public File file;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDFView fromFile(String path) {
        return fromFile(new File(path));
    }

    public PDFView fromFile(File file) {
        this.source = file;
        return this;
    }

    public void show() {
        file = isPdf(source) ? source : null;
    }

    private static boolean isPdf(File file) {
        if (file == null) {
            return false;
        }
        byte[] head = new byte[4];
        int length = 0;
        try {
            InputStream in = new FileInputStream(file);
            try {
                int read;
                while (length < head.length && (read = in.read(head, length, head.length - length)) != -1) {
                    length += read;
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return false;
        }
        return length == head.length && new String(head).equals("%PDF");
    }
}
