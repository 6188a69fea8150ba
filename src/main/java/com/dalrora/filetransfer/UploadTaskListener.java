/*
 * Stages an Uploader reports: start, progress ratios, then either parsed data or the exception.
 */
package com.dalrora.filetransfer;

public interface UploadTaskListener {
    void onStart();

    void onSuccess(Object returnedData);

    void onFail(Exception e);

    void onProgress(double percent);
}
