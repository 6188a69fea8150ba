/*
 * Per-upload callback pair, typed by the data the upload returns on success.
 */
package com.dalrora.filetransfer;

public interface InlineUploadListener<T> {
    void succeeded(T returnedData);

    void failed();
}
