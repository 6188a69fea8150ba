/* Stand-in for the android-pdfview library (not served on Maven Central): only the members this app calls. */
package com.joanzapata.pdfview.listener;

/** Told, on the main thread, which page PDFView shows: page from 1 to pageCount. */
public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
