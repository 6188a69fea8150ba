/*
 * Callbacks the upload scheduler sends, each naming the upload by its file's absolute path;
 * success also carries the parsed server reply.
 */
package com.dalrora.filetransfer;

public interface UploadSchedulerListener {
    void uploadSubmitted(String filePath);

    void uploadStarted(String filePath);

    void uploadProgress(String filePath, double percent);

    void uploadSucceeded(String filePath, Object returnedData);

    void uploadFailed(String filePath);
}
