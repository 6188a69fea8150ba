/*
 * Per-download callback that addDownloadTask attaches to one task; success receives the target
 * file path.
 */
package com.dalrora.filetransfer;

public interface InlineDownloadListener {
    void succeeded(String targetFilePath);

    void failed();
}
