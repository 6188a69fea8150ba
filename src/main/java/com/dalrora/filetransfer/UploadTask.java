/*
 * Wraps an Uploader as a pool task: execute runs the upload, and the uploader's callbacks come
 * back here. The result or error message is stored before the task is marked succeeded or failed,
 * so scheduler listeners can read it.
 */
package com.dalrora.filetransfer;

import com.dalrora.task.Task;

import java.io.File;

public class UploadTask extends Task implements UploadTaskListener {

    private Uploader uploader;

    private String url;
    private File file;

    private Object returnedData;
    private String errorMessage;
    private String responseText;

    public UploadTask(Class<?> responseType, String url, File file) {
        this.url = url;
        this.file = file;

        // The Uploader gets the URL with localhost replaced, while getUrl still returns the
        // address as given.
        uploader = new Uploader(responseType, url.replace("localhost", "10.0.2.2"), file);
        uploader.setListener(this);
    }

    public String getFilePath() { return file.getAbsolutePath(); }

    public String getUrl() { return url; }

    public File getFile() { return file; }

    public String getResponseText() { return responseText; }

    public String getErrorMessage() { return errorMessage; }

    public Object getReturnedData() { return returnedData; }

    @Override
    public void execute() {
        uploader.start();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object returnedData) {
        this.returnedData = returnedData;
        succeed();
    }

    @Override
    public void onFail(Exception e) {
        // Only the message is kept, and it may be null for exceptions that carry none.
        errorMessage = e.getMessage();
        fail();
    }

    @Override
    public void onProgress(double percent) {
        reportProgress(percent);
    }

}
